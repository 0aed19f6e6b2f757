package unnamed;

/**
 * Holds the shared text fields and static helpers. Subclasses supply the drawing and binding
 * operations.
 */
public abstract class BaseRenderer implements Renderer {

    protected String label;
    protected String text;
    protected String hint;
    public static int counter = 0;
    public static LocalPlayerRef localPlayer = null;
    public static int sequence = 0;

    abstract void bindTarget(Target target, final int t, Option opt);

    /**
     * idx is not used; every index returns the same text.
     */
    String getTextFor(final int idx) {
        try {
            return this.text;
        } catch (final RuntimeException runtime) {
            // Each method rethrows through ErrorWrap with its own tag, so a failure can be traced
            // back to the method it came from.
            throw ErrorWrap.wrapException(runtime, "fe.p(" + ')');
        }
    }

    public abstract boolean isReady();

    abstract void setBufferAt(int layer, Buffer buffer);

    abstract void translateTarget(Target target, float dx, float dy);

    abstract void scaleTarget3(Target target, float x, float y, float z);

    abstract void rotateTarget(Target target, float i, float j, float k, float s);

    abstract void readFloats(Target target, float[] out, int offset);

    abstract void attachBuffer(Target target, Buffer buffer);

    abstract void detachBuffer(Target target, Buffer buffer);

    abstract void bindOption(Target target, int layer, Option opt);

    abstract void setBufferIndex(int slot, Buffer buffer);

    abstract void setColor(int slot, float r, float g, float b);

    abstract void setColorArray(int slot, float[] color, int offset);

    abstract void setVertices(int slot, Buffer buffer);

    abstract void setIndices(int slot, Buffer buffer);

    abstract void setFloatArray(int slot, float[] values, int count);

    abstract void setOption(int slot, int value, Option opt);

    String getText() {
        return this.text;
    }

    public abstract boolean isActive();

    public abstract boolean isVisible();

    abstract void setPoint(int index, float x, float y, float z);

    abstract void setRect(int index, float x, float y, float w, float h);

    abstract void setBufferA(int layer, Buffer buffer);

    abstract void moveTarget(Target target, float x, float y, float z);

    abstract void offsetTarget(Target target, float dx, float dy, float dz);

    abstract void skewTarget(Target target, float x, float y, float z);

    abstract void setTargetRect(Target target, float x, float y, float w, float h);

    abstract void setTargetBox(Target target, float minX, float minY, float maxX, float maxY);

    abstract void setBufferB(int layer, Buffer buffer);

    abstract void setOptionAt(int index, int layer, Option opt);

    abstract void setTargetBuffer(Target target, Buffer buffer);

    abstract void setTargetPos(Target target, float x, float y);

    abstract void setTargetData(Target target, Buffer buffer);

    abstract void setTargetOption(Target target, int layer, Option opt);

    abstract void setTargetFloats(Target target, float[] values, int index);

    abstract void setTargetRange(Target target, float min, float max, float minZ, float maxZ);

    abstract void setPointB(int index, float x, float y, float z);

    abstract void setPointC(int index, float x, float y, float z);

    abstract void setTargetScale(Target target, float scale);

    abstract void setRectB(int index, float x, float y, float w, float h);

    abstract void setRectC(int index, float x, float y, float w, float h);

    abstract void setRectD(int index, float x, float y, float w, float h);

    abstract void setRectE(int index, float x, float y, float w, float h);

    abstract void setFloatsB(int slot, float[] values, int count);

    abstract void setTargetAlpha(Target target, float alpha);

    abstract void setFloatsC(int slot, float[] values, int count);

    abstract void setFloatsD(int slot, float[] values, int count);

    abstract void setFloatsE(int slot, float[] values, int count);

    abstract void setPointD(int index, float x, float y, float z);

    abstract void setTargetArray(Target target, float[] values, int offset);

    abstract void setTargetWidth(Target target, float width);

    abstract void setBufferC(int layer, Buffer buffer);

    abstract void setBufferD(int layer, Buffer buffer);

    abstract void setBufferE(int layer, Buffer buffer);

    abstract void setBufferF(int layer, Buffer buffer);

    abstract void setFloatsF(int slot, float[] values, int count);

    abstract void setTargetBufferB(Target target, Buffer buffer);

    BaseRenderer() {
        try {
            this.text = null;
        } catch (final RuntimeException runtime) {
            throw ErrorWrap.wrapException(runtime, "fe.<init>(" + ')');
        }
    }

    /**
     * The popped value becomes the enabled flag before updateActorState runs. That order lets the
     * update see the new flag.
     */
    static final void refreshActor(final SlotTable actor, final EntryTable snap, final ScriptState frame, final int aux1) {
        try {
            // pops an int from the script's stack and treats 1 as true
            actor.enabled = (1 == frame.intStack[(frame.stackPointer -= -795909107) * 291343045]);
            ClientUtil.markFlagged(actor, (byte) 58);
        } catch (final RuntimeException runtime) {
            throw ErrorWrap.wrapException(runtime, "fe.fz(" + ')');
        }
    }

    static void recycle(final CollisionProbe probe, final byte aux) {
        try {
            // The world reference is cleared before pooling so that an idle probe does not keep
            // its world reachable.
            probe.world = null;
            // The pool is shared, so the size check and the push happen under the same lock.
            // Otherwise two threads could both pass the check and exceed the cap.
            synchronized (CollisionProbe.pool) {
                // The pool is capped at 200 entries. Probes beyond that are not pooled and are
                // left to the garbage collector.
                if (CollisionProbe.pool.size() < 200) {
                    CollisionProbe.pool.push(probe);
                }
            }
        } catch (final RuntimeException runtime) {
            throw ErrorWrap.wrapException(runtime, "fe.w(" + ')');
        }
    }

    static public void clearSlot(final int slot, final short aux) {
        try {
            // The flag is cleared first, so the slot already reads as free when Utils.clearSlot
            // runs. An out-of-range slot throws here, before Utils.clearSlot is reached.
            SlotTable.slotFlags[slot] = false;
            Utils.clearSlot(slot, (byte) -37);
        } catch (final RuntimeException runtime) {
            throw ErrorWrap.wrapException(runtime, "fe.z(" + ')');
        }
    }

}
