/*
 * Parses a bit-packed header from a BitReader into fields that callers read afterwards: an
 * optional list of index pairs, a per-element mapping when count exceeds 1, and count pairs of
 * 8-bit values. readHeader and parseHeader perform the same reads in the same order, and both
 * reuse existing arrays of the right length after zeroing them rather than allocating new ones.
 * The reader's getSize value sets both the bit width of pair indices and the length of mapping.
 */
package unnamed;

public class HeaderReader {

    int count;
    int[] valuesA;
    int[] indexA;
    int[] mapping;
    int[] valuesB;
    BitReader reader;
    int[] indexB;
    int pairCount;

    /**
     * Zeroes every element; a null array is left unchanged.
     */
    void clearArray(int[] a) {
        if (a == null) return;
        for (int i = 0; i < a.length; i++) {
            a[i] = 0;
        }
    }

    void clearValues(int[] a) {
        if (a == null) return;
        for (int i = 0; i < a.length; i++) {
            a[i] = 0;
        }
    }

    void readHeader(BitReader r) {
        reader = r;
        int e = reader.getSize();
        // Sixteen bits are read and discarded; the fixed order of reads matters, since each later
        // field starts where the previous read ended.
        reader.readBits(16);

        if (reader.readBit() != 0) {
            // Four bits give 0 to 15, so count ranges from 1 to 16.
            count = 1 + reader.readBits(4);
        } else {
            count = 1;
        }

        boolean flag = reader.readBit() != 0;
        if (flag) {
            // Eight bits give 0 to 255, so pairCount ranges from 1 to 256.
            pairCount = 1 + reader.readBits(8);

            if (indexA != null && indexA.length == pairCount) {
                clearValues(indexA);
            } else {
                indexA = new int[pairCount];
            }

            if (indexB != null && indexB.length == pairCount) {
                clearValues(indexB);
            } else {
                indexB = new int[pairCount];
            }

            for (int i = 0; i < pairCount; i++) {
                // Each index uses just enough bits for size minus 1: for size 10, bitLength(9) is
                // 4, so indices read as 0 to 15; for size 1 the width is 0.
                int bits = bitLength(e - 1);
                indexA[i] = reader.readBits(bits);
                indexB[i] = reader.readBits(bits);
            }
        } else {
            pairCount = 0;
        }

        reader.readBits(2);

        if (count > 1) {
            // When count is 1 this block is skipped and mapping keeps the array from an earlier
            // call, or null from the constructor.
            mapping = new int[e];
            for (int i = 0; i < e; i++) {
                mapping[i] = reader.readBits(4);
            }
        }

        if (valuesA != null && valuesA.length == count) {
            clearValues(valuesA);
        } else {
            valuesA = new int[count];
        }

        if (valuesB != null && valuesB.length == count) {
            clearValues(valuesB);
        } else {
            valuesB = new int[count];
        }

        for (int i = 0; i < count; i++) {
            // The first byte of each triple is read and discarded; valuesA and valuesB get the
            // next two bytes, each 0 to 255.
            reader.readBits(8);
            valuesA[i] = reader.readBits(8);
            valuesB[i] = reader.readBits(8);
        }
    }

    /**
     * Counts right shifts until v reaches zero, giving the bit length: 5 (binary 101) gives 3, and
     * 0 or any negative value gives 0.
     */
    int bitLength(int v) {
        int s = 0;
        while (v > 0) {
            v >>= 1;
            s++;
        }
        return s;
    }

    HeaderReader() {
        mapping = null;
    }

    // Same parsing as readHeader.
    void parseHeader(BitReader reader) {
        this.reader = reader;
        int k = this.reader.getSize();
        this.reader.readBits(16);
        if (this.reader.readBit() != 0) {
            this.count = 1 + this.reader.readBits(4);
        } else {
            this.count = 1;
        }
        boolean hasFlag = this.reader.readBit() != 0;
        if (hasFlag) {
            this.pairCount = 1 + this.reader.readBits(8);
            if ((this.indexA == null) || (this.indexA.length != this.pairCount)) {
                this.indexA = new int[this.pairCount];
            } else {
                this.clearValues(this.indexA);
            }
            if ((this.indexB == null) || (this.indexB.length != this.pairCount)) {
                this.indexB = new int[this.pairCount];
            } else {
                this.clearValues(this.indexB);
            }
            for (int i = 0; i < this.pairCount; ++i) {
                int bits = this.bitLength(k - 1);
                this.indexA[i] = this.reader.readBits(bits);
                this.indexB[i] = this.reader.readBits(bits);
            }
        } else {
            this.pairCount = 0;
        }
        this.reader.readBits(2);
        if (this.count > 1) {
            this.mapping = new int[k];
            for (int i = 0; i < k; ++i) {
                this.mapping[i] = this.reader.readBits(4);
            }
        }
        if ((this.valuesA == null) || (this.valuesA.length != this.count)) {
            this.valuesA = new int[this.count];
        } else {
            this.clearValues(this.valuesA);
        }
        if ((this.valuesB == null) || (this.valuesB.length != this.count)) {
            this.valuesB = new int[this.count];
        } else {
            this.clearValues(this.valuesB);
        }
        for (int i = 0; i < this.count; ++i) {
            this.reader.readBits(8);
            this.valuesA[i] = this.reader.readBits(8);
            this.valuesB[i] = this.reader.readBits(8);
        }
    }

    int bitLengthAlt(int v) {
        int s = 0;
        while (v > 0) {
            v >>= 1;
            s++;
        }
        return s;
    }
}
