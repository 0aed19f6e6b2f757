/*
 * Answers per-index queries from two int arrays taken from an IndexEntry: an inner table is
 * consulted first and an outer table is the fallback. getScore, getWidth and getHeight share one
 * rule. An inner value other than -1 is returned as is; otherwise an outer value other than -1 is
 * returned with bit 0x10000 set; otherwise -1 is returned. The boolean overrides accept every
 * index. The remaining accessors read the same arrays at the position selector.currentIndex
 * reports for a given byte argument.
 */
package unnamed;

public final class IndexedLookup extends TypedDescriptor {

    TextureBindingState selector;
    int[]               outerValues;
    int[]               innerValues    = null;

    final int outerValueA() {
        return outerValues[selector.currentIndex((byte) 66)];
    }

    @Override
    public boolean isMatching(int index) {
        return true;
    }

    @Override
    public boolean isVisibleFor(int index) {
        return true;
    }

    final int outerValueB() {
        return outerValues[selector.currentIndex((byte) 84)];
    }

    /**
     * Example: inner[3] = -1 and outer[3] = 5 give 5 | 0x10000 = 65541, while inner[3] = 7 gives 7
     * whatever outer holds. The index must be valid in both arrays, because both are read before
     * either is tested.
     */
    @Override
    public final int getScore(int index) {
        int innerValue = innerValues[index];
        int outerValue = outerValues[index];
        if (innerValue != -1) {
            return innerValue;
        }
        if (outerValue != -1) {
            return outerValue | 0x10000;
        }
        return -1;
    }

    @Override
    public final int getWidth(int index) {
        int innerValue = innerValues[index];
        int outerValue = outerValues[index];
        if (innerValue != -1) {
            return innerValue;
        }
        if (outerValue != -1) {
            return outerValue | 0x10000;
        }
        return -1;
    }

    @Override
    public boolean isEnabledFor(int index) {
        return true;
    }

    final int innerValueA() {
        return innerValues[selector.currentIndex((byte) 31)];
    }

    @Override
    public final int getHeight(int index) {
        int innerValue = innerValues[index];
        int outerValue = outerValues[index];
        if (innerValue != -1) {
            return innerValue;
        }
        if (outerValue != -1) {
            return outerValue | 0x10000;
        }
        return -1;
    }

    final int innerValueB() {
        return innerValues[selector.currentIndex((byte) 53)];
    }

    /**
     * Only the array references are assigned, so later writes into the entry's arrays show up here
     * as well.
     */
    IndexedLookup(TextureBindingState selector, IndexEntry entry) {
        super(entry);
        outerValues = null;
        this.selector = selector;
        innerValues = entry.innerValues;
        outerValues = entry.outerValues;
    }

    final int innerValueC() {
        return innerValues[selector.currentIndex((byte) 84)];
    }

    final int outerValueC() {
        return outerValues[selector.currentIndex((byte) 126)];
    }

    final int outerValueD() {
        return outerValues[selector.currentIndex((byte) 34)];
    }
}
