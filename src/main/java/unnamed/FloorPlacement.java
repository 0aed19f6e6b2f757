package unnamed;

/**
 * A ground decoration that does not animate (SceneLoader places the animated ones as
 * LocPlacement): its model is built once from the loc type, for the ground decoration shape at
 * its rotation, fitted to the height maps of its plane, and kept. When the render context may
 * hold it, the model's entry is put into the scene on insertion and taken out on removal, as the
 * other static placements do. Like LocPlacement it lies flat on its tile, blocks nothing and takes
 * part in no merging with its neighbours.
 */
public class FloorPlacement extends SceneEntity implements InteractiveLoc {

	/** The loc types this decoration was placed from. */
	final TileGrid types;

	/** The loc id. */
	final int typeId;

	/** The rotation it was placed with, 0 to 3. */
	final byte rotation;

	/** Fitted to its plane's base layer under layer 0 (the flag SceneLoader passes as disabled). */
	final boolean flipped;

	/** Interactive: the loc type has an interaction and the placement is not flipped. */
	final boolean hasOverlay;

	/** The model's entry may stay in the render context between frames. */
	final boolean useCache;

	/** Set while the model carries the pending-shadow flag (65536); rejectMove clears it. */
	boolean shadowPending;

	/**
	 * Null when the build gave nothing. Every model-based answer then treats the decoration as
	 * empty: height 0 and not visible.
	 */
	Frame3 model;

	/** The entry from the first build, handed over by the next insert or removal. */
	AbstractEntry pendingEntry;

	CircularHitbox hitbox;

	public FloorPlacement(SceneHost host, RenderContext context, TileGrid types, Tile tile, int plane, int level, int x, int y, int z, boolean flipped, int rotation, boolean shadow) {
		super(host, x, y, z, plane, level, tile.footprint * 2048235113);
		try {
			this.types = types;
			this.typeId = tile.id * 187830087;
			this.rotation = (byte) rotation;
			this.flipped = flipped;
			// A flipped placement is never interactive, even when its type has actions.
			this.hasOverlay = 0 != -1793072717 * tile.actionCount && !flipped;
			this.shadowPending = shadow;
			// Without caching, only the first build's entry ever reaches the scene, and later
			// inserts and removals find none.
			this.useCache = context.isInitialized() && tile.deferLoad && !flipped && 0 != ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5);
			// Every build carries 2048; 65536 is added while the shadow is pending.
			int flags = 2048;
			if (this.shadowPending) {
				// The first build then already carries the pending-shadow flag.
				flags |= 65536;
			}
			CacheResult result = this.buildModel(context, flags, this.useCache);
			if (result != null) {
				this.model = (Frame3) result.model;
				this.pendingEntry = (AbstractEntry) result.entry;
				// With no result, model stays null and pendingEntry stays null.
				if (this.shadowPending) {
					// The flagged model is a copy, so the cached one keeps its own flags.
					this.model = this.model.copy((byte) 0, flags, false);
				}
			}
			// A single cell, index 0, which project draws into.
			this.resizeCells(1, 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "FloorPlacement.<init>(" + ')');
		}
	}

	/**
	 * Builds the model for the ground decoration shape at this rotation. Flipped placements fit
	 * to their plane's base layer under layer 0; others to their plane and the plane above it.
	 */
	CacheResult buildModel(RenderContext context, int flags, boolean keep) {
		Tile tile = this.types.loadModelWithFlags(this.typeId, 0);
		HeightMap lower;
		HeightMap upper;
		if (this.flipped) {
			// Flipped: its own plane's base layer below and overlay layer 0 above, whatever its
			// plane.
			lower = this.tileData.baseLayers[this.layer];
			upper = this.tileData.overlayLayers[0];
		} else {
			lower = this.tileData.overlayLayers[this.layer];
			// Layer 3 is the top plane, so it has nothing above and gets null.
			upper = this.layer < 3 ? this.tileData.overlayLayers[this.layer + 1] : null;
		}
		Vec3 pos = this.getTransform().rotation;
		return tile.build(context, flags, -709709013 * Overlays.WIDE_SET.code, this.rotation, lower, upper, (int) pos.x, (int) pos.y, (int) pos.z, keep, null, 0);
	}

	/** The kept model when it has every flag asked for, else a fresh build that is not kept. */
	Frame3 loadModel(RenderContext context, int flags) {
		if (this.model != null && context.readPixel(this.model.getFlags(), flags) == 0) {
			return this.model;
		}
		// keep is false, so this build's entry is never handed to the scene.
		CacheResult result = this.buildModel(context, flags, false);
		return result != null ? (Frame3) result.model : null;
	}

	/** The entry to hand to the scene: the first build's, once, or a new one when it may be kept. */
	AbstractEntry takeEntry(RenderContext context) {
		AbstractEntry entry;
		// Once the first entry has been used, a cached placement builds a fresh entry with 262144
		// on every call.
		if (this.pendingEntry == null && this.useCache) {
			CacheResult result = this.buildModel(context, 262144, true);
			entry = result != null ? (AbstractEntry) result.entry : null;
		} else {
			entry = this.pendingEntry;
			// Cleared so the first build's entry is handed over only once.
			this.pendingEntry = null;
		}
		return entry;
	}

	void placeEntry(RenderContext context) {
		AbstractEntry entry = this.takeEntry(context);
		Vec3 pos = this.getTransform().rotation;
		if (entry != null) {
			// Nothing is placed when no entry is available.
			this.tileData.placeAt(entry, this.layer, (int) pos.x, (int) pos.z, null, 0);
		}
	}

	void removeEntry(RenderContext context) {
		AbstractEntry entry = this.takeEntry(context);
		Vec3 pos = this.getTransform().rotation;
		if (entry != null) {
			this.tileData.removeAt(entry, this.layer, (int) pos.x, (int) pos.z, null, (byte) 0);
		}
	}

	/** The loc type's click box decides when it has one; else the model, and no model no hit. */
	boolean hits(RenderContext context, int x, int y) {
		ModelHitTester box = this.types.loadModelWithFlags(this.typeId, 0).hitModel;
		if (box != null) {
			// The click box wins, and the model is loaded only when the type has none.
			return context.checkClip(x, y, this.getMatrix(), box, 1282008868);
		}
		// A kept model without 131072 causes a one-off build just for this test.
		Frame3 frame = this.loadModel(context, 131072);
		return frame != null && frame.containsPoint(x, y, this.getMatrix(), false, 0);
	}

	/** Projects the click box, or else the model, into the entity's cell for picking. */
	CollisionProbe project(RenderContext context) {
		// Without a kept model nothing is picked, even when the type has a click box.
		if (this.model == null) {
			return null;
		}
		Transform2 matrix = this.getMatrix();
		CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.hasOverlay, 0);
		ModelHitTester box = this.types.loadModelWithFlags(this.typeId, 0).hitModel;
		if (box != null) {
			// With a click box, the model is drawn without a cell and the box fills cell 0.
			this.model.render(matrix, null, 0);
			context.renderModel(matrix, this.cells[0], box);
		} else {
			this.model.render(matrix, this.cells[0], 0);
		}
		return probe;
	}

	CircularHitbox bounds(RenderContext context) {
		// Built on first use and kept afterwards; nothing rebuilds it.
		if (this.hitbox == null) {
			Vec3 pos = this.getTransform().rotation;
			this.hitbox = PlayerStateValue.createFromDescriptor((int) pos.x, (int) pos.y, (int) pos.z, this.loadModel(context, 0), -579229942);
		}
		return this.hitbox;
	}

	int modelHeight() {
		return this.model != null ? this.model.getHeight() : 0;
	}

	boolean modelVisible() {
		return this.model != null && this.model.isVisible();
	}

	void clearShadowPending() {
		this.shadowPending = false;
		if (this.model != null) {
			// Only the shadow bit is removed; 2048 and the other flags stay.
			this.model.setFlags(this.model.getFlags() & ~65536);
		}
	}

	// A ground decoration never blocks and is never a bridge, so the scene keeps it in its general
	// list; it cannot be interacted with through the entity itself, only through its loc.
	@Override
	boolean canPass(int guard) {
		return false;
	}

	@Override
	boolean canExit(int guard) {
		return this.modelVisible();
	}

	@Override
	final boolean canInteract(int guard) {
		return false;
	}

	@Override
	final boolean isRaised() {
		return false;
	}

	@Override
	boolean isLocked() {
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
	boolean isSolid() {
		return this.modelVisible();
	}

	@Override
	boolean isMoving() {
		return this.modelVisible();
	}

	@Override
	boolean canHold() {
		return this.modelVisible();
	}

	@Override
	boolean isEmpty() {
		return this.modelVisible();
	}

	@Override
	boolean isLinked() {
		return this.modelVisible();
	}

	@Override
	int getOffset(int guard) {
		return this.modelHeight();
	}

	@Override
	public int getHeight() {
		return this.modelHeight();
	}

	@Override
	public int getOffsetA() {
		return this.modelHeight();
	}

	@Override
	public int getOffsetB() {
		return this.modelHeight();
	}

	@Override
	int getEntityHeight(int guard) {
		return this.modelHeight();
	}

	@Override
	public CircularHitbox getHitbox(RenderContext context, short guard) {
		return this.bounds(context);
	}

	@Override
	public CircularHitbox getTileState(RenderContext context) {
		return this.bounds(context);
	}

	@Override
	public CircularHitbox resolveTile(RenderContext context) {
		return this.bounds(context);
	}

	// Ground decorations take no part in the merging of neighbouring models.
	@Override
	final void rejectRemove(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag, int guard) {
		// Throws, so a merge attempt with a ground decoration fails instead of changing any state.
		throw new IllegalStateException();
	}

	@Override
	final void moveFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void spreadTo(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void pullFrom(RenderContext context, TileLayerBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	void rejectMove(int guard) {
		this.clearShadowPending();
	}

	@Override
	void flush() {
		this.clearShadowPending();
	}

	@Override
	void resetLayer() {
		this.clearShadowPending();
	}

	/** The kept model is drawn as built; only a model built without the scene flags is renewed. */
	@Override
	void pushTo(RenderContext context, byte guard) {
		// Asking for the current flags keeps the kept model. With no model, a build with the base
		// flag 2048 is tried.
		this.model = this.loadModel(context, this.model != null ? this.model.getFlags() : 2048);
	}

	@Override
	void clearTile(RenderContext context) {
		this.pushTo(context, (byte) 0);
	}

	@Override
	CollisionProbe lookupInfo(RenderContext context, int guard) {
		return this.project(context);
	}

	@Override
	CollisionProbe getLinkInfo(RenderContext context) {
		return this.project(context);
	}

	@Override
	boolean tryPlace(RenderContext context, int x, int y, byte guard) {
		return this.hits(context, x, y);
	}

	@Override
	boolean canSpawn(RenderContext context, int x, int y) {
		return this.hits(context, x, y);
	}

	@Override
	boolean canAttach(RenderContext context, int x, int y) {
		return this.hits(context, x, y);
	}

	@Override
	public int getMode(byte guard) {
		// The type id that EntityTag.build puts in the key's high word.
		return this.typeId;
	}

	@Override
	public int getSize() {
		return this.typeId;
	}

	@Override
	public int getLimit() {
		return this.typeId;
	}

	@Override
	public int getCapacity() {
		return this.typeId;
	}

	@Override
	public int getOffset() {
		return this.typeId;
	}

	/** The loc shape: always the ground decoration shape. */
	@Override
	public int getSlot(int value) {
		// The same shape value buildModel passes, so picking and building agree.
		return -709709013 * Overlays.WIDE_SET.code;
	}

	@Override
	public int getIndex() {
		return this.getSlot(0);
	}

	@Override
	public int getWidth2() {
		return this.getSlot(0);
	}

	@Override
	public int getValueAt(int index) {
		return this.rotation;
	}

	@Override
	public int getCount() {
		return this.rotation;
	}

	@Override
	public int getTotal() {
		return this.rotation;
	}

	@Override
	public int getHeight2() {
		return this.rotation;
	}

	/** Releases the kept model. */
	@Override
	public void setSlot(int value) {
		if (this.model != null) {
			// Only the kept model is released; pendingEntry is left as it is.
			this.model.release();
		}
	}

	@Override
	public void clearAll() {
		this.setSlot(0);
	}

	@Override
	public boolean hasItem(int value) {
		return true;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean isFull2() {
		return true;
	}

	/** Whether the model's entry may stay in the render context. */
	@Override
	public boolean isActive(byte guard) {
		return this.useCache;
	}

	@Override
	public boolean isEmpty2() {
		return this.useCache;
	}

	@Override
	public boolean isClosed2() {
		return this.useCache;
	}

	@Override
	public void insertItem(RenderContext context, int value) {
		// Insertion hands over the pending entry, or a freshly built one when caching is allowed.
		this.placeEntry(context);
	}

	@Override
	public void moveToFront(RenderContext context) {
		this.placeEntry(context);
	}

	@Override
	public void moveToBack(RenderContext context) {
		this.placeEntry(context);
	}

	@Override
	public void removeItem(RenderContext context, int value) {
		// Removal takes its entry the same way as insertion: the pending one first, else a fresh
		// cached build.
		this.removeEntry(context);
	}

	@Override
	public void addFirst(RenderContext context) {
		this.removeEntry(context);
	}

	@Override
	public void addLast(RenderContext context) {
		this.removeEntry(context);
	}
}
