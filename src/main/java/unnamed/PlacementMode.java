/*
 * Defines three placement modes built from 2, 1 and 0, with DISABLED as another name for NONE.
 * Every IndexedValue accessor, key included, computes the same result from value. The three list
 * methods each return a new array in HIGH, LOW, NONE order, with DISABLED not listed separately. A
 * static helper reads an optional int array operand off a script stack.
 */
package unnamed;

public class PlacementMode implements IndexedValue {

    final int value;
    public static final PlacementMode HIGH = new PlacementMode(2);
    static final PlacementMode LOW = new PlacementMode(1);
    /**
     * NONE must stay declared before DISABLED, because static fields initialize in order and
     * DISABLED would otherwise copy null.
     */
    static final PlacementMode NONE = new PlacementMode(0);
    /** The mode that turns the merge off; a loc type without a merge mode holds it. */
    static final PlacementMode DISABLED = NONE;

    @Override
    public int getId() {
        return this.value * 1737092329;
    }

    PlacementMode(int value) {
        try {
            this.value = value * -1119507623;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sr.<init>(").append(')').toString());
        }
    }

    @Override
    public int getCode() {
        return this.value * 1737092329;
    }

    /**
     * Each call builds a new array, so callers may change it without affecting the constants.
     */
    static PlacementMode[] values() {
        return new PlacementMode[] {HIGH, LOW, NONE};
    }

    @Override
    public int getCodeFor(int i) {
        try {
            return this.value * 1737092329;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sr.w(").append(')').toString());
        }
    }

    static PlacementMode[] allModes() {
        return new PlacementMode[] {HIGH, LOW, NONE};
    }

    @Override
    public int getSlot() {
        return this.value * 1737092329;
    }

    static PlacementMode[] listModes() {
        return new PlacementMode[] {HIGH, LOW, NONE};
    }

    // a signature ending in 'Y' carries an int array: its length, then the elements, on the stack
    static final int[] readIntArrayOperand(String signature, ScriptState state, byte ignored) {
        try {
            int[] values = null;
            // An empty signature, or one not ending in 'Y', reads nothing and returns null.
            if (signature.length() > 0 && signature.charAt(signature.length() - 1) == 'Y') {
                int count = state.intStack[(state.stackPointer -= -795909107) * 291343045];
                // A count of zero or less is still consumed but yields null rather than an empty
                // array.
                if (count > 0) {
                    values = new int[count];

                    // Elements are read back to front: with a count of 3, the first read fills
                    // values[2] and the last fills values[0].
                    while (count-- > 0) {
                        values[count] = state.intStack[(state.stackPointer -= -795909107) * 291343045];
                    }
                }

                return values;
            } else {
                return values;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sr.lq(").append(')').toString());
        }
    }

    public int key(int guard) {
        return getCodeFor(guard);
    }
}
