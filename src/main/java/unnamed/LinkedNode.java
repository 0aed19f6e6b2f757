/*
 * A doubly linked list node whose unlink methods splice it out by joining its two neighbors and
 * clearing its own links. Two static helpers sit alongside: one swaps in a fresh CollisionProbe
 * pool, and one reads rank values from a ByteStream into existing ByteTransform entries.
 */
package unnamed;

import java.util.Stack;

public class LinkedNode extends Node {

    public void unlink(byte dummy) {
        try {
            // A null prev means the node is not linked, so the call does nothing. When prev is
            // set, next must also be set.
            if (this.prev != null) {
                this.prev.next = this.next;
                this.next.prev = this.prev;
                this.next = null;
                this.prev = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afs.f(" + ')');
        }
    }

    public void unlinkAlt() {
        if (this.prev != null) {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            this.next = null;
            this.prev = null;
        }
    }

    public LinkedNode prev;

    public LinkedNode next;

    public static void resetStack(int dummy) {
        try {
            synchronized (CollisionProbe.pool) {
                CollisionProbe.pool = new Stack<>();
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afs.f(" + ')');
        }
    }

    /**
     * Reads exactly the scaled TileTable.count pairs of index and value. An index with no entry
     * still consumes its bytes but changes nothing.
     */
    static void readTileTable(ByteStream buffer, int dummy) {
        try {
            for (int i = 0; i < 732274941 * TileTable.count; ++i) {
                int index = buffer.readSmallSignedBias(-1882250500);
                int value = buffer.readUnsignedShort((short) 25343);
                // 65535 marks an empty entry
                if (65535 == value) {
                    value = -1;
                }

                if (ByteTransform.entries[index] != null) {
                    ByteTransform.entries[index].rank = value * 948837161;
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afs.q(" + ')');
        }
    }
}
