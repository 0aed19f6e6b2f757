/*
 * Holds hashKey, the given long key times a fixed constant with 64-bit wraparound, and declares a
 * static ModelFaces array named entries.
 */
package unnamed;

public class HashKey extends LinkedNode2 {
    static ModelFaces[] entries;
    public long hashKey;

    public HashKey(long key) {
        try {
            this.hashKey = 9119294997703361471L * key;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agi.<init>(" + ')');
        }
    }
}
