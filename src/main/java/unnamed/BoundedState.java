/*
 * Keeps a small integer setting whose decoded value must lie from 0 to 3, held in the inherited
 * value field in encoded form and read back by multiplying by 1967009159. The normalize,
 * clampState and fixState methods apply the same repair: a decoded value outside 0..3 is replaced
 * by computeNext, which is 1. checkPrev, checkNext and resolveState each answer 3 or 1, depending
 * on whether MenuAction.isMovementType accepts a state read from settings.configDefaults. A static
 * helper turns separate date and time fields into epoch milliseconds through a shared calendar.
 */
package unnamed;

public class BoundedState extends StateBase {

    static final int STATE_THREE = 3;

    static final int STATE_ONE = 1;

    static final int STATE_ZERO = 0;

    @Override
    void setState(int newValue, int dummy) {
        try {
            // Writes the same encoded form that setValue and applyValue write. A RuntimeException
            // is rethrown as whatever ErrorWrap.wrapException returns for it, with a label naming
            // this method.
            this.value = newValue * 2114455607;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ait.q(" + ')');
        }
    }

    public BoundedState(int start, SettingsState settings) {
        super(start, settings);
    }

    public void normalize(int dummy) {
        try {
            // Example: a decoded 5 fails the upper bound and is replaced by 1; decoded values 0
            // through 3 are left as they are.
            if (this.value * 1967009159 < 0 || this.value * 1967009159 > 3) {
                this.value = this.computeNext(-650551202) * 2114455607;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ait.j(" + ')');
        }
    }

    @Override
    int computeNext(int dummy) {
        try {
            return 1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ait.p(" + ')');
        }
    }

    public BoundedState(SettingsState settings) {
        super(settings);
    }

    public void clampState() {
        if (this.value * 1967009159 < 0 || this.value * 1967009159 > 3) {
            this.value = this.computeNext(631032607) * 2114455607;
        }
    }

    @Override
    int checkPrev(int candidate) {
        // Gives 3 when MenuAction does not treat the configDefaults state as a movement type,
        // otherwise 1; checkNext and resolveState make the same test.
        if (!MenuAction.isMovementType(this.settings.configDefaults.readState((byte) -1), 2063244030)) {
            return 3;
        } else {
            return 1;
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
        if (!MenuAction.isMovementType(this.settings.configDefaults.readState((byte) 83), 1518192578)) {
            return 3;
        } else {
            return 1;
        }
    }

    public int getValueAt(int dummy) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ait.x(" + ')');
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

    public void fixState() {
        if (this.value * 1967009159 < 0 || this.value * 1967009159 > 3) {
            this.value = this.computeNext(-1672202162) * 2114455607;
        }
    }

    @Override
    int resolveState(int candidate, int dummy) {
        try {
            if (!MenuAction.isMovementType(this.settings.configDefaults.readState((byte) -42), 1935262497)) {
                return 3;
            } else {
                return 1;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ait.w(" + ')');
        }
    }

    public static long toEpochMillis(int second, int minute, int hours, int day, int month, int year, byte dummy) {
        try {
            // Clearing first stops fields that the six-argument set leaves alone from carrying
            // over from an earlier call on the shared calendar.
            CalendarHolder.calendar.clear();
            // The arguments arrive smallest unit first but are passed largest first: year, month,
            // day, hours, minute, second.
            CalendarHolder.calendar.set(year, month, day, hours, minute, second);
            return CalendarHolder.calendar.getTime().getTime();
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ait.m(" + ')');
        }
    }

    /**
     * Delegates to computeNext with guard passed through, so it yields the same reset value that
     * the range repairs use.
     */
    int getDefault(int guard) {
        return computeNext(guard);
    }

    int getStatus(int value, int guard) {
        return resolveState(value, guard);
    }

    /**
     * Delegates to setState, so the value is stored encoded and failures are wrapped in the same
     * way.
     */
    void setRaw(int value, int guard) {
        setState(value, guard);
    }
}
