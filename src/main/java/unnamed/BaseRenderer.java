/*
 * Declares the contract for a renderer backend: abstract setters that push floats, float arrays,
 * matrices and LockHandler bindings either to a TypedDescriptor target or to a numbered slot,
 * index or layer, which subclasses implement. Of the label, text and hint strings, only text is
 * read here. Static helpers handle separate client state: setting an actor's enabled flag from a
 * script stack, returning collision probes to a shared pool, and freeing a model slot. Every
 * method with a body except getText rethrows any RuntimeException through ErrorWrap.wrapException
 * with a short tag string.
 */
package unnamed;

public abstract class BaseRenderer implements Renderer {

    protected String label;
    protected String text;
    protected String hint;
    /**
     * These three statics hold one value for the whole program rather than per renderer; they
     * start at 0, null and 0, and no code in this class changes them.
     */
    public static int counter = 0;
    public static Npc localPlayer = null;
    public static int sequence = 0;
    /**
     * Tile y of the camera look-at target, stored under its multiplier (read back as tmpY *
     * -1505617437, shifted left by 9 into world units).
     */
    static int tmpY;

    /**
     * The abstract hooks come in two families: those taking a TypedDescriptor address a target
     * object, while those taking an int slot, index or layer address a numbered position.
     */
    abstract void bindHandler(TypedDescriptor target, final int t, LockHandler opt);

    /**
     * Returns the text field whatever idx is, so it matches getText; it is null until text is
     * assigned, since the constructor sets it to null.
     */
    String getName(final int idx) {
        try {
            return this.text;
        } catch (final RuntimeException runtime) {
            throw ErrorWrap.wrapException(runtime, "fe.p(" + ')');
        }
    }

    public abstract boolean isReady();

    abstract void loadMatrixAt(int layer, Matrix buffer);

    abstract void setFloat2(TypedDescriptor target, float dx, float dy);

    abstract void setFloat3(TypedDescriptor target, float x, float y, float z);

    abstract void setFloat4(TypedDescriptor target, float i, float j, float k, float s);

    abstract void setFloatArray(TypedDescriptor target, float[] out, int offset);

    abstract void applyMatrix(TypedDescriptor target, Matrix buffer);

    abstract void setMatrix(TypedDescriptor target, Matrix buffer);

    abstract void bindOption(TypedDescriptor target, int layer, LockHandler opt);

    abstract void setMatrixAt(int slot, Matrix buffer);

    abstract void setFloat3At(int slot, float r, float g, float b);

    abstract void setColorArray(int slot, float[] color, int offset);

    abstract void applyMatrixAt(int slot, Matrix buffer);

    abstract void setIndices(int slot, Matrix buffer);

    abstract void setFloatArrayAt(int slot, float[] values, int count);

    abstract void bindHandlerAt(int slot, int value, LockHandler opt);

    String getText() {
        return this.text;
    }

    public abstract boolean isAvailable();

    public abstract boolean isValid();

    abstract void setPoint(int index, float x, float y, float z);

    abstract void setFloat4At(int index, float x, float y, float w, float h);

    abstract void setBufferA(int layer, Matrix buffer);

    abstract void moveTarget(TypedDescriptor target, float x, float y, float z);

    abstract void offsetTarget(TypedDescriptor target, float dx, float dy, float dz);

    abstract void skewTarget(TypedDescriptor target, float x, float y, float z);

    abstract void setTargetRect(TypedDescriptor target, float x, float y, float w, float h);

    abstract void setTargetBox(TypedDescriptor target, float minX, float minY, float maxX, float maxY);

    abstract void setBufferB(int layer, Matrix buffer);

    abstract void setOptionAt(int index, int layer, LockHandler opt);

    abstract void setTargetBuffer(TypedDescriptor target, Matrix buffer);

    abstract void setTargetPos(TypedDescriptor target, float x, float y);

    abstract void setTargetData(TypedDescriptor target, Matrix buffer);

    abstract void setTargetOption(TypedDescriptor target, int layer, LockHandler opt);

    abstract void setTargetFloats(TypedDescriptor target, float[] values, int index);

    abstract void setTargetRange(TypedDescriptor target, float min, float max, float minZ, float maxZ);

    abstract void setPointB(int index, float x, float y, float z);

    abstract void setPointC(int index, float x, float y, float z);

    abstract void setFloat(TypedDescriptor target, float scale);

    abstract void setRectB(int index, float x, float y, float w, float h);

    abstract void setRectC(int index, float x, float y, float w, float h);

    abstract void setRectD(int index, float x, float y, float w, float h);

    abstract void setRectE(int index, float x, float y, float w, float h);

    abstract void setFloatsB(int slot, float[] values, int count);

    abstract void setTargetAlpha(TypedDescriptor target, float alpha);

    abstract void setFloatsC(int slot, float[] values, int count);

    abstract void setFloatsD(int slot, float[] values, int count);

    abstract void setFloatsE(int slot, float[] values, int count);

    abstract void setPointD(int index, float x, float y, float z);

    abstract void setTargetArray(TypedDescriptor target, float[] values, int offset);

    abstract void setTargetWidth(TypedDescriptor target, float width);

    abstract void setBufferC(int layer, Matrix buffer);

    abstract void setBufferD(int layer, Matrix buffer);

    abstract void setBufferE(int layer, Matrix buffer);

    abstract void setBufferF(int layer, Matrix buffer);

    abstract void setFloatsF(int slot, float[] values, int count);

    abstract void setTargetBufferB(TypedDescriptor target, Matrix buffer);

    BaseRenderer() {
        try {
            this.text = null;
        } catch (final RuntimeException runtime) {
            throw ErrorWrap.wrapException(runtime, "fe.<init>(" + ')');
        }
    }

    /**
     * The frame's int stack must hold at least one entry, and the stack pointer is updated inside
     * the index expression, so the read uses the updated value. Any value other than 1 disables
     * the actor, and ClientUtil.markFlagged runs only after enabled is set, so it sees the new
     * value.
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

    /**
     * The world reference is dropped before pooling so a pooled probe holds none. The push happens
     * under a lock on CollisionProbe.pool because the pool is static and shared; once it holds 200
     * probes, further probes are not kept.
     */
    static void recycle(final CollisionProbe probe, final byte aux) {
        try {
            probe.world = null;
            synchronized (CollisionProbe.pool) {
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
            // The flag is cleared first, so the slot already reads as free when SlotTable.releaseModel
            // runs. An out-of-range slot throws here, before SlotTable.releaseModel is reached.
            SlotTable.modelLoaded2[slot] = false;
            SlotTable.releaseModel(slot);
        } catch (final RuntimeException runtime) {
            throw ErrorWrap.wrapException(runtime, "fe.z(" + ')');
        }
    }

}
