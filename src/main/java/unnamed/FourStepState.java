/*
 * Keeps a setting whose decoded value must lie from 0 to 4, stored encoded in the inherited value
 * field. Unlike the sibling classes, its start, minimum, end and reset value (computeNext) are all
 * 0. fixState and normalize share one repair that resets out-of-range values to 0. The resolve and
 * check methods return 1 for every candidate.
 */
package unnamed;

public class FourStepState extends StateBase {

    public static final int STATE_ONE = 1;

    public static final int STATE_THREE = 3;

    public static final int STATE_TWO = 2;

    public static final int STATE_FOUR = 4;

    public static final int STATE_ZERO = 0;

    public FourStepState(int start, SettingsState settings) {
        super(start, settings);
    }

    @Override
    int getStartState() {
        return 0;
    }

    public void fixState() {
        // Example: a decoded 7 exceeds 4 and a decoded -2 is below 0; both become 0. Decoded
        // values 0 through 4 are kept.
        if (this.value * 1967009159 < 0 || 4 < this.value * 1967009159) {
            this.value = this.computeNext(1360569031) * 2114455607;
        }
    }

    @Override
    int resolveState(int candidate, int dummy) {
        try {
            return 1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiu.w(" + ')');
        }
    }

    @Override
    int getEndState() {
        return 0;
    }

    @Override
    void setState(int newValue, int dummy) {
        try {
            this.value = newValue * 2114455607;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiu.q(" + ')');
        }
    }

    public int getValueAt(int dummy) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiu.x(" + ')');
        }
    }

    public int readValue() {
        return this.value * 1967009159;
    }

    @Override
    int getMinState() {
        return 0;
    }

    public FourStepState(SettingsState settings) {
        super(settings);
    }

    @Override
    int computeNext(int dummy) {
        try {
            // Returns 0, so a repaired value ends at the start state, not at 1 as in the other
            // state classes.
            return 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiu.p(" + ')');
        }
    }

    @Override
    int checkPrev(int candidate) {
        return 1;
    }

    // The value is stored encoded; multiplying by 1967009159 decodes it
    @Override
    void setValue(int newValue) {
        // The readers readValue and getValueAt decode what this method and applyValue store.
        this.value = newValue * 2114455607;
    }

    @Override
    void applyValue(int newValue) {
        this.value = newValue * 2114455607;
    }

    @Override
    int checkNext(int candidate) {
        return 1;
    }

    public void normalize(int dummy) {
        try {
            // Uses the same bound and reset as fixState; the only difference is that a
            // RuntimeException here is wrapped by ErrorWrap.
            if (this.value * 1967009159 < 0 || 4 < this.value * 1967009159) {
                this.value = this.computeNext(-1445524591) * 2114455607;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiu.j(" + ')');
        }
    }

    /**
     * Delegates to computeNext, so it returns 0.
     */
    int getDefault(int guard) {
        return computeNext(guard);
    }

    int getStatus(int value, int guard) {
        return resolveState(value, guard);
    }

    /**
     * Delegates to setState, passing guard through.
     */
    void setRaw(int value, int guard) {
        setState(value, guard);
    }
}
