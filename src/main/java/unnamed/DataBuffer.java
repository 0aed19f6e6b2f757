/*
 * Exposes the array in data through the AbstractBuffer accessors, gated on the inherited active
 * flag: while active, the four array getters throw a RuntimeException and the four int getters
 * return 0; otherwise the array getters return data itself and the int getters return the fixed
 * value 100.
 */
package unnamed;

public class DataBuffer extends AbstractBuffer {
    static final int LEVEL_HIGH = 2;
    static final int LEVEL_MID = 3;
    byte[] data;
    int offset;
    CacheFile cache;
    static final int LEVEL_LOW = 1;

    @Override
    byte[] getBuffer() {
        if (this.active) {
            throw new RuntimeException();
        } else {
            return this.data;
        }
    }

    /**
     * The index argument is never read, so the whole data array comes back; a RuntimeException
     * raised while active is rethrown through ErrorWrap.wrapException with a tag naming this
     * method.
     */
    @Override
    byte[] getBytesAt(int index) {
        try {
            if (this.active) {
                throw new RuntimeException();
            } else {
                return this.data;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aos.p(" + ')');
        }
    }

    /**
     * The result depends only on active, 0 or 100, whatever byte index is given.
     */
    @Override
    int getByteAt(byte index) {
        try {
            if (this.active) {
                return 0;
            } else {
                return 100;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aos.w(" + ')');
        }
    }

    /**
     * Nothing runs beyond the superclass constructor.
     */
    DataBuffer() {
        super();
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aos.<init>(" + ')');
        }
    }

    @Override
    byte[] getData() {
        if (this.active) {
            throw new RuntimeException();
        } else {
            return this.data;
        }
    }

    /**
     * Like getLength and getCapacity, this reports 100 when inactive without looking at data's
     * real length.
     */
    @Override
    int getPosition() {
        if (this.active) {
            return 0;
        } else {
            return 100;
        }
    }

    @Override
    int getLength() {
        if (this.active) {
            return 0;
        } else {
            return 100;
        }
    }

    @Override
    int getCapacity() {
        if (this.active) {
            return 0;
        } else {
            return 100;
        }
    }

    @Override
    byte[] getRemaining() {
        if (this.active) {
            throw new RuntimeException();
        } else {
            return this.data;
        }
    }
}
