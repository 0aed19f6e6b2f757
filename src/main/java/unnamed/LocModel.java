/*
 * A linked node carrying a Vec3 position, a width and height stored through int multipliers, and a
 * float scale, read through many equivalent accessors. Coordinate getters cast the float
 * components to int, so 2.9 reads as 2 and -2.9 as -2. getRadius, getCenterX and getCenterZ return
 * the width and the position's x and z under other names. A static helper also moves a script
 * stack pointer.
 */
package unnamed;

public class LocModel extends LinkedNode2 {
    public Vec3 coords;
    int width;
    int height;
    float scale;

    public final float getScale(byte unused) {
        try {
            return this.scale;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.g(" + ')');
        }
    }

    LocModel(int originX, int originY, int originZ, int width, int height, float scale) {
       super();
        try {
            // Each instance gets its own Vec3, so setPosition changes only this node's
            // coordinates.
            this.coords = new Vec3();
            this.coords.set(originX, originY, originZ);
            // width and height are stored multiplied; the width getters multiply back by 535130253
            // and the height getters by -1097283537.
            this.width = -479604155 * width;
            this.height = height * -465469745;
            this.scale = scale;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.<init>(" + ')');
        }
    }

    /** The light's reach and centre, under the names the scene's mask pass reads them by. */
    public final int getRadius(int unused) {
        // Returns the width as read by getWidthAt.
        return this.getWidthAt(unused);
    }

    public final int getCenterX(int unused) {
        return this.getOriginXAt(unused);
    }

    public final int getCenterZ(byte unused) {
        // The centre's z comes from coords.z through getDepth, truncated to int.
        return this.getDepth(unused);
    }

    public final float getScaleRaw() {
        return this.scale;
    }

    public final float getScaleValue() {
        return this.scale;
    }

    public final int getWidthAt(int unused) {
        try {
            return this.width * 535130253;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.q(" + ')');
        }
    }

    public final int getHeightAt(byte unused) {
        try {
            return this.height * -1097283537;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.t(" + ')');
        }
    }

    public final int getDepth(byte unused) {
        try {
            // The cast truncates toward zero; getOriginZ and getExtentZ return the same value.
            return (int) this.coords.z;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.f(" + ')');
        }
    }

    public void setScaleAt(float scale, int unused) {
        try {
            // The scale is stored as given, with no range check; setScale does the same without
            // the try block.
            this.scale = scale;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.o(" + ')');
        }
    }

    public void setPosition(int x, int y, int z, byte unused) {
        try {
            // Overwrites the existing Vec3 in place rather than replacing it.
            this.coords.set(x, y, z);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.z(" + ')');
        }
    }

    public final int getOriginX() {
        return (int) this.coords.x;
    }

    public final int getOriginY() {
        return (int) this.coords.y;
    }

    public final int getOriginZ() {
        return (int) this.coords.z;
    }

    public final int getExtentZ() {
        return (int) this.coords.z;
    }

    public final int getWidth() {
        // getWidth, getWidthValue and getWidthAt return the same product.
        return this.width * 535130253;
    }

    public final int getWidthValue() {
        return this.width * 535130253;
    }

    public final int getHeight() {
        // Every height getter returns this same product of the stored height and -1097283537.
        return -1097283537 * this.height;
    }

    public final int getHeightValue() {
        return this.height * -1097283537;
    }

    public final int getHeightSize() {
        return this.height * -1097283537;
    }

    public final int getOriginYAt(int unused) {
        try {
            return (int) this.coords.y;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.w(" + ')');
        }
    }

    public final int getHeightRaw() {
        return this.height * -1097283537;
    }

    public final int getOriginXAt(int unused) {
        try {
            return (int) this.coords.x;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afb.p(" + ')');
        }
    }

    public final int getHeightCopy() {
        return this.height * -1097283537;
    }

    public final float getScaleFloat() {
        return this.scale;
    }

    public final int getHeightBase() {
        return this.height * -1097283537;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    static final void dropStackSlot(ScriptState state, int iterations) {
        try {
            // Moves the stack pointer by one fixed stored step without reading a slot; iterations
            // is not read, so the step is the same on every call.
            state.stackPointer -= 315421761;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, "afb.uz(" + ')');
        }
    }
}
