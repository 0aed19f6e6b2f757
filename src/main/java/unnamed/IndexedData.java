/*
 * Pairs an offsets array with a data byte array, both kept as the given references.
 */
package unnamed;

public class IndexedData extends LinkedNode2 {
    byte[] data;
    int[] offsets;

    IndexedData(int[] offsets, byte[] data) {
        this.offsets = offsets;
        this.data = data;
    }
}
