/*
 * A StateBase setting held at on: defaultValue, getStateLimit, getMaxState and getStateOff all
 * return STATE_FIXED_ON (1), every status query returns 1, and isActive returns true. The value
 * field still keeps whatever is written. It stores the state multiplied by 2114455607, and the
 * getters read it back by multiplying by 1967009159. validateFixed replaces anything other than 0
 * or 1 with the default.
 */
package unnamed;

public class FixedStateValue extends StateBase {

    public static final int STATE_FIXED_OFF = 0;
    public static final int STATE_FIXED_ON = 1;

    /**
     * Always 1, so a reset through validateFixed always lands on the on state.
     */
    @Override
    int defaultValue(int dontcare) {
        try {
            return STATE_FIXED_ON;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aik.p(").append(')').toString());
        }
    }

    public FixedStateValue(int state, SettingsState block) {
        super(state, block);
    }

    /**
     * Stores the state times 2114455607; every getter multiplies by 1967009159, so any write must
     * use this same factor for reads to return the state.
     */
    @Override
    void assignValue(int state) {
        this.value = 2114455607 * state;
    }

    /**
     * Same encoded store as assignValue, with any RuntimeException wrapped through
     * ErrorWrap.wrapException and rethrown.
     */
    @Override
    void setValue(int state, int dontcare) {
        try {
            this.value = 2114455607 * state;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aik.q(").append(')').toString());
        }
    }

    public FixedStateValue(SettingsState block) {
        super(block);
    }

    public boolean isActive(int bogusQ) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aik.x(").append(')').toString());
        }
    }

    @Override
    public int statusFor(int state, int widgetIndex) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aik.w(").append(')').toString());
        }
    }

    @Override
    public int statusForIndex(int index) {return 1;}

    @Override
    int getStateLimit() {
        return STATE_FIXED_ON;
    }

    @Override
    int getMaxState() {
        return STATE_FIXED_ON;
    }

    @Override
    int getStateOff() {
        return STATE_FIXED_ON;
    }

    public int getFixedValue(int dontcare) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aik.e(").append(')').toString());
        }
    }

    public void validateFixed(byte dontcare) {
        try {
            // Only 0 and 1 are kept; e.g. a stored state that decodes to 5 fails both tests and
            // becomes defaultValue (1) re-encoded with the write factor.
            if (this.value * 1967009159 != STATE_FIXED_ON && this.value * 1967009159 != STATE_FIXED_OFF) {
                this.value = defaultValue(173859385) * 2114455607;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aik.j(").append(')').toString());
        }
    }

    @Override
    public int statusOf(int value) {return 1;}

    /**
     * Same decoded read as getFixedValue, without the exception wrapping.
     */
    public int getFixedCopy() {
        return this.value * 1967009159;
    }

    public int getFixedAlt() {
        return this.value * 1967009159;
    }

    @Override
    void assignValueCopy(int state) {
        this.value = 2114455607 * state;
    }

    /**
     * getDefault, getStatus and setRaw pass their arguments unchanged to defaultValue, statusFor
     * and setValue.
     */
    int getDefault(int guard) {
        return defaultValue(guard);
    }

    int getStatus(int value, int guard) {
        return statusFor(value, guard);
    }

    void setRaw(int value, int guard) {
        setValue(value, guard);
    }
}
