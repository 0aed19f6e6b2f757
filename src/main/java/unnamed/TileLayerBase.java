package unnamed;

/**
 * Base of every scene entity: the single-tile ones (ObjectEntity, DecorEntity, StaticEntity)
 * extend it directly, the multi-tile ones through WallEntity and the located ones through
 * SceneEntity. Each abstract method below is one original method; the guard-less ones after it
 * are its copies, which every subclass implements with the same body.
 */
public abstract class TileLayerBase {

	/** The scene that holds this entity. */
	SceneHost tileData;
	/** The plane of the host's tile grids this entity stands on. */
	byte layer;
	/** The plane it is drawn and tested for visibility on. */
	byte phase;
	/** Next entity in the host's render list that holds this one. */
	TileLayerBase parent2;
	/** Projected depth, the key the host sorts its draw lists by. */
	int count;
	/** Rotation and translation in world units. */
	final Transform transform = new Transform();
	/** The transform as a matrix, rebuilt on each getMatrix since callers move the transform. */
	final Transform2 matrix = new Transform2();
	/** How far a ground entity raises what stands on its tile; 0 for the others. */
	short height;
	/** Set on a multi-tile entity whose top raises the objects laid on its tiles. */
	boolean elevated;
	/** Set while the lights collected for the entity are to be collected again. */
	boolean slotsDirty = true;
	/** The renderer's per-part cells the entity's models are drawn into. */
	Projector[] cells;

	/**
	 * The host is kept as given. collectAll dereferences it, so an entity built with a null host
	 * fails there.
	 */
	TileLayerBase(SceneHost host) {
		this.tileData = host;
	}

	Transform getTransform() {
		return this.transform;
	}

	void setPosition(Vec3 position) {
		// Both setPosition overloads write the transform field named rotation, and setRotation
		// writes the one named position. Keep all three in step if either field changes.
		this.transform.rotation.set(position);
	}

	/** Puts the entity at the given world coordinates. */
	void setPosition(float x, float y, float z) {
		this.transform.rotation.set(x, y, z);
	}

	void moveTo(int x, int y, int z) {
		// Ints above 16777216 lose precision in the float cast. For example, 16777217 becomes
		// 16777216.
		this.setPosition((float) x, (float) y, (float) z);
	}

	/** Turns the entity to the given rotation. */
	void setRotation(Quaternion rotation) {
		this.transform.position.copyOf(rotation);
	}

	/** Takes over the rotation and translation of the given transform. */
	void applyTransform(Transform source) {
		this.transform.applyFrom(source);
	}

	Transform2 getMatrix() {
		// The same matrix object comes back on every call, so a caller that holds it sees the next
		// call's rebuild.
		this.matrix.updateFrom(this.transform);
		return this.matrix;
	}

	/**
	 * Makes cells hold count cells: the ones it has are kept, up to count, and new ones fill the
	 * rest.
	 */
	void resizeCells(int count, int guard) {
		// A count of 0 leaves an empty array, and a negative count throws. Shrinking drops the
		// tail cells. The kept cells are the same objects, not copies. guard is not read.
		Projector[] resized = new Projector[count];
		int kept = 0;
		if (this.cells != null) {
			kept = Math.min(count, this.cells.length);
			System.arraycopy(this.cells, 0, resized, 0, kept);
		}
		for (int index = kept; index < count; index++) {
			resized[index] = new Projector();
		}
		this.cells = resized;
	}

	/**
	 * Takes the entity out of the picture before the scene unlinks it: none of its cells counts
	 * as drawn any more, so it is neither picked nor queued for interaction.
	 */
	void detach() {
		if (this.cells == null) {
			return;
		}
		// Every slot must hold a cell. resizeCells fills each one, so arrays it built never hold
		// null.
		for (int index = 0; index < this.cells.length; index++) {
			this.cells[index].visible = false;
			this.cells[index].active = false;
			this.cells[index].solid = false;
		}
	}

	/** Height a script reads for the entity; entities without a model frame answer 0. */
	int getEntityHeight(int guard) {
		return 0;
	}

	int getHeightAt() {
		return this.getEntityHeight(0);
	}

	int getHeightAtAlt() {
		return this.getEntityHeight(0);
	}

	int getHeightAboveGround() {
		return this.getEntityHeight(0);
	}

	/** Priority of the entity among those under the mouse; entities without a model answer 0. */
	int unsupportedTurn2(byte guard) {
		return 0;
	}

	int getWeight() {
		return this.unsupportedTurn2((byte) 0);
	}

	int getPriorityB() {
		return this.unsupportedTurn2((byte) 0);
	}

	int getPriorityAlt() {
		return this.unsupportedTurn2((byte) 0);
	}

	/**
	 * Copies the lights that reach the tile into out, at most four, as the host marked them in its
	 * flag grid: each cell holds up to four light ids in 16-bit slots, filled from the low end, an
	 * id being one more than the light's index in the host's pending list. A host that keeps no
	 * pending grid has no lights to give.
	 */
	int collectAll(int tileX, int tileZ, LocModel[] out, int guard) {
		if (this.tileData.flagGrid == null) {
			return 0;
		}
		// The layer, not the phase, picks the grid plane.
		long ids = this.tileData.flagGrid[this.layer][tileX][tileZ];
		int found = 0;
		// There are four 16-bit slots, at shifts 0, 16, 32 and 48. An out shorter than four caps
		// the count. For example, a cell of 0x0000000000050002 yields pendingEntries[1], then
		// pendingEntries[4], and stops at the empty third slot.
		for (int shift = 0; shift < 64 && found < out.length; shift += 16) {
			int id = (int) (ids >>> shift & 0xffffL);
			// Slots fill from the low end, so the first empty one ends the list.
			if (id == 0) {
				break;
			}
			// An id is one above the list index because 0 marks an empty slot.
			out[found++] = this.tileData.pendingEntries[id - 1].output;
		}
		return found;
	}

	abstract boolean canPass(int guard);
	/** canPass under the name the scene's list placement uses: fixed-order entities go to the bridge or blocker list. */
	boolean hasFixedOrder(int guard) {
		return canPass(guard);
	}

	abstract boolean isRaised();
	abstract boolean isLocked();

	abstract int getOffset(int guard);
	abstract int getHeight();
	abstract int getOffsetA();
	abstract int getOffsetB();

	abstract boolean canExit(int guard);
	abstract boolean isSolid();
	abstract boolean isMoving();
	abstract boolean canHold();
	abstract boolean isEmpty();
	abstract boolean isLinked();

	abstract CircularHitbox getHitbox(RenderContext context, short guard);
	abstract CircularHitbox getTileState(RenderContext context);
	abstract CircularHitbox resolveTile(RenderContext context);

	abstract void rejectRemove(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag, int guard);
	abstract void moveFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag);
	abstract void spreadTo(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag);
	abstract void pullFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag);

	abstract void rejectMove(int guard);
	abstract void flush();
	abstract void resetLayer();

	abstract void pushTo(RenderContext context, byte guard);
	abstract void clearTile(RenderContext context);

	abstract int fillSlots(LocModel[] out, int guard);
	abstract int countSlots(LocModel[] out);

	abstract boolean canMerge(RenderContext context, int guard);
	abstract boolean isReachable(RenderContext context);

	abstract boolean canInteract(int guard);
	abstract boolean isDirty();
	abstract boolean isHidden();

	abstract CollisionProbe lookupInfo(RenderContext context, int guard);
	abstract CollisionProbe getLinkInfo(RenderContext context);

	abstract boolean isBlocked(int guard);
	abstract boolean isSettled();
	abstract boolean isWalkable();
	abstract boolean isClosed();
	abstract boolean isOccupied();

	abstract boolean tryPlace(RenderContext context, int x, int y, byte guard);
	abstract boolean canSpawn(RenderContext context, int x, int y);
	abstract boolean canAttach(RenderContext context, int x, int y);

	/**
	 * The argument is ignored. This only answers getHeight().
	 */
	int getHeight(int unused) {
		return this.getHeight();
	}
}
