/*
 * Builds outgoing packets. Each factory takes an instance from ThreadController.acquire, records
 * the packet type, sizes a new BitBuffer from the type's size, attaches the cipher and writes the
 * type's opcode. A static array of up to 300 instances works as a stack, with poolCount as its
 * fill level: recycle and releaseToPool push onto it, and obtainFromPool pops from it or
 * constructs a new instance when it is empty.
 */
package unnamed;

public class RecyclableBuffer extends LinkedNode2 {
    static int poolCount = 0;
    int capacity;
    public BitBuffer buffer;
    public int size;
    /**
     * Once all 300 slots are filled, further returned instances are not stored.
     */
    static RecyclableBuffer[] pool = new RecyclableBuffer[300];
    PacketType source;

    public static RecyclableBuffer create(PacketType type, IntArrayWrapper cipher, byte unused) {
        RecyclableBuffer pkt = ThreadController.acquire((byte) 126);
        pkt.source = type;
        // The type's size picks the buffer: -1 gets 260 bytes, -2 gets 10000, sizes up to 18 get
        // 20, up to 98 get 100, and larger ones get 260, so a size of 50 gets 100.
        pkt.capacity = type.size * 1783558113;
        // negative sizes mark variable-length packets
        if (170933203 * pkt.capacity == -1) {
            pkt.buffer = new BitBuffer(260);
        } else if (-2 == pkt.capacity * 170933203) {
            pkt.buffer = new BitBuffer(10000);
        } else if (pkt.capacity * 170933203 <= 18) {
            pkt.buffer = new BitBuffer(20);
        } else if (pkt.capacity * 170933203 <= 98) {
            pkt.buffer = new BitBuffer(100);
        } else {
            pkt.buffer = new BitBuffer(260);
        }
        pkt.buffer.setCipherAt(cipher, 1354381872);
        // The opcode is the first value written into the fresh buffer, after the cipher is
        // attached, and size starts at 0 for the new packet.
        pkt.buffer.writeByte2(193821659 * pkt.source.opcode, 1951214671);
        pkt.size = 0;
        return pkt;
    }

    RecyclableBuffer() {
    }

    public void recycle(int dummy) {
        try {
            // With the pool full, this instance is dropped rather than stored.
            if (-2052093535 * poolCount >= pool.length) {
                return;
            }
            // Writes at the current fill level and raises it by one in a single expression; with 4
            // held, this goes to index 4 and the count becomes 5.
            pool[-2052093535 * (poolCount -= 1234003359) - 1] = this;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agm.q()");
        }
    }

    static RecyclableBuffer obtainFromPool() {
        // With a count of 5, this lowers it to 4 and returns pool[4]; a count of 0 gives a newly
        // constructed instance.
        return -2052093535 * poolCount == 0 ? new RecyclableBuffer() : pool[-2052093535 * (poolCount -= -1234003359)];
    }

    /**
     * Same steps as create. Only the acquire and cipher call arguments differ.
     */
    public static RecyclableBuffer createPacket(PacketType type, IntArrayWrapper cipher, byte unused) {
        RecyclableBuffer pkt = ThreadController.acquire((byte) 92);
        pkt.source = type;
        pkt.capacity = type.size * 1783558113;
        if (170933203 * pkt.capacity == -1) {
            pkt.buffer = new BitBuffer(260);
        } else if (-2 == pkt.capacity * 170933203) {
            pkt.buffer = new BitBuffer(10000);
        } else if (pkt.capacity * 170933203 <= 18) {
            pkt.buffer = new BitBuffer(20);
        } else if (pkt.capacity * 170933203 <= 98) {
            pkt.buffer = new BitBuffer(100);
        } else {
            pkt.buffer = new BitBuffer(260);
        }
        pkt.buffer.setCipherAt(cipher, 1545123285);
        pkt.buffer.writeByte2(193821659 * pkt.source.opcode, 1951214671);
        pkt.size = 0;
        return pkt;
    }

    /**
     * Same steps as create, differing only in call arguments.
     */
    public static RecyclableBuffer build(PacketType type, IntArrayWrapper cipher, byte unused) {
        RecyclableBuffer pkt = ThreadController.acquire((byte) 86);
        pkt.source = type;
        pkt.capacity = type.size * 1783558113;
        if (170933203 * pkt.capacity == -1) {
            pkt.buffer = new BitBuffer(260);
        } else if (-2 == pkt.capacity * 170933203) {
            pkt.buffer = new BitBuffer(10000);
        } else if (pkt.capacity * 170933203 <= 18) {
            pkt.buffer = new BitBuffer(20);
        } else if (pkt.capacity * 170933203 <= 98) {
            pkt.buffer = new BitBuffer(100);
        } else {
            pkt.buffer = new BitBuffer(260);
        }
        pkt.buffer.setCipherAt(cipher, 2146531756);
        pkt.buffer.writeByte2(193821659 * pkt.source.opcode, 1951214671);
        pkt.size = 0;
        return pkt;
    }

    /**
     * createEmpty, createScratch and createReserve do the same thing: no packet type, capacity 0
     * and a 5000-byte buffer. Size is not reset here.
     */
    public static RecyclableBuffer createEmpty() {
        RecyclableBuffer pkt = ThreadController.acquire((byte) 38);
        pkt.source = null;
        pkt.capacity = 0;
        pkt.buffer = new BitBuffer(5000);
        return pkt;
    }

    public static RecyclableBuffer createScratch() {
        RecyclableBuffer pkt = ThreadController.acquire((byte) 82);
        pkt.source = null;
        pkt.capacity = 0;
        pkt.buffer = new BitBuffer(5000);
        return pkt;
    }

    public static RecyclableBuffer createReserve() {
        RecyclableBuffer pkt = ThreadController.acquire((byte) 82);
        pkt.source = null;
        pkt.capacity = 0;
        pkt.buffer = new BitBuffer(5000);
        return pkt;
    }

    /**
     * Same steps as recycle, without the exception wrapper.
     */
    public void releaseToPool() {
        if (-2052093535 * poolCount >= pool.length) {
            return;
        }
        pool[-2052093535 * (poolCount -= 1234003359) - 1] = this;
    }
}
