/*
 * A setting with states 0 to 2 (STATE_LOW, STATE_HIGH) whose default, limit and off state are 0
 * and whose maximum is 2. statusOf, statusForIndex and statusFor return 2 for state 2 and 1 for
 * anything else, and the boolean checks return true. validateValue and validateValueAt replace a
 * stored value outside 0..2 with 0. The class also holds a shared Enums reference and a script
 * helper that pushes a widget's map-square size.
 */
package unnamed;

public class ToggleStateAlt extends StateBase {

    public static Enums instanceCache;

    static final int STATE_LOW = 0;
    static final int STATE_HIGH = 2;


    @Override
    public int statusOf(int state) {
        // Example: state 2 gives 2; states 0, 1 or any other number give 1.
        if(2 == state) return 2;
        return 1;
    }

    public int getValue() {
        return 1967009159 * this.value;
    }


    public void validateValueAt(int bogusParam) {
        try {
            // A value that decodes to 3 or -1 is reset to defaultValue, which is 0; 0, 1 and 2 are
            // kept.
            if (this.value * 1967009159 < 0 || 1967009159 * this.value > 2) this.value = defaultValue(-283406222) * 2114455607;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aih.j(").append(')').toString());
        }
    }

    @Override
    int defaultValue(int dontcare) {
        try {
            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aih.p(").append(')').toString());
        }
    }

    public ToggleStateAlt(int value, SettingsState block) {super(value, block);}

    public ToggleStateAlt(SettingsState block) {super(block);}

    public boolean isSet() {return true;}

    @Override
    public int statusForIndex(int index) {
        if(2 == index) return 2;
        return 1;
    }

    /**
     * Stores the state times 2114455607; the getters decode it by multiplying by 1967009159.
     */
    @Override
    void setValue(int state, int dontcare) {
        try {
            this.value = 2114455607 * state;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aih.q(").append(')').toString());
        }
    }

    @Override
    void assignValue(int state) {
        this.value = 2114455607 * state;
    }

    @Override
    public int statusFor(int state, int widgetIndex) {
        try {
            if(2 == state) return 2;
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aih.w(").append(')').toString());
        }
    }

    public int getValueHash() {
        return 1967009159 * this.value;
    }

    public boolean isReady() {return true;}

    @Override
    int getStateLimit() {
        return STATE_LOW;
    }

    public void validateValue() {
        if (this.value * 1967009159 < 0 || 1967009159 * this.value > 2) this.value = defaultValue(-117194358) * 2114455607;
    }

    @Override
    int getMaxState() {return STATE_HIGH;}

    @Override
    int getStateOff() {return STATE_LOW;}

    static final void pushItemSlot(ScriptState state,int bogusDontcare) {
        try {
            // Pops the widget id from the script's int stack and looks up that widget.
            SlotTable widget = SceneObjectList.getWidgetById(state.intStack[(state.stackPointer -= -795909107) * 291343045], (short)22392);

            // Width and height stay -1 when buildMapSquare returns null.
            int x = -1;
            int y = -1;
            FrameCache snap = widget.buildMapSquare(BoxSize.cache,(byte)-116);
            if (null != snap) {
                x = -1955247891 * snap.width;
                y = snap.height * 387931895;
            }

            // x and then y are written to the int stack, each after stackPointer is moved by the
            // same encoded step.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = x;
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = y;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aih.sk(").append(')').toString());
        }
    }

    public boolean isActiveAlt() {return true;}

    public boolean isEnabledAlt() {return true;}

    @Override
    void assignValueCopy(int state) {
        this.value = 2114455607 * state;
    }

    public int getValueCopy(byte dontcare) {
        try {
            return 1967009159 * this.value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aih.e(").append(')').toString());
        }
    }

    public int getValueAlt() {return 1967009159 * this.value;}

    public boolean isOpen(byte bogusParam2) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aih.x(").append(')').toString());
        }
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

    /**
     * Delegates to getValueCopy with the same byte.
     */
    public int getValue(byte unused) {
        return getValueCopy(unused);
    }
}
