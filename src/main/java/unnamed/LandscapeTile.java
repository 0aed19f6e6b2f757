/*
 * A scene location whose drawing, hit testing and size queries all defer to a PathFollower built
 * by the constructor, which also hands a rotation-chosen bit mask to the base class. A model
 * lookup (lookupInfo or getLinkInfo) loads the frame, prepares it at the tile taken from the
 * transform and draws it into the first cell. The lookup also recomputes the loaded flag and
 * creates or updates the CircularHitbox that the hitbox getters return. Hit tests prefer the
 * tile's hitModel and otherwise load the frame. The move, spread, pull and flush style methods
 * refuse with IllegalStateException, and many others rewrap runtime failures through
 * ErrorWrap.wrapException with a short tag.
 */
package unnamed;

public class LandscapeTile extends DecorEntity implements InteractiveLoc {
    /**
     * value & -value keeps only the lowest set bit in two's complement. So 8 gives 8 and passes,
     * while 12 gives 4 and fails. Zero and Integer.MIN_VALUE also pass, and other negatives fail;
     * for example, -4 & 4 = 4, which is not -4.
     */
    public static boolean isPowerOfTwo(int value, int dummy) {
        try {
            return (value & -value) == value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.t(" + ')');
        }
    }

    /**
     * Indexed by rotation & 3 in the pick methods; each entry is a single bit sixteen times the
     * matching BIT_MASKS entry.
     */
    static final int[] BIT_MASKS_HIGH = new int[]{16, 32, 64, 128};

    // Picks the mask for the rotation; the two upper mask shapes use the high set.
    static int pickBitMask(int shape, int rotation) {
        // Masking keeps any rotation in 0..3, so rotation 5 picks index 1 and -1 picks index 3.
        // shape is compared with each overlay code multiplied by the same constant.
        if (-709709013 * Overlays.BOOL.code != shape && -709709013 * Overlays.BYTE_SET.code != shape) {
            return BIT_MASKS[rotation & 3];
        } else {
            return LandscapeTile.BIT_MASKS_HIGH[rotation & 3];
        }
    }

    /**
     * Makes the same choice as pickBitMask, so rotation 1 returns 2 or 32.
     */
    static int pickBitMaskAlt(int shape, int rotation) {
        if (-709709013 * Overlays.BOOL.code != shape && -709709013 * Overlays.BYTE_SET.code != shape) {
            return BIT_MASKS[rotation & 3];
        } else {
            return LandscapeTile.BIT_MASKS_HIGH[rotation & 3];
        }
    }

    /**
     * The low set: the single bits 1, 2, 4 and 8, one per rotation.
     */
    static final int[] BIT_MASKS = new int[]{1, 2, 4, 8};

    /**
     * Null until the first lookup that loads a frame; from then on it is updated in place rather
     * than replaced.
     */
    CircularHitbox model;
    /**
     * Built once by the constructor, which passes this tile to it. Rendering, hit tests and the
     * size and readiness queries all go through it.
     */
    public PathFollower state;

    /**
     * True when the tile reports a nonzero scaled action count and the tile was not disabled. Each
     * lookup passes it to ImageSpriteLoader.obtainRecord.
     */
    boolean flagged;

    /**
     * Set true by the constructor and recalculated by each lookup that loads a frame. Several
     * boolean queries simply return it.
     */
    boolean loaded;

    @Override
    public int getHeight2() {
        // The same product of state.sizeB as getTotal, getValueAt and getCount.
        return -279423153 * this.state.sizeB;
    }

    @Override
    boolean isLocked() {
        return false;
    }

    @Override
    void pushTo(RenderContext context, byte dummy) {
        try {
            // Draws nothing itself: it only loads the frame and has the state prepare it at the
            // transform position, and it skips everything when no frame is available.
            Frame3 store = this.state.loadModel(context, 262144, true, true, 121232373);
            if (store != null) {
                Transform2 matrix = this.getMatrix();
                Transform transform = this.getTransform();
                // Shifting right by 9 floors the coordinate divided by 512, so 1536 gives 3 and -1
                // gives -1. Each result is passed twice, as the same lower and upper value for x
                // and for z.
                int tileX = (int) transform.rotation.x >> 9;
                int tileZ = (int) transform.rotation.z >> 9;
                this.state.prepareModel(context, store, matrix, tileX, tileX, tileZ, tileZ, false, 1915123224);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.gk(" + ')');
        }
    }

    @Override
    void clearTile(RenderContext context) {
        // Same steps as pushTo, with a different trailing argument.
        Frame3 store = this.state.loadModel(context, 262144, true, true, 373147887);
        if (store != null) {
            Transform2 matrix = this.getMatrix();
            Transform transform = this.getTransform();
            int tileX = (int) transform.rotation.x >> 9;
            int tileZ = (int) transform.rotation.z >> 9;
            this.state.prepareModel(context, store, matrix, tileX, tileX, tileZ, tileZ, false, 2019871194);
        }
    }

    @Override
    boolean isSolid() {
        return this.loaded;
    }

    @Override
    public int getHeightAboveGround() {
        // getHeightAboveGround, getHeightAt, getHeightAtAlt and getEntityHeight all return
        // state.getSizeY.
        return this.state.getSizeY((byte) -2);
    }

    @Override
    boolean tryPlace(RenderContext context, int x, int y, byte dummy) {
        try {
            // A tile with its own hitModel is tested by clipping against it, without loading the
            // frame. Otherwise the frame is loaded with different arguments than for drawing, and
            // a missing frame counts as a miss.
            Tile tile = this.state.getTile((byte) 1);
            if (tile.hitModel != null) {
                return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
            } else {
                Frame3 store = this.state.loadModel(context, 131072, false, false, -881594439);
                if (store == null) {
                    return false;
                } else {
                    return store.hitTest(x, y, this.getMatrix(), false, 0);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.gx(" + ')');
        }
    }

    @Override
    final boolean canInteract(int dummy) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.gp(" + ')');
        }
    }

    @Override
    public int getMode(byte dummy) {
        try {
            // The same scaled sequenceId that getSize, getLimit, getCapacity and getOffset()
            // return.
            return -1027042785 * this.state.sequenceId;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.p(" + ')');
        }
    }

    @Override
    public int getSize() {
        return -1027042785 * this.state.sequenceId;
    }

    @Override
    final void spreadTo(RenderContext context, TileLayerBase entity, int x, int y, int z, boolean flag) {
        // Never supported here. pullFrom, moveFrom, flush and resetLayer throw the same way
        // without wrapping.
        throw new IllegalStateException();
    }

    @Override
    CollisionProbe lookupInfo(RenderContext context, int dummy) {
        try {
            // Loads with arguments different from both pushTo and the hit tests. A null frame
            // returns null and leaves loaded and model unchanged.
            Frame3 store = this.state.loadModel(context, 2048, false, true, -191452384);
            if (store == null) {
                return null;
            } else {
                Transform2 matrix = this.getMatrix();
                Transform transform = this.getTransform();
                // The probe is obtained before drawing and returned as is at the end; nothing else
                // in this method touches it.
                CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.flagged, 753811509);
                int tileX = (int) transform.rotation.x >> 9;
                int tileZ = (int) transform.rotation.z >> 9;
                this.state.prepareModel(context, store, matrix, tileX, tileX, tileZ, tileZ, true, 1828382367);
                Tile tile = this.state.getTile((byte) 1);
                // With a hitModel, the frame is drawn without a cell and the context renders the
                // hitModel into cells[0] instead. cells[0] depends on the constructor having asked
                // for one cell.
                if (tile.hitModel != null) {
                    store.draw(matrix, null, 0);
                    context.renderModel(matrix, cells[0], tile.hitModel);
                } else {
                    store.draw(matrix, cells[0], 0);
                }

                if (null != this.state.renderer) {
                    // Only a state with a renderer pushes its scene to the context.
                    context.setFont(this.state.renderer.getScene());
                }

                // Recomputed on every successful lookup: an opaque frame with no renderer gives
                // false. isSolid, canHold, isEmpty, isMoving, isLinked and canExit all follow this
                // value.
                this.loaded = store.hasAlpha() || this.state.renderer != null;
                // The first lookup creates the hitbox from the integer-cast transform position and
                // the frame. Later lookups refresh that same object through
                // DefinitionLoader2.drawWidgetBounds.
                if (null == this.model) {
                    this.model = PlayerStateValue.createFromDescriptor((int) transform.rotation.x, (int) transform.rotation.y, (int) transform.rotation.z, store, -579229942);
                } else {
                    DefinitionLoader2.drawWidgetBounds(this.model, (int) transform.rotation.x, (int) transform.rotation.y, (int) transform.rotation.z, store, -393892042);
                }

                return probe;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.gq(" + ')');
        }
    }

    @Override
    CollisionProbe getLinkInfo(RenderContext context) {
        // Repeats lookupInfo step for step, differing only in trailing arguments and in not
        // wrapping failures.
        Frame3 store = this.state.loadModel(context, 2048, false, true, 273919714);
        if (store == null) {
            return null;
        } else {
            Transform2 matrix = this.getMatrix();
            Transform transform = this.getTransform();
            CollisionProbe probe = ImageSpriteLoader.obtainRecord(this.flagged, -859662890);
            int tileX = (int) transform.rotation.x >> 9;
            int tileZ = (int) transform.rotation.z >> 9;
            this.state.prepareModel(context, store, matrix, tileX, tileX, tileZ, tileZ, true, 1538594288);
            Tile tile = this.state.getTile((byte) 1);
            if (tile.hitModel != null) {
                store.draw(matrix, null, 0);
                context.renderModel(matrix, cells[0], tile.hitModel);
            } else {
                store.draw(matrix, cells[0], 0);
            }

            if (null != this.state.renderer) {
                context.setFont(this.state.renderer.getScene());
            }

            this.loaded = store.hasAlpha() || this.state.renderer != null;
            if (null == this.model) {
                this.model = PlayerStateValue.createFromDescriptor((int) transform.rotation.x, (int) transform.rotation.y, (int) transform.rotation.z, store, -579229942);
            } else {
                DefinitionLoader2.drawWidgetBounds(this.model, (int) transform.rotation.x, (int) transform.rotation.y, (int) transform.rotation.z, store, -52620413);
            }

            return probe;
        }
    }

    @Override
    final void rejectRemove(RenderContext context, TileLayerBase entity, int x, int y, int z, boolean flag, int dummy) {
        try {
            // IllegalStateException is a RuntimeException, so the catch below takes it and callers
            // receive ErrorWrap's wrapped form rather than the raw exception; rejectMove behaves
            // the same way.
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.ge(" + ')');
        }
    }

    @Override
    boolean isRaised() {
        return false;
    }

    @Override
    boolean canHold() {
        return this.loaded;
    }

    @Override
    boolean canPass(int dummy) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.bg(" + ')');
        }
    }

    @Override
    final void resetLayer() {
        throw new IllegalStateException();
    }

    @Override
    boolean isEmpty() {
        return this.loaded;
    }

    @Override
    public int getIndex() {
        // The same scaled state.sizeA that getSlot and getWidth2 return.
        return 1236714311 * this.state.sizeA;
    }

    @Override
    public void clearAll() {
    }

    @Override
    public int getHeightAt() {
        return this.state.getSizeY((byte) -82);
    }

    @Override
    public void moveToBack(RenderContext context) {
        // moveToBack, moveToFront and insertItem all make the same state.update call, differing
        // only in the trailing argument.
        this.state.update(context, 2055937065);
    }

    @Override
    public int getHeight() {
        // getHeight, getOffsetA, getOffsetB and getOffset(int) all return state.getSizeX.
        return this.state.getSizeX(1747373955);
    }

    @Override
    public int getOffsetA() {
        return this.state.getSizeX(668080104);
    }

    @Override
    public int getHeightAtAlt() {
        return this.state.getSizeY((byte) -13);
    }

    @Override
    boolean canSpawn(RenderContext context, int x, int y) {
        // The same hit test as tryPlace and canAttach.
        Tile tile = this.state.getTile((byte) 1);
        if (tile.hitModel != null) {
            return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
        } else {
            Frame3 store = this.state.loadModel(context, 131072, false, false, -332120257);
            if (store == null) {
                return false;
            } else {
                return store.hitTest(x, y, this.getMatrix(), false, 0);
            }
        }
    }

    @Override
    public void setSlot(int dummy) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.q(" + ')');
        }
    }

    @Override
    public int getOffsetB() {
        return this.state.getSizeX(468175319);
    }

    @Override
    boolean isMoving() {
        return this.loaded;
    }

    @Override
    boolean isLinked() {
        return this.loaded;
    }

    @Override
    boolean canExit(int dummy) {
        try {
            return this.loaded;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.bu(" + ')');
        }
    }

    @Override
    public int getTotal() {
        return this.state.sizeB * -279423153;
    }

    @Override
    final boolean isHidden() {
        return false;
    }

    @Override
    boolean canAttach(RenderContext context, int x, int y) {
        Tile tile = this.state.getTile((byte) 1);
        if (tile.hitModel != null) {
            return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
        } else {
            Frame3 store = this.state.loadModel(context, 131072, false, false, -1135559227);
            if (store == null) {
                return false;
            } else {
                return store.hitTest(x, y, this.getMatrix(), false, 0);
            }
        }
    }

    @Override
    final boolean isDirty() {
        return false;
    }

    @Override
    final void moveFrom(RenderContext context, TileLayerBase entity, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    public int getValueAt(int dummy) {
        try {
            return -279423153 * this.state.sizeB;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.f(" + ')');
        }
    }

    @Override
    final void pullFrom(RenderContext context, TileLayerBase entity, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void flush() {
        throw new IllegalStateException();
    }

    @Override
    public int getCount() {
        return this.state.sizeB * -279423153;
    }

    @Override
    final void rejectMove(int dummy) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.gi(" + ')');
        }
    }

    @Override
    public int getLimit() {
        return -1027042785 * this.state.sequenceId;
    }

    @Override
    public boolean isActive(byte dummy) {
        try {
            // isActive, isEmpty2 and isClosed2 all report state.isReady.
            return this.state.isReady((byte) -10);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.t(" + ')');
        }
    }

    @Override
    public boolean isEmpty2() {
        return this.state.isReady((byte) -121);
    }

    @Override
    public boolean hasItem(int dummy) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.g(" + ')');
        }
    }

    @Override
    public int getCapacity() {
        return -1027042785 * this.state.sequenceId;
    }

    @Override
    public int getOffset() {
        return -1027042785 * this.state.sequenceId;
    }

    @Override
    public int getSlot(int dummy) {
        try {
            return 1236714311 * this.state.sizeA;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.w(" + ')');
        }
    }

    @Override
    public CircularHitbox getTileState(RenderContext context) {
        // Returns null until a lookup has loaded a frame, as resolveTile and getHitbox do.
        return this.model;
    }

    @Override
    public CircularHitbox resolveTile(RenderContext context) {
        return this.model;
    }

    @Override
    public void removeItem(RenderContext context, int dummy) {
        try {
            // removeItem, addLast and addFirst all call state.flush, each with a different short
            // argument.
            this.state.flush(context, (short) 5019);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.o(" + ')');
        }
    }

    @Override
    public void addLast(RenderContext context) {
        this.state.flush(context, (short) 26047);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isFull2() {
        return true;
    }

    @Override
    public void moveToFront(RenderContext context) {
        this.state.update(context, 1992104816);
    }

    @Override
    public int getOffset(int dummy) {
        try {
            return this.state.getSizeX(701298369);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.bn(" + ')');
        }
    }

    @Override
    public int getEntityHeight(int dummy) {
        try {
            return this.state.getSizeY((byte) 34);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.bq(" + ')');
        }
    }

    public void applyUpdate(PaintTarget update, byte dummy) {
        try {
            // Forwards the update straight to the state.
            this.state.applyUpdate(update, (byte) 50);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.bw(" + ')');
        }
    }

    @Override
    public boolean isClosed2() {
        return this.state.isReady((byte) -82);
    }

    @Override
    public void insertItem(RenderContext context, int dummy) {
        try {
            this.state.update(context, 2140337876);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.z(" + ')');
        }
    }

    @Override
    public void addFirst(RenderContext context) {
        this.state.flush(context, (short) 2393);
    }

    @Override
    public int getWidth2() {
        return 1236714311 * this.state.sizeA;
    }

    @Override
    public CircularHitbox getHitbox(RenderContext context, short dummy) {
        try {
            return this.model;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.gc(" + ')');
        }
    }

    public LandscapeTile(SceneHost host, RenderContext context, TileGrid grid, Tile tile, int plane, int level, int x, int y, int z, boolean disabled, int shape, int rotation, int primaryValue, int secondaryValue) {
        // pickBitMask runs before the base constructor, which is why it is static. The mask it
        // picks goes to the base constructor together with the coordinate and level arguments.
        super(host, x, y, z, plane, level, pickBitMask(shape, rotation));
        try {
            // loaded starts true before any lookup, so the boolean queries that read it answer
            // true until the first lookup that loads a frame.
            this.loaded = true;
            // The state is handed this tile only after the base constructor has run.
            this.state = new PathFollower(context, grid, tile, shape, rotation, level, this, disabled, primaryValue, secondaryValue);
            this.flagged = 0 != tile.actionCount * -1793072717 && !disabled;
            // Asks for one cell; lookupInfo and getLinkInfo draw into cells[0].
            this.resizeCells(1, -618868414);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afl.<init>(" + ')');
        }
    }
}
