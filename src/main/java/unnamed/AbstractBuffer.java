/*
 * Abstract byte-buffer contract on TableBase: subclasses supply data, length, position, capacity
 * and byte reads, while three flags record flushed, dirty and active state.
 */
package unnamed;

public abstract class AbstractBuffer extends TableBase {

    boolean flushed;

    boolean dirty;

    volatile boolean active = true;

    abstract byte[] getData();

    abstract int getLength();

    abstract int getByteAt(byte index);

    abstract byte[] getBytesAt(int count);

    abstract int getPosition();

    abstract byte[] getBuffer();

    abstract byte[] getRemaining();

    abstract int getCapacity();

    AbstractBuffer() {
    }
}
