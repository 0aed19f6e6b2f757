/*
 * Puts a mesh held by a MathUtil into the scene as a WallEntity that takes no part in interaction:
 * most checks return a fixed answer, the spread, move, pull and push hooks have empty bodies, and
 * every hitbox lookup returns null. getHeight, getOffsetA, getOffsetB and getOffset all report
 * host.pathModel.getSize(), or 0 while no model is set. getLinkInfo and lookupInfo share one
 * drawing path: combine the context's camera matrix with this entity's matrix, shift it by the
 * height of the layer on the tile under the entity, draw pathModel, and return null.
 */
package unnamed;

public class ModelEntity extends WallEntity {

    /**
     * Source of the drawn mesh; host.pathModel may be null, and each method here that reads it
     * checks for that first.
     */
    MathUtil host;

    /**
     * getOffsetA and getOffsetB compute the same value as this, so the three always agree; a
     * missing model gives 0.
     */
    @Override
    public int getHeight() {
        if (null == host.pathModel)
            return 0;
        return host.pathModel.getSize();
    }

    @Override
    boolean canHold() {
        return false;
    }

    @Override
    boolean canExit(int value) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.bu(" + ')');
        }
    }

    @Override
    boolean canSpawn(RenderContext ctx, int x, int z) {
        return false;
    }

    @Override
    boolean tryPlace(RenderContext ctx, int x, int z, byte direction) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.gx(" + ')');
        }
    }

    /**
     * With canPass and isRaised, one of only three checks here answering true; the rest answer
     * false.
     */
    @Override
    boolean isLocked() {
        return true;
    }

    @Override
    public int getOffsetA() {
        if (null == host.pathModel)
            return 0;
        return host.pathModel.getSize();
    }

    @Override
    boolean isHidden() {
        return false;
    }

    @Override
    boolean isEmpty() {
        return false;
    }

    @Override
    boolean canInteract(int value) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.gp(" + ')');
        }
    }

    /**
     * resolveTile and getHitbox also return null, so this entity never offers a collision circle.
     */
    @Override
    public CircularHitbox getTileState(RenderContext ctx) {
        return null;
    }

    @Override
    boolean canPass(int value) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.bg(" + ')');
        }
    }

    @Override
    boolean isSolid() {
        return false;
    }

    @Override
    public CircularHitbox resolveTile(RenderContext ctx) {
        return null;
    }

    /**
     * The matrix multiply must come before the tile shift, so the shift is applied on top of the
     * entity's own placement.
     */
    @Override
    CollisionProbe getLinkInfo(RenderContext ctx) {
        if (null == host.pathModel) {
            return null;
        } else {
            Transform2 matrix = ctx.getCameraMatrix();
            Transform2 modelMatrix = this.getMatrix();
            Transform transform = this.getTransform();
            matrix.multiply(modelMatrix);
            // The tile index is the rotation's x or z cast to int and shifted right by 9; for
            // example, x = 1100.0 gives (int) 1100 >> 9 = 2, and z works the same way.
            MenuAction tile = tileData.tiles[this.layer][(int) transform.rotation.x >> 9][(int) transform.rotation.z >> 9];
            // lift the model onto whatever stands on this tile
            if (tile != null && null != tile.status) {
                // The cast requires the tile's status to be a TileLayerBase; any other type throws
                // ClassCastException.
                TileLayerBase base = (TileLayerBase) tile.status;
                matrix.translate(0.0F, -base.height, 0.0F);
            }
            // Drawing is a side effect only; the result is null whether or not a model was drawn.
            this.host.pathModel.render(matrix, null, 0);
            return null;
        }
    }

    /**
     * x and width each reach WallEntity twice after a right shift by 9, while z is passed only
     * unshifted; for example, x = 1536 becomes 1536 >> 9 = 3.
     */
    ModelEntity(SceneHost world, MathUtil mesh, int layer, int type, int x, int z, int width) {
        super(world, layer, type, x, z, width, x >> 9, x >> 9,
                width >> 9, width >> 9, false, (byte) 0);
        try {
            this.host = mesh;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.<init>(" + ')');
        }
    }

    /**
     * Empty like flush, spreadTo, clearTile, moveFrom and pullFrom, so no state changes through
     * these calls.
     */
    @Override
    void resetLayer() {

    }

    @Override
    boolean isMoving() {
        return false;
    }

    @Override
    void flush() {

    }

    @Override
    void spreadTo(RenderContext ctx, TileLayerBase chunk, int localX, int localZ, int globalX, boolean remove) {

    }

    @Override
    void clearTile(RenderContext ctx) {

    }

    /**
     * Apart from the ErrorWrap tagging wrapper this body is empty, as are rejectMove and pushTo.
     */
    @Override
    void rejectRemove(RenderContext ctx, TileLayerBase chunk, int localX, int localZ, int globalX, boolean remove, int flags) {
        try {

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.ge(" + ')');
        }
    }

    @Override
    void moveFrom(RenderContext ctx, TileLayerBase chunk, int localX, int localZ, int globalX, boolean remove) {

    }

    @Override
    boolean isLinked() {
        return false;
    }

    @Override
    void rejectMove(int steps) {
        try {

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.gi(" + ')');
        }
    }

    @Override
    boolean canAttach(RenderContext ctx, int x, int z) {
        return false;
    }

    @Override
    boolean isRaised() {
        return true;
    }

    @Override
    boolean isDirty() {
        return false;
    }

    @Override
    public int getOffsetB() {
        if (null == host.pathModel)
            return 0;
        return host.pathModel.getSize();
    }

    @Override
    void pullFrom(RenderContext ctx, TileLayerBase chunk, int localX, int localZ, int y, boolean pass) {

    }

    /**
     * The result is null for every range value.
     */
    @Override
    public CircularHitbox getHitbox(RenderContext ctx, short range) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.gc(" + ')');
        }
    }

    /**
     * Uses the same drawing steps as getLinkInfo, but any RuntimeException, including an
     * ArrayIndexOutOfBoundsException from the tile lookup, is rethrown through
     * ErrorWrap.wrapException with this method's tag.
     */
    @Override
    CollisionProbe lookupInfo(RenderContext ctx, int delta) {
        try {
            if (null == this.host.pathModel) {
                return null;
            } else {
                Transform2 matrix = ctx.getCameraMatrix();
                Transform2 modelMatrix = this.getMatrix();
                Transform transform = this.getTransform();
                matrix.multiply(modelMatrix);
                MenuAction tile = tileData.tiles[this.layer][(int) transform.rotation.x >> 9][(int) transform.rotation.z >> 9];
                // lift the model onto whatever stands on this tile
                if (tile != null && null != tile.status) {
                    TileLayerBase base = (TileLayerBase) tile.status;
                    matrix.translate(0.0F, -base.height, 0.0F);
                }
                this.host.pathModel.render(matrix, null, 0);
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.gq(" + ')');
        }
    }

    @Override
    void pushTo(RenderContext ctx, byte direction) {
        try {

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.gk(" + ')');
        }
    }

    /**
     * The value argument is not read, so this returns the same size as getHeight; a null host
     * raises a NullPointerException, which is rethrown with this method's tag.
     */
    @Override
    public int getOffset(int value) {
        try {
            if (null == this.host.pathModel) {
                return 0;
            } else {
                return this.host.pathModel.getSize();
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aor.bn(" + ')');
        }
    }
}
