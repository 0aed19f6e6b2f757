package unnamed;

/**
 * Keeps a setting whose allowed range comes from the StateFlag constants: the decoded value must
 * lie between STATE_ZERO's and STATE_TWO's opcodes, each decoded with 1059299623. The start,
 * minimum, end and reset values all come from STATE_ZERO the same way. normalize, refreshState,
 * clampValue, clampState, fixState, validateState and checkRange all use one repair. The resolve
 * and check methods return 1. A static script helper replaces the top of an integer stack with a
 * 1/0 answer taken from a cached unit.
 */
public class RangeState extends StateBase {

    @Override
    int checkNext(int candidate) {
        return 1;
    }

    public RangeState(SettingsState settings) {
        super(settings);
    }

    @Override
    int getMinState() {
        // The bound is decoded from the enum's opcode on every call, so it follows whatever
        // STATE_ZERO holds.
        return StateFlag.STATE_ZERO.opcode * 1059299623;
    }

    public void normalize(int dummy) {
        try {
            // Both limits are recomputed from StateFlag on each call. Any decoded value below
            // STATE_ZERO's or above STATE_TWO's decoded opcode is reset to computeNext.
            if (1967009159 * this.value < StateFlag.STATE_ZERO.opcode * 1059299623 || 1967009159 * this.value > StateFlag.STATE_TWO.opcode * 1059299623) {
                this.value = this.computeNext(1825295724) * 2114455607;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ais.j(" + ')');
        }
    }

    @Override
    int computeNext(int dummy) {
        try {
            // The reset target is the lower bound itself, so a repaired value always lands at the
            // bottom of the range.
            return StateFlag.STATE_ZERO.opcode * 1059299623;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ais.p(" + ')');
        }
    }

    public void refreshState() {
        if (1967009159 * this.value < StateFlag.STATE_ZERO.opcode * 1059299623 || 1967009159 * this.value > StateFlag.STATE_TWO.opcode * 1059299623) {
            this.value = this.computeNext(-1909758376) * 2114455607;
        }
    }

    @Override
    void setState(int newValue, int dummy) {
        try {
            this.value = newValue * 2114455607;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ais.q(" + ')');
        }
    }

    public int getValueAt(int dummy) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ais.x(" + ')');
        }
    }

    public int getRawValue() {
        return this.value * 1967009159;
    }

    public void clampValue() {
        // Uses the same bounds check and reset as normalize, without the exception wrapping; the
        // methods below repeat it.
        if (1967009159 * this.value < StateFlag.STATE_ZERO.opcode * 1059299623 || 1967009159 * this.value > StateFlag.STATE_TWO.opcode * 1059299623) {
            this.value = this.computeNext(-1571287384) * 2114455607;
        }
    }

    @Override
    int getEndState() {
        return StateFlag.STATE_ZERO.opcode * 1059299623;
    }

    @Override
    int resolveState(int candidate, int dummy) {
        try {
            return 1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ais.w(" + ')');
        }
    }

    @Override
    int checkPrev(int candidate) {
        return 1;
    }

    // The value is stored encoded; multiplying by 1967009159 decodes it
    @Override
    void setValue(int newValue) {
        this.value = newValue * 2114455607;
    }

    public void clampState() {
        if (1967009159 * this.value < StateFlag.STATE_ZERO.opcode * 1059299623 || 1967009159 * this.value > StateFlag.STATE_TWO.opcode * 1059299623) {
            this.value = this.computeNext(-1648286086) * 2114455607;
        }
    }

    public void fixState() {
        if (1967009159 * this.value < StateFlag.STATE_ZERO.opcode * 1059299623 || 1967009159 * this.value > StateFlag.STATE_TWO.opcode * 1059299623) {
            this.value = this.computeNext(1183981254) * 2114455607;
        }

    }

    @Override
    void applyValue(int newValue) {
        this.value = newValue * 2114455607;
    }

    @Override
    int getStartState() {
        return StateFlag.STATE_ZERO.opcode * 1059299623;
    }

    public void validateState() {
        if (1967009159 * this.value < StateFlag.STATE_ZERO.opcode * 1059299623 || 1967009159 * this.value > StateFlag.STATE_TWO.opcode * 1059299623) {
            this.value = this.computeNext(-1265694599) * 2114455607;
        }
    }

    public void checkRange() {
        if (1967009159 * this.value < StateFlag.STATE_ZERO.opcode * 1059299623 || 1967009159 * this.value > StateFlag.STATE_TWO.opcode * 1059299623) {
            this.value = this.computeNext(-992796831) * 2114455607;
        }

    }

    public RangeState(int start, SettingsState settings) {
        super(start, settings);
    }

    public int getStoredValue() {
        return this.value * 1967009159;
    }

    static void pushDateCheck(ScriptState script, int dummy) {
        try {
            // Reads the top slot, looks that id up in ModelSpawn.unitCache, and overwrites the
            // same slot with 1 if hasMinLevelAt holds for the default loader, else 0. The stack
            // pointer is only read, so the stack depth does not change. A RuntimeException from
            // the lookup or the check is wrapped by ErrorWrap.
            script.intStack[script.stackPointer * 291343045 - 1] = ModelSpawn.unitCache.lookup(script.intStack[script.stackPointer * 291343045 - 1], (byte) -102).hasMinLevelAt(CacheResource.defaultLoader, -795909107) ? 1 : 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ais.n(" + ')');
        }
    }

    /**
     * Delegates to computeNext, so it returns STATE_ZERO's decoded opcode.
     */
    int getDefault(int guard) {
        return computeNext(guard);
    }

    int getStatus(int value, int guard) {
        return resolveState(value, guard);
    }

    /**
     * Delegates to setState, so the value is stored encoded.
     */
    void setRaw(int value, int guard) {
        setState(value, guard);
    }
}
