/*
 * Places a scene object whose model, animation state and sizes come from a PathFollower engine,
 * and fits it to the ObjectEntity and InteractiveLoc contracts, mostly by forwarding each query to
 * that engine. The draw path in lookupInfo and getLinkInfo builds the model and draws it through
 * the context's camera matrix into cells[0]. It then refreshes the linked flag and the hitbox from
 * that model, so both fields reflect the last successful draw. Hit tests use the tile's hit model
 * when there is one and otherwise fall back to a freshly built model. The constructor creates the
 * engine and requests the single cell every draw writes into, so no other call can work before it.
 */
package unnamed;

public class ObjectPlacementPair extends ObjectEntity implements InteractiveLoc {

    /**
     * Set once in the constructor. It is true only when the tile has a nonzero action count and
     * the caller passed flipped as false. The draw paths hand it to obtainRecord to choose the
     * probe they return.
     */
    boolean flipped;
    /**
     * Holds the model, the animation frame and the sizes. Nearly every accessor here reads from
     * it, and it is created before any other method can run.
     */
    public PathFollower engine;
    /**
     * Null until the first successful draw in lookupInfo or getLinkInfo creates it from the model
     * and position. Later draws update the same object in place, so the hitbox getters return null
     * before the first draw.
     */
    CircularHitbox hitbox;
    /**
     * Starts true, then each successful draw sets it to whether the model has alpha or the engine
     * has a renderer. canExit, isLinked, isSolid, isMoving, isEmpty and canHold all just return
     * it.
     */
    boolean linked;
    static int instanceCount;

    @Override
    public int getHeightAboveGround() {
        return engine.getFrameOffset((byte) -102);
    }

    @Override
    boolean isRaised() {
        return false;
    }

    @Override
    boolean canExit(int dummy) {
        try {
            return this.linked;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.bu(" + ')');
        }
    }

    @Override
    public CircularHitbox getHitbox(RenderContext context, short dummy) {
        try {
            return this.hitbox;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.gc(" + ')');
        }
    }

    @Override
    public int getOffset(int dummy) {
        try {
            return this.engine.getFrameIndex(976717982);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.bn(" + ')');
        }
    }

    @Override
    public CircularHitbox resolveTile(RenderContext context) {
        return this.hitbox;
    }

    @Override
    public void insertItem(RenderContext context, int dummy) {
        try {
            this.engine.releaseModel(context, 2034740402);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.z(" + ')');
        }
    }

    @Override
    CollisionProbe lookupInfo(RenderContext context, int dummy) {
        try {
            // Hit tests use the 131072 flag, and clearTile and pushTo use 262144. A null model
            // means there is nothing to draw, so no probe is returned, and linked and hitbox keep
            // their previous values.
            Frame3 model = this.engine.buildModel(context, 2048, false, true, 253285688);
            if(model == null) {
                return null;
            } else {
                // The context's camera matrix is overwritten with this object's matrix and then
                // offset by startY and startX. Working on that copy leaves the object's own matrix
                // untouched.
                Transform2 matrix = context.getCameraMatrix();
                matrix.copyFrom(this.getMatrix());
                matrix.translate(startY, 0.0F, startX);
                Transform transform = this.getTransform();
                CollisionProbe probe = ImageSpriteLoader.obtainRecord(flipped, -356970808);
                // World coordinates become tile coordinates by an arithmetic shift of 9 bits,
                // which divides by 512 and rounds down. For example, rotation.x 1600 gives tile 3,
                // and -1 gives -1. The same tile is passed as both bounds on each axis.
                int tileX = (int)transform.rotation.x >> 9;
                int tileZ = (int)transform.rotation.z >> 9;
                this.engine.drawModelLit(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 1496480025);
                Tile tile = this.engine.getEntity((byte) 1);
                // With a tile hit model, the model is rendered with no target and the context
                // draws the hit model into cells[0]. Without one, the model itself is drawn into
                // cells[0].
                if(tile.hitModel != null) {
                    model.render(matrix, null, 0);
                    context.renderModel(matrix, cells[0], tile.hitModel);
                } else {
                    model.draw(matrix, cells[0], 0);
                }

                if(this.engine.renderer != null) {
                    context.setFont(this.engine.renderer.getScene());
                }

                // Recomputed only after drawing, so a failed build leaves the earlier value in
                // place.
                this.linked = model.hasAlpha() || this.engine.renderer != null;
                // The hitbox is allocated once and afterwards updated in place from the same
                // position and model.
                if(null == this.hitbox) {
                    this.hitbox = PlayerStateValue.createFromDescriptor((int)transform.rotation.x, (int)transform.rotation.y, (int)transform.rotation.z, model, -579229942);
                } else {
                    DefinitionLoader2.drawWidgetBounds(this.hitbox, (int)transform.rotation.x, (int)transform.rotation.y, (int)transform.rotation.z, model, 526451679);
                }

                return probe;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.gq(" + ')');
        }
    }

    @Override
    public int getCapacity() {
        // getCapacity, getSize, getOffset, getLimit and getMode all read engine.sequenceId with
        // the same factor, so they always return the same value.
        return this.engine.sequenceId * -1027042785;
    }

    @Override
    boolean tryPlace(RenderContext context, int x, int y, byte dummy) {
        try {
            // Point hit test. If the tile carries a hit model, the context clips the point against
            // it under this object's matrix. Otherwise a model is built with the 131072 flag and
            // tested directly, and a model that cannot be built counts as a miss. canSpawn and
            // canAttach repeat this exact test.
            Tile tile = this.engine.getEntity((byte) 1);
            if(null != tile.hitModel) {
                return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
            } else {
                Frame3 model = this.engine.buildModel(context, 131072, false, false, 893954381);
                return null == model?false:model.containsPoint(x, y, this.getMatrix(), false, 0);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.gx(" + ')');
        }
    }

    @Override
    boolean isLinked() {
        return this.linked;
    }

    @Override
    public boolean isActive(byte dummy) {
        try {
            return this.engine.isActive((byte) -7);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.t(" + ')');
        }
    }

    @Override
    public int getValueAt(int dummy) {
        try {
            return -279423153 * this.engine.sizeB;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.f(" + ')');
        }
    }

    @Override
    public void setSlot(int dummy) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.q(" + ')');
        }
    }

    @Override
    public void moveToBack(RenderContext context) {
        this.engine.releaseModel(context, 2047638894);
    }

    public void addChild(PaintTarget target) {
        this.engine.setTarget(target, (byte) 42);
    }

    @Override
    public void removeItem(RenderContext context, int dummy) {
        try {
            this.engine.drawStatic(context, (short) 23736);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.o(" + ')');
        }
    }

    @Override
    public int getIndex() {
        // getIndex, getWidth2 and getSlot share this engine.sizeA reading. getHeight2, getCount,
        // getTotal and getValueAt share the engine.sizeB reading.
        return this.engine.sizeA * 1236714311;
    }

    public ObjectPlacementPair(SceneHost host, RenderContext context, TileGrid grid, Tile tile, int x, int y, int tileWidth, int tileLength,
                               int tilePlane, boolean flipped, int tileSubX, int tileSubY, int scalePower, int frameSpeed, int modelA, int modelB) {
        super(host, tileWidth, tileLength, tilePlane, x, y, tileSubX, tileSubY);

        try {
            // Set before the engine exists, so the predicates that return linked report true until
            // the first draw recomputes them.
            this.linked = true;
            // The engine receives this object and the caller's flipped value unchanged. The field
            // of the same name is computed separately on the next line.
            this.engine = new PathFollower(context, grid, tile, scalePower, frameSpeed, y, this, flipped, modelA, modelB);
            // Example: a tile with a nonzero scaled action count and flipped passed as false gives
            // true. A zero count, or flipped passed as true, gives false.
            this.flipped = 0 != -1793072717 * tile.actionCount && !flipped;
            // Requests one cell, the index 0 that every draw in this class writes into.
            this.resizeCells(1, 15523519);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.<init>(" + ')');
        }
    }

    @Override
    public int getSize() {
        return this.engine.sequenceId * -1027042785;
    }

    @Override
    public int getOffset() {
        return this.engine.sequenceId * -1027042785;
    }

    @Override
    public int getLimit() {
        return this.engine.sequenceId * -1027042785;
    }

    @Override
    public boolean hasItem(int dummy) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.g(" + ')');
        }
    }

    @Override
    public int getWidth2() {
        return this.engine.sizeA * 1236714311;
    }

    @Override
    public int getHeight2() {
        return this.engine.sizeB * -279423153;
    }

    @Override
    public int getCount() {
        return this.engine.sizeB * -279423153;
    }

    @Override
    CollisionProbe getLinkInfo(RenderContext context) {
        // Repeats the build, draw, flag refresh and hitbox refresh of lookupInfo, and returns the
        // probe chosen by flipped.
        Frame3 model = this.engine.buildModel(context, 2048, false, true, 2047190350);
        if(model == null) {
            return null;
        } else {
            Transform2 matrix = context.getCameraMatrix();
            matrix.copyFrom(this.getMatrix());
            matrix.translate(startY, 0.0F, startX);
            Transform transform = this.getTransform();
            CollisionProbe probe = ImageSpriteLoader.obtainRecord(flipped, -448342487);
            int tileX = (int)transform.rotation.x >> 9;
            int tileZ = (int)transform.rotation.z >> 9;
            this.engine.drawModelLit(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 2100175491);
            Tile tile = this.engine.getEntity((byte) 1);
            if(tile.hitModel != null) {
                model.render(matrix, null, 0);
                context.renderModel(matrix, cells[0], tile.hitModel);
            } else {
                model.draw(matrix, cells[0], 0);
            }

            if(this.engine.renderer != null) {
                context.setFont(this.engine.renderer.getScene());
            }

            this.linked = model.hasAlpha() || this.engine.renderer != null;
            if(null == this.hitbox) {
                this.hitbox = PlayerStateValue.createFromDescriptor((int)transform.rotation.x, (int)transform.rotation.y, (int)transform.rotation.z, model, -579229942);
            } else {
                DefinitionLoader2.drawWidgetBounds(this.hitbox, (int)transform.rotation.x, (int)transform.rotation.y, (int)transform.rotation.z, model, 990330790);
            }

            return probe;
        }
    }

    @Override
    public void clearAll() {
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
    public void addFirst(RenderContext context) {
        // addFirst, addLast and removeItem only ask the engine to drawStatic for this context.
        this.engine.drawStatic(context, (short) 4443);
    }

    @Override
    public void addLast(RenderContext context) {
        this.engine.drawStatic(context, (short) 23120);
    }

    @Override
    public void moveToFront(RenderContext context) {
        // moveToFront, moveToBack and insertItem only ask the engine to release its model for this
        // context.
        this.engine.releaseModel(context, 1970117494);
    }

    @Override
    public boolean isEmpty2() {
        // isEmpty2, isClosed2 and isActive all report the engine's active state.
        return this.engine.isActive((byte) -53);
    }

    @Override
    boolean isSolid() {
        return this.linked;
    }

    @Override
    boolean isMoving() {
        return this.linked;
    }

    @Override
    public int getEntityHeight(int dummy) {
        try {
            return this.engine.getFrameOffset((byte) -42);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.bq(" + ')');
        }
    }

    @Override
    boolean canPass(int dummy) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.bg(" + ')');
        }
    }

    @Override
    boolean isEmpty() {
        return this.linked;
    }

    @Override
    public CircularHitbox getTileState(RenderContext context) {
        return this.hitbox;
    }

    @Override
    boolean canHold() {
        return this.linked;
    }

    @Override
    public int getMode(byte dummy) {
        try {
            return this.engine.sequenceId * -1027042785;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.p(" + ')');
        }
    }

    @Override
    void clearTile(RenderContext context) {
        // Unlike the probe draws, this uses the 262144 flag and the object's own matrix, draws
        // nothing into cells and passes false as the last flag. It leaves linked and hitbox
        // unchanged, and pushTo does the same.
        Frame3 model = this.engine.buildModel(context, 262144, false, true, 1570212169);
        if(model != null) {
            Transform2 matrix = this.getMatrix();
            Transform transform = this.getTransform();
            int tileX = (int)transform.rotation.x >> 9;
            int tileZ = (int)transform.rotation.z >> 9;
            this.engine.drawModelLit(context, model, matrix, tileX, tileX, tileZ, tileZ, false, 1703904098);
        }
    }

    @Override
    boolean canSpawn(RenderContext context, int x, int y) {
        Tile tile = this.engine.getEntity((byte) 1);
        if(null != tile.hitModel) {
            return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
        } else {
            Frame3 model = this.engine.buildModel(context, 131072, false, false, -390859604);
            return null == model?false:model.containsPoint(x, y, this.getMatrix(), false, 0);
        }
    }

    @Override
    boolean canAttach(RenderContext context, int x, int y) {
        Tile tile = this.engine.getEntity((byte) 1);
        if(null != tile.hitModel) {
            return context.checkClip(x, y, this.getMatrix(), tile.hitModel, 1282008868);
        } else {
            Frame3 model = this.engine.buildModel(context, 131072, false, false, -799320161);
            return null == model?false:model.containsPoint(x, y, this.getMatrix(), false, 0);
        }
    }

    public void addRenderer(PaintTarget target) {
        // addChild, addRenderer, bindListener and unbindListener all forward the target to the
        // engine's setTarget.
        this.engine.setTarget(target, (byte) 102);
    }

    @Override
    public boolean isClosed2() {
        return this.engine.isActive((byte) -26);
    }

    @Override
    public int getTotal() {
        return -279423153 * this.engine.sizeB;
    }

    public void bindListener(PaintTarget target, int dummy) {
        try {
            this.engine.setTarget(target, (byte) 94);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.bs(" + ')');
        }
    }

    @Override
    public int getHeightAt() {
        return this.engine.getFrameOffset((byte) -33);
    }

    /**
     * getHeightAboveGround, getEntityHeight, getHeightAt and this method all return the engine's
     * frame offset. getOffset, getOffsetA, getOffsetB and getHeight return its frame index.
     */
    @Override
    public int getHeightAtAlt() {
        return this.engine.getFrameOffset((byte) 34);
    }

    @Override
    public int getOffsetA() {
        return this.engine.getFrameIndex(502583756);
    }

    @Override
    public int getOffsetB() {
        return this.engine.getFrameIndex(1828326339);
    }

    @Override
    public int getHeight() {
        return this.engine.getFrameIndex(691250465);
    }

    public void unbindListener(PaintTarget target) {
        this.engine.setTarget(target, (byte) 9);
    }

    @Override
    public int getSlot(int dummy) {
        try {
            return this.engine.sizeA * 1236714311;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.w(" + ')');
        }
    }

    @Override
    boolean isLocked() {
        return false;
    }

    @Override
    void pushTo(RenderContext context, byte dummy) {
        try {
            Frame3 frame = this.engine.buildModel(context, 262144, false, true, -1133027880);
            if(frame != null) {
                Transform2 matrix = this.getMatrix();
                Transform info = this.getTransform();
                int width = (int)info.rotation.x >> 9;
                int length = (int)info.rotation.z >> 9;
                this.engine.drawModelLit(context, frame, matrix, width, width, length, length, false, 1646932576);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.gk(" + ')');
        }
    }

    public static boolean isAsciiLetter(char c, int dummy) {
        try {
            // Accepts only the ASCII ranges A to Z (65 to 90) and a to z (97 to 122). For example,
            // '_' (95), digits and accented letters return false.
            return c >= 65 && c <= 90 || c >= 97 && c <= 122;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afj.e(" + ')');
        }
    }
}
