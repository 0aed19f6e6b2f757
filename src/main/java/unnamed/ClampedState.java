/*
 * Keeps a setting whose decoded value must lie from 0 to 2, stored encoded in the inherited value
 * field. normalize, clampState and refreshState share one repair: any decoded value outside 0..2
 * becomes computeNext, which is 1. resolveState, checkNext and checkPrev all give 2 only when the
 * candidate is nonzero and the weather state read from settings is not 1; in every other case they
 * give 1. A static helper writes the script writer's locked flag onto an integer stack.
 */
package unnamed;

public class ClampedState extends StateBase {

    public static final int STATE_BUSY = 2;

    static final int STATE_READY = 1;

    public static final int STATE_IDLE = 0;

    @Override
    public int resolveState(int candidate, int dummy) {
        try {
            // Example: candidate 0 gives 1 whatever the weather state; candidate 1 with a weather
            // state of 0 gives 2, and with a weather state of 1 gives 1.
            if (0 != candidate && this.settings.weather.readState((byte) 1) != 1) {
                return 2;
            } else {
                return 1;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aip.w(" + ')');
        }
    }

    /**
     * Both this method and isAllowed return true whatever the current value.
     */
    public boolean isReady() {
        return true;
    }

    public void normalize(int dummy) {
        try {
            // Example: a decoded 3 is above 2 and becomes 1; a decoded -1 also becomes 1.
            if (this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
                this.value = this.computeNext(-1216928743) * 2114455607;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aip.j(" + ')');
        }
    }

    public int getValue(int dummy) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aip.e(" + ')');
        }
    }

    public boolean isAllowed(int dummy) {
        try {
            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aip.x(" + ')');
        }
    }

    public int peekValue() {
        return this.value * 1967009159;
    }

    @Override
    int computeNext(int dummy) {
        try {
            return 1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aip.p(" + ')');
        }
    }

    public ClampedState(int start, SettingsState settings) {
        super(start, settings);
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
    public int checkNext(int candidate) {
        // Uses the same rule as resolveState, so the two always agree for the same candidate and
        // weather state.
        if (0 != candidate && this.settings.weather.readState((byte) 1) != 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int checkPrev(int candidate) {
        if (0 != candidate && this.settings.weather.readState((byte) 1) != 1) {
            return 2;
        } else {
            return 1;
        }
    }

    // The value is stored encoded; multiplying by 1967009159 decodes it
    @Override
    void setValue(int newValue) {
        this.value = newValue * 2114455607;
    }

    @Override
    void applyValue(int newValue) {
        this.value = newValue * 2114455607;
    }

    /**
     * Makes the same bounds check and reset as normalize and refreshState, but without the
     * exception wrapping.
     */
    public void clampState() {
        if (this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
            this.value = this.computeNext(-790450390) * 2114455607;
        }
    }

    public void refreshState() {
        if (this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
            this.value = this.computeNext(594167310) * 2114455607;
        }
    }

    public int getCurrent() {
        return this.value * 1967009159;
    }

    public ClampedState(SettingsState settings) {
        super(settings);
    }

    @Override
    void setState(int newValue, int dummy) {
        try {
            this.value = newValue * 2114455607;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aip.q(" + ')');
        }
    }

    static final void pushFlag(ScriptState script, int dummy) {
        try {
            // The stored stack pointer is shifted by a fixed encoded step and then decoded with
            // 291343045. The writer's locked flag is written as 1 or 0 into the slot just below
            // that decoded pointer.
            script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = script.writer.locked ? 1 : 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aip.yi(" + ')');
        }
    }

    /**
     * Delegates to computeNext, passing guard unchanged.
     */
    int getDefault(int guard) {
        return computeNext(guard);
    }

    int getStatus(int value, int guard) {
        return resolveState(value, guard);
    }

    /**
     * Delegates to setState, so the value is stored encoded and any RuntimeException is wrapped.
     */
    void setRaw(int value, int guard) {
        setState(value, guard);
    }
}
