/*
 * Holds one setting as an encoded int whose decoded range is 0 through 2, with the value and
 * settings fields inherited from StateBase. Every setter multiplies its argument by 2114455607,
 * and every getter multiplies the stored field by 1967009159, so callers only ever see decoded
 * numbers. The validate and clamp methods repair the stored value against the sound bank and then
 * against the range. The min, max, default and mode queries return fixed constants.
 */
package unnamed;

public class IdleStateSlot extends StateBase {

    public static final int IDLE_ZERO = 0;

    public static final int IDLE_ONE = 1;

    public static final int IDLE_TWO = 2;

    static String pendingText;

    @Override
    int pickMode(int opaque) {
        return 1;
    }

    public IdleStateSlot(int value, SettingsState settings) {
        super(value, settings);
    }

    public void validateIdleState(int opaque) {
        try {
            // A decoded 2 is lowered to 1 only when getValueCopy also returns 2. 2114455607 is the
            // stored form of 1. Otherwise the value is left alone before the range check.
            if(settings.soundBank.getValueCopy((byte)-18) == 2 && 2 == this.value * 1967009159) {
                this.value = 2114455607;
            }

            // Out-of-range example: a decoded 5 fails the check, resolveState returns 2, and the
            // stored value becomes 2 * 2114455607.
            if(1967009159 * this.value < 0 || 1967009159 * this.value > 2) {
                this.value = this.resolveState(-230248070) * 2114455607;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aio.j(" + ')');
        }

    }

    @Override
    int getMaxState() {
        return 2;
    }

    @Override
    int selectMode(int option, int opaque) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aio.w(" + ')');
        }
    }

    @Override
    void setStateWithFlag(int value, int flag) {
        try {
            this.value = value * 2114455607;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aio.q(" + ')');
        }
    }

    public int getIdleState(int opaque) {
        try {
            return 1967009159 * this.value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aio.x(" + ')');
        }
    }

    public void clampIdleState() {
        // This runs the same two steps as validateIdleState. Only the byte passed to getValueCopy
        // differs.
        if(settings.soundBank.getValueCopy((byte)9) == 2 && 2 == this.value * 1967009159) {
            this.value = 2114455607;
        }

        if(1967009159 * this.value < 0 || 1967009159 * this.value > 2) {
            this.value = this.resolveState(-879096362) * 2114455607;
        }

    }

    public int getIdleValue() {
        return 1967009159 * this.value;
    }

    @Override
    int getMinState() {
        return 2;
    }

    @Override
    int getDefaultMode() {
        return 2;
    }

    @Override
    int selectAltMode(int opaque) {
        return 1;
    }

    @Override
    int resolveState(int opaque) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aio.p(" + ')');
        }
    }

    @Override
    void setState(int value) {
        this.value = value * 2114455607;
    }

    @Override
    void setStateAlt(int value) {
        this.value = value * 2114455607;
    }

    public IdleStateSlot(SettingsState settings) {
        super(settings);
    }

    int getDefault(int guard) {
        return resolveState(guard);
    }

    int getStatus(int value, int guard) {
        return selectMode(value, guard);
    }

    void setRaw(int value, int guard) {
        setStateWithFlag(value, guard);
    }

    /**
     * The current state, in the form LoginFlow's option block reads each setting.
     */
    public int getValue(byte guard) {
        return 1967009159 * this.value;
    }
}
