/*
 * A buffer node recycled through the static pool queue. acquire takes the first queued buffer and
 * adjusts poolSize by a fixed step, or allocates a fresh buffer when the queue is empty.
 */
package unnamed;

public class PooledBuffer extends LinkedNode {
    int length;

    int offset;

    int capacity;

    Actor cursor;

    static NodeQueue pool = new NodeQueue();

    int limit;

    static int poolSize = 0;


    PooledBuffer() {
        super();
    }

    static PooledBuffer acquire() {
        PooledBuffer buffer = (PooledBuffer) pool.removeFirst(-2336759);
        if (null != buffer) {
            poolSize -= -40968139;
            return buffer;
        } else {
            return new PooledBuffer();
        }
    }
}
