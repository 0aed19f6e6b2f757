/*
 * Keeps an on/off setting whose decoded value may only be 0 or 1, stored encoded in the inherited
 * value field. normalize, clampState, fixState, validateState, refreshState and checkState all
 * apply one repair: any other decoded value is replaced by computeNext, which is 1. The resolve
 * and check methods return 1 for every input, and the start, minimum and end states are all 1.
 */
package unnamed;

public class FlagState extends StateBase {

    public static final int STATE_ON = 1;

    public static final int STATE_OFF = 0;

    public FlagState(int start, SettingsState settings) {
        super(start, settings);
    }

    public void normalize(int dummy) {
        try {
            // Both tests must fail before the reset happens. Example: a decoded 2 is neither 1 nor
            // 0 and becomes 1; a decoded 0 is kept.
            if (this.value * 1967009159 != 1 && 1967009159 * this.value != 0) {
                this.value = this.computeNext(-507466822) * 2114455607;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiq.j(" + ')');
        }
    }

    public int getRawValue() {
        return 1967009159 * this.value;
    }

    // The value is stored encoded; multiplying by 1967009159 decodes it
    @Override
    void setValue(int newValue) {
        // getRawValue, getValueAt and getCurrent read back values written here and by applyValue
        // and setState.
        this.value = newValue * 2114455607;
    }

    @Override
    int computeNext(int dummy) {
        try {
            return 1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiq.p(" + ')');
        }
    }

    public int getValueAt(int dummy) {
        try {
            return 1967009159 * this.value;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiq.x(" + ')');
        }
    }

    @Override
    int resolveState(int candidate, int dummy) {
        try {
            // Returns 1 whatever the candidate, just as checkNext and checkPrev do.
            return 1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiq.w(" + ')');
        }
    }

    @Override
    int getStartState() {
        return 1;
    }

    @Override
    int getMinState() {
        return 1;
    }

    @Override
    int getEndState() {
        return 1;
    }

    @Override
    int checkNext(int candidate) {
        return 1;
    }

    @Override
    int checkPrev(int candidate) {
        return 1;
    }

    @Override
    void applyValue(int newValue) {
        this.value = newValue * 2114455607;
    }

    /**
     * Makes the same 0-or-1 check as normalize, without its exception wrapping; fixState,
     * validateState, refreshState and checkState below repeat it.
     */
    public void clampState() {
        if (this.value * 1967009159 != 1 && 1967009159 * this.value != 0) {
            this.value = this.computeNext(-268804630) * 2114455607;
        }
    }

    public void fixState() {
        if (this.value * 1967009159 != 1 && 1967009159 * this.value != 0) {
            this.value = this.computeNext(1994621381) * 2114455607;
        }
    }

    public void validateState() {
        if (this.value * 1967009159 != 1 && 1967009159 * this.value != 0) {
            this.value = this.computeNext(-900502900) * 2114455607;
        }
    }

    public void refreshState() {
        if (this.value * 1967009159 != 1 && 1967009159 * this.value != 0) {
            this.value = this.computeNext(215496889) * 2114455607;
        }
    }

    @Override
    void setState(int newValue, int dummy) {
        try {
            this.value = newValue * 2114455607;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aiq.q(" + ')');
        }
    }

    public void checkState() {
        if (this.value * 1967009159 != 1 && 1967009159 * this.value != 0) {
            this.value = this.computeNext(1794141498) * 2114455607;
        }
    }

    public int getCurrent() {
        return 1967009159 * this.value;
    }

    public FlagState(SettingsState settings) {
        super(settings);
    }

    /**
     * Delegates to computeNext, so it returns 1, the value the repairs reset to.
     */
    int getDefault(int guard) {
        return computeNext(guard);
    }

    int getStatus(int value, int guard) {
        return resolveState(value, guard);
    }

    /**
     * Delegates to setState, which stores the value encoded.
     */
    void setRaw(int value, int guard) {
        setState(value, guard);
    }
}
