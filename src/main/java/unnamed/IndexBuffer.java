/*
 * Exposes a VertexBuffer2 through the MediaController interface, with most interface methods
 * acting as aliases of a few superclass calls. Every sizing method multiplies its count by the
 * BufferKind's height before calling resizeStorage. The reset-style methods call reset, the enter,
 * tick and exit hooks call onExit, the size queries return getSize, and the bit and word update
 * methods all forward to tryClearBit. All four kind getters return the one BufferKind.
 */
package unnamed;

public class IndexBuffer extends VertexBuffer2 implements MediaController {
    /**
     * Kind given at construction and returned by getPrimary through getQuaternary; its height
     * scales each sizing call.
     */
    BufferKind buffer;

    @Override
    public void ensureStorage(int size) {
        // The count is multiplied by the kind's height read through -1795616949, so if height
        // reads 2, ensureStorage(100) requests 200; the product is int arithmetic and wraps on
        // overflow. grow, allocateStorage, expandStorage, reallocate and resizeBuffer do the same.
        super.resizeStorage(size * (this.buffer.height * -1795616949));
    }

    @Override
    public long getMask(int index, int channel) {
        return super.getWord(index, channel);
    }

    @Override
    public boolean trySetBit(int index, int bit, long mask) {
        return super.tryClearBit(index, bit, mask);
    }

    @Override
    public void resizeStorage(int size) {
        // Calls the superclass version directly, so it does not recurse into this override.
        super.resizeStorage(size * (this.buffer.height * -1795616949));
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public boolean tryClearBit(int index, int bit, long mask) {
        return super.tryClearBit(index, bit, mask);
    }

    @Override
    public BufferKind getQuaternary() {
        return this.buffer;
    }

    @Override
    public void commit() {
        // commit, clear, markDirty and reset all end in super.reset.
        super.reset();
    }

    @Override
    public void onTick() {
        // onTick and onEnter run the superclass onExit, just as onExit does.
        super.onExit();
    }

    @Override
    public int getSize() {
        // getSize, getCount, getWidth and getCapacity all return super.getSize.
        return super.getSize();
    }

    @Override
    public long getWord(int index, int channel) {
        return super.getWord(index, channel);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public int getCount() {
        return super.getSize();
    }

    @Override
    public boolean tryUpdateWord(int index, int bit, long mask) {
        return super.tryClearBit(index, bit, mask);
    }

    @Override
    public int getWidth() {
        return super.getSize();
    }

    @Override
    public boolean trySetWord(int index, int bit, long mask) {
        return super.tryClearBit(index, bit, mask);
    }

    @Override
    public long readWord(int index, int channel) {
        return super.getWord(index, channel);
    }

    @Override
    public int getCapacity() {
        return super.getSize();
    }

    @Override
    public void clear() {
        super.reset();
    }

    @Override
    public BufferKind getPrimary() {
        return this.buffer;
    }

    @Override
    public void markDirty() {
        super.reset();
    }

    @Override
    public BufferKind getSecondary() {
        return this.buffer;
    }

    @Override
    public void onEnter() {
        super.onExit();
    }

    IndexBuffer(GlFormats renderer, BufferKind kind, boolean dynamic) {
        // The superclass is built before buffer is assigned, so anything that runs during that
        // construction sees buffer as null.
        super(renderer, 34963, dynamic);
        this.buffer = kind;
    }

    @Override
    public void grow(int n) {
        super.resizeStorage(n * (this.buffer.height * -1795616949));
    }

    @Override
    public void allocateStorage(int n) {
        super.resizeStorage(n * (this.buffer.height * -1795616949));
    }

    @Override
    public BufferKind getTertiary() {
        return this.buffer;
    }


    @Override
    public void expandStorage(int n) {
        super.resizeStorage(n * (this.buffer.height * -1795616949));
    }

    @Override
    public void reallocate(int n) {
        super.resizeStorage(n * (this.buffer.height * -1795616949));
    }

    @Override
    public void resizeBuffer(int n) {
        super.resizeStorage(n * (this.buffer.height * -1795616949));
    }
}
