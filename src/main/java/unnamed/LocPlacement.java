/*
 * Places a scene entity whose model comes from a PathFollower, and answers the InteractiveLoc
 * queries mostly by delegating to that renderer. The constructor builds the renderer with this
 * object as its owner and sizes the cell list to one slot. lookupInfo and getLinkInfo then build
 * and draw the model, fill cells[0], recompute dirty, and create or refresh cachedTile, which the
 * hitbox getters return. Hit tests use the tile's hitModel when it has one and otherwise build a
 * model to test against. Size, frame and sequence getters read renderer fields, and the
 * layer-editing overrides throw IllegalStateException.
 */
package unnamed;

public class LocPlacement extends SceneEntity implements InteractiveLoc {

	/**
	 * Created once in the constructor with this object as owner; nearly every method dereferences
	 * it, so the constructor must finish before any other call.
	 */
	public PathFollower renderer;
	/**
	 * Fixed at construction: true only when the tile's scaled actionCount is nonzero and the
	 * placement is not hidden; it picks the record that ImageSpriteLoader.obtainRecord returns
	 * from lookupInfo and getLinkInfo.
	 */
	boolean hasOverlay;
	/**
	 * Null until the first lookupInfo or getLinkInfo that builds a model; getTileState,
	 * resolveTile and getHitbox return it as is, so they can return null before then.
	 */
	CircularHitbox cachedTile;
	/**
	 * Starts true, so canExit, canHold, isLinked, isEmpty, isSolid and isMoving all report true
	 * until the first model build recomputes it.
	 */
	boolean dirty = true;

	@Override
	final boolean canInteract(int dummy) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.gp(").append(')').toString());
		}
	}

	@Override
	boolean canPass(int dummy) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.bg(").append(')').toString());
		}
	}

	/**
	 * Reports dirty, so the answer changes after each lookupInfo or getLinkInfo; canHold,
	 * isLinked, isEmpty, isSolid and isMoving return the same field.
	 */
	@Override
	boolean canExit(int dummy) {
		try {
			return this.dirty;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.bu(").append(')').toString());
		}
	}

	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * Frame index from the renderer; getHeight, getOffsetA and getOffsetB make the same call with
	 * a different int argument.
	 */
	@Override
	public int getOffset(int dummy) {
		try {
			return this.renderer.getFrameIndex(504483916);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.bn(").append(')').toString());
		}
	}

	/**
	 * Frame offset from the renderer; getHeightAboveGround, getHeightAt and getHeightAtAlt make
	 * the same call with a different byte argument.
	 */
	@Override
	public int getEntityHeight(int dummy) {
		try {
			return this.renderer.getFrameOffset((byte) 86);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.bq(").append(')').toString());
		}
	}

	@Override
	CollisionProbe lookupInfo(RenderContext context, int dummy) {
		try {
			// Built with flag 2048. A null model returns null before any state changes, so dirty
			// and cachedTile keep their previous values.
			Frame3 model = this.renderer.buildModel(context, 2048, false, true, -1284660013);
			if (null == model) {
				return null;
			} else {
				Transform2 transform2 = this.getMatrix();
				Transform transform = this.getTransform();
				// The record is fetched before drawing but only returned after cells[0], dirty and
				// cachedTile have been updated.
				CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.hasOverlay, 1821250085);
				// The cast applies before the shift, so this is floor division of the world
				// coordinate by 512: 1536 gives tile 3, and -1 gives tile -1. The same tile is
				// passed as both the low and high bound.
				int tileX = (int) transform.rotation.x >> 9;
				int tileZ = (int) transform.rotation.z >> 9;
				// The final true flag is the difference from pushTo and clearTile, which draw the
				// model the same way with false.
				this.renderer.drawModelLit(context, model, transform2, tileX, tileX, tileZ, tileZ, true, 1642292550);
				Tile tile = this.renderer.getEntity((byte) 1);
				// When the tile has a hitModel, the model is rendered without a cell and the
				// hitModel is registered in cells[0]. Otherwise the model itself is transformed
				// into cells[0]. cells[0] exists because the constructor calls resizeCells(1).
				if (null != tile.hitModel) {
					model.render(transform2, null, 0);
					context.renderModel(transform2, cells[0], tile.hitModel);
				} else {
					model.transform(transform2, cells[0], 0);
				}

				if (null != this.renderer.renderer) {
					context.setFont(this.renderer.renderer.getScene());
				}

				// Recomputed on every successful build: true while the model animates or the
				// renderer holds an inner renderer.
				this.dirty = model.isAnimated() || this.renderer.renderer != null;
				// The first build allocates the hitbox. Later builds pass the existing object,
				// with the new position and model, to DefinitionLoader2.drawWidgetBounds instead
				// of allocating.
				if (null == this.cachedTile) {
					this.cachedTile = PlayerStateValue.createFromDescriptor((int) transform.rotation.x, (int) transform.rotation.y, (int) transform.rotation.z, model, -579229942);
				} else {
					DefinitionLoader2.drawWidgetBounds(this.cachedTile, (int) transform.rotation.x, (int) transform.rotation.y, (int) transform.rotation.z, model, -1198129463);
				}

				return probe;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.gq(").append(')').toString());
		}
	}

	@Override
	public int getHeight() {
		return this.renderer.getFrameIndex(699043126);
	}

	@Override
	boolean tryPlace(RenderContext context, int x, int y, byte dummy) {
		try {
			// Point (x, y) is tested one of two ways: a tile hitModel is clipped against the
			// current matrix, or else a model built with flag 131072 is hit-tested. No model
			// counts as a miss. canSpawn and canAttach have the same body.
			Tile tile = this.renderer.getEntity((byte) 1);
			if (tile.hitModel != null) {
				return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
			} else {
				Frame3 model = this.renderer.buildModel(context, 131072, false, false, 867357168);
				if (null != model) {
					return model.hitTest(x, y, this.getMatrix(), false, 0);
				}

				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.gx(").append(')').toString());
		}
	}

	@Override
	void pushTo(RenderContext context, byte dummy) {
		try {
			// Built with flag 262144 and both booleans true, then drawn lit over its single tile.
			// A null model draws nothing and raises no error.
			Frame3 model = this.renderer.buildModel(context, 262144, true, true, 611091379);
			if (null != model) {
				Vec3 origin = this.getTransform().rotation;
				int tileX = (int) origin.x >> 9;
				int tileZ = (int) origin.z >> 9;
				this.renderer.drawModelLit(context, model, this.getMatrix(), tileX, tileX, tileZ, tileZ, false, 2013607926);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.gk(").append(')').toString());
		}
	}

	@Override
	void clearTile(RenderContext context) {
		// Same steps as pushTo, without the exception wrapping.
		Frame3 model = this.renderer.buildModel(context, 262144, true, true, -162859227);
		if (null != model) {
			Vec3 origin = this.getTransform().rotation;
			int tileX = (int) origin.x >> 9;
			int tileZ = (int) origin.z >> 9;
			this.renderer.drawModelLit(context, model, this.getMatrix(), tileX, tileX, tileZ, tileZ, false, 1707205606);
		}
	}

	@Override
	final void rejectRemove(RenderContext context, TileLayerBase layer, int x, int y, int z, boolean flag, int dummy) {
		try {
			// Throws unconditionally. The throw is caught by its own catch, so callers receive the
			// exception in its wrapped form.
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.ge(").append(')').toString());
		}
	}

	@Override
	final void rejectMove(int dummy) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.gi(").append(')').toString());
		}
	}

	@Override
	public int getMode(byte dummy) {
		try {
			// The renderer's sequenceId scaled by a constant. getSize, getLimit, getCapacity and
			// getOffset() return the same expression.
			return this.renderer.sequenceId * -1027042785;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.p(").append(')').toString());
		}
	}

	@Override
	public int getSlot(int dummy) {
		try {
			// The renderer's sizeA scaled by a constant; getIndex and getWidth2 return the same
			// value.
			return this.renderer.sizeA * 1236714311;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.w(").append(')').toString());
		}
	}

	@Override
	public void addLast(RenderContext context) {
		// Draws the static form through the renderer; addFirst and removeItem make the same call
		// with other short arguments.
		this.renderer.drawStatic(context, (short) 25823);
	}

	public void enqueueEntity(PaintTarget entity, int dummy) {
		try {
			// Hands the entity straight to the renderer's setTarget. removeEntity, addEntity and
			// insertEntity do the same, differing only in the byte argument.
			this.renderer.setTarget(entity, (byte) 43);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.bs(").append(')').toString());
		}
	}

	@Override
	public void setSlot(int dummy) {
		try {
			// Does nothing apart from the shared exception wrapper.
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.q(").append(')').toString());
		}
	}

	@Override
	public boolean hasItem(int dummy) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.g(").append(')').toString());
		}
	}

	@Override
	public boolean isActive(byte dummy) {
		try {
			// Delegates to the renderer; isClosed2 and isEmpty2 make the same call with other byte
			// arguments.
			return this.renderer.isActive((byte) -96);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.t(").append(')').toString());
		}
	}

	@Override
	boolean canHold() {
		return this.dirty;
	}

	@Override
	public void insertItem(RenderContext context, int dummy) {
		try {
			// Releases the renderer's model for this context; moveToBack and moveToFront make the
			// same call.
			this.renderer.releaseModel(context, 2103402237);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.z(").append(')').toString());
		}
	}

	@Override
	public void removeItem(RenderContext context, int dummy) {
		try {
			this.renderer.drawStatic(context, (short) 2804);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.o(").append(')').toString());
		}
	}

	@Override
	public int getSize() {
		return this.renderer.sequenceId * -1027042785;
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	final boolean isRaised() {
		return false;
	}

	@Override
	final boolean isHidden() {
		return false;
	}

	@Override
	boolean isDirty() {
		return false;
	}

	@Override
	public void moveToBack(RenderContext context) {
		this.renderer.releaseModel(context, 2036833530);
	}

	@Override
	public int getLimit() {
		return this.renderer.sequenceId * -1027042785;
	}

	@Override
	public int getCapacity() {
		return this.renderer.sequenceId * -1027042785;
	}

	@Override
	public int getOffset() {
		return this.renderer.sequenceId * -1027042785;
	}

	@Override
	boolean canSpawn(RenderContext context, int x, int y) {
		Tile tile = this.renderer.getEntity((byte) 1);
		if (tile.hitModel != null) {
			return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
		} else {
			Frame3 model = this.renderer.buildModel(context, 131072, false, false, 673809994);
			if (null != model) {
				return model.hitTest(x, y, this.getMatrix(), false, 0);
			}

			return false;
		}
	}

	@Override
	public int getOffsetA() {
		return this.renderer.getFrameIndex(1600330029);
	}

	@Override
	public int getIndex() {
		return this.renderer.sizeA * 1236714311;
	}

	@Override
	public int getWidth2() {
		return this.renderer.sizeA * 1236714311;
	}

	@Override
	public int getHeight2() {
		// The renderer's sizeB scaled by a constant; getCount, getTotal and getValueAt return the
		// same value.
		return this.renderer.sizeB * -279423153;
	}

	@Override
	public CircularHitbox getTileState(RenderContext context) {
		return this.cachedTile;
	}

	@Override
	public int getCount() {
		return this.renderer.sizeB * -279423153;
	}

	@Override
	public int getTotal() {
		return this.renderer.sizeB * -279423153;
	}

	@Override
	boolean isLinked() {
		return this.dirty;
	}

	@Override
	public void addFirst(RenderContext context) {
		this.renderer.drawStatic(context, (short) 18452);
	}

	@Override
	boolean isEmpty() {
		return this.dirty;
	}

	@Override
	boolean isSolid() {
		return this.dirty;
	}

	@Override
	boolean isMoving() {
		return this.dirty;
	}

	@Override
	public boolean isClosed2() {
		return this.renderer.isActive((byte) 0);
	}

	@Override
	public boolean isEmpty2() {
		return this.renderer.isActive((byte) -65);
	}

	@Override
	public boolean isFull2() {
		return true;
	}

	@Override
	public int getHeightAboveGround() {
		return this.renderer.getFrameOffset((byte) -3);
	}

	@Override
	public int getHeightAt() {
		return this.renderer.getFrameOffset((byte) 42);
	}

	@Override
	public int getHeightAtAlt() {
		return this.renderer.getFrameOffset((byte) -15);
	}

	@Override
	public int getOffsetB() {
		return this.renderer.getFrameIndex(762169598);
	}

	@Override
	public int getValueAt(int dummy) {
		try {
			return this.renderer.sizeB * -279423153;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.f(").append(')').toString());
		}
	}

	public void removeEntity(PaintTarget entity) {
		this.renderer.setTarget(entity, (byte) 78);
	}

	public void addEntity(PaintTarget entity) {
		this.renderer.setTarget(entity, (byte) 68);
	}

	public void insertEntity(PaintTarget entity) {
		this.renderer.setTarget(entity, (byte) 52);
	}

	public LocPlacement(SceneHost host, RenderContext context, TileGrid grid, Tile tile, int type, int rotation, int plane, int x, int z, boolean hidden, int animationId, int startFrame, int delay) {
		// The superclass receives the placement's plane, position, type and rotation, plus the
		// tile footprint scaled by a constant.
		super(host, plane, x, z, type, rotation, tile.footprint * 2048235113);
		try {
			// The renderer gets this object as owner along with the animation id, start frame,
			// delay, rotation and hidden flag, so it can call back into the placement.
			this.renderer = new PathFollower(context, grid, tile, -709709013 * Overlays.WIDE_SET.code, animationId, rotation, this, hidden, startFrame, delay);
			this.hasOverlay = 0 != -1793072717 * tile.actionCount && !hidden;
			// Gives cells one slot, which lookupInfo and getLinkInfo write as cells[0]; it must
			// run before either of them.
			this.resizeCells(1, 492039431);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.<init>(").append(')').toString());
		}
	}

	@Override
	boolean canAttach(RenderContext context, int x, int y) {
		Tile tile = this.renderer.getEntity((byte) 1);
		if (tile.hitModel != null) {
			return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
		} else {
			Frame3 model = this.renderer.buildModel(context, 131072, false, false, 579597548);
			if (null != model) {
				return model.hitTest(x, y, this.getMatrix(), false, 0);
			}

			return false;
		}
	}

	@Override
	public void moveToFront(RenderContext context) {
		this.renderer.releaseModel(context, 2089279228);
	}

	@Override
	public CircularHitbox resolveTile(RenderContext context) {
		return this.cachedTile;
	}

	@Override
	public CircularHitbox getHitbox(RenderContext context, short dummy) {
		try {
			return this.cachedTile;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ael.gc(").append(')').toString());
		}
	}

	@Override
	CollisionProbe getLinkInfo(RenderContext context) {
		// Same steps as lookupInfo, without the exception wrapper and with different trailing int
		// arguments; the two bodies mirror each other.
		Frame3 model = this.renderer.buildModel(context, 2048, false, true, 1801821782);
		if (null == model) {
			return null;
		} else {
			Transform2 transform2 = this.getMatrix();
			Transform transform = this.getTransform();
			CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.hasOverlay, 155770457);
			int tileX = (int) transform.rotation.x >> 9;
			int tileZ = (int) transform.rotation.z >> 9;
			this.renderer.drawModelLit(context, model, transform2, tileX, tileX, tileZ, tileZ, true, 1816155787);
			Tile tile = this.renderer.getEntity((byte) 1);
			if (null != tile.hitModel) {
				model.render(transform2, null, 0);
				context.renderModel(transform2, cells[0], tile.hitModel);
			} else {
				model.transform(transform2, cells[0], 0);
			}

			if (null != this.renderer.renderer) {
				context.setFont(this.renderer.renderer.getScene());
			}

			this.dirty = model.isAnimated() || this.renderer.renderer != null;
			if (null == this.cachedTile) {
				this.cachedTile = PlayerStateValue.createFromDescriptor((int) transform.rotation.x, (int) transform.rotation.y, (int) transform.rotation.z, model, -579229942);
			} else {
				DefinitionLoader2.drawWidgetBounds(this.cachedTile, (int) transform.rotation.x, (int) transform.rotation.y, (int) transform.rotation.z, model, 1160479547);
			}

			return probe;
		}
	}

	@Override
	final void spreadTo(RenderContext context, TileLayerBase layer, int x, int y, int z, boolean flag) {
		// Unlike rejectRemove and rejectMove, these overrides throw the IllegalStateException
		// without wrapping it.
		throw new IllegalStateException();
	}

	@Override
	final void moveFrom(RenderContext context, TileLayerBase layer, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void pullFrom(RenderContext context, TileLayerBase layer, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void resetLayer() {
		throw new IllegalStateException();
	}

	@Override
	final void flush() {
		throw new IllegalStateException();
	}

	@Override
	public void clearAll() {
	}
}
