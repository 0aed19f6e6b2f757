/*
 * A three-state setting (STATE_A 0, STATE_B 1, STATE_C 2) whose default, limit, maximum and off
 * state are all 2, gated by settings.ranks. When ranks reads 0 (STATE_A), the status methods
 * return 3, isTriStateSet returns false and validateTriState forces the value to 0; otherwise the
 * status is 1. validateTriState then replaces anything outside 0..2 with the default 2. The static
 * refreshEntries lays out every widget in a group and clamps its scroll.
 */
package unnamed;

public class TriStateValue extends StateBase {

    public static final int STATE_A = 0;
    public static final int STATE_B = 1;
    public static final int STATE_C = 2;

    public TriStateValue(SettingsState block) {
        super(block);
    }
    public TriStateValue(int state, SettingsState block) {
        super(state, block);
    }

    @Override
    int getMaxState() {
        return 2;
    }

    @Override
    int getStateOff() {
        return 2;
    }

    @Override
    int getStateLimit() {
        return 2;
    }

    @Override
    void assignValue(int state) {
        this.value = 2114455607 * state;
    }

    /**
     * Stores the state times 2114455607; the getters decode it by multiplying by 1967009159.
     */
    @Override
    void setValue(int state, int dontcare) {
        try {
            this.value = 2114455607 * state;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aii.q(").append(')').toString());
        }
    }

    public int getTriStateValue(byte dontcare) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aii.e(").append(')').toString());
        }
    }

    public int getTriStateAlt(){return 1967009159 * this.value;}

    public int getTriStateAltTwo(){return 1967009159 * this.value;}

    @Override
    void assignValueCopy(int state) {
        this.value = 2114455607 * state;
    }

    public int getTriStateCopy() {return 1967009159 * this.value;}

    public int getTriStateAltThree(){return 1967009159 * this.value;}

    public boolean isTriStateSet(int dontcare) {
        try {
            if(settings.ranks.getValue(851168060) == STATE_A) return false;
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aii.x(").append(')').toString());
        }
    }

    public void validateTriState(byte dontcare) {
        try {
            // Storing 0 directly matches its encoded form, since 0 times 2114455607 is 0, and the
            // range check that follows keeps it.
            if (settings.ranks.getValue(851168060) == STATE_A) this.value = STATE_A;
            // Example: a value that decodes to 3 becomes defaultValue (2) re-encoded; 0 to 2 are
            // kept.
            if (this.value * 1967009159 < 0 || this.value * 1967009159 > 2) this.value = defaultValue(-666530613) * 2114455607;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aii.j(").append(')').toString());
        }
    }


    @Override
    public int statusFor(int value, int bogusDontCare) {
        try {
            // Only the ranks value matters, not the state passed in: 0 gives 3, anything else
            // gives 1.
            if(settings.ranks.getValue(851168060) == STATE_A) return 3;
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aii.w(").append(')').toString());
        }
    }


    @Override
    int defaultValue(int dontcare) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aii.p(").append(')').toString());
        }
    }


    @Override
    public int statusForIndex(int value) {
        if(settings.ranks.getValue(851168060) == STATE_A) return 3;
        return 1;
    }


    @Override
    public int statusOf(int dontcare) {
        if(settings.ranks.getValue(851168060) == STATE_A) return 3;
        return 1;
    }

    public static void refreshEntries(SlotTable[] widgetEntries, int groupID, int windowWidth, int windowHeight, boolean resizable,byte bogusDontCare3) {
        try {
            // Only non-null widgets whose decoded groupId equals groupID are updated; all others
            // are skipped.
            for(int i = 0; i < widgetEntries.length; ++i) {
                SlotTable widget = widgetEntries[i];
                if(widget != null && groupID == -1414331655 * widget.groupId) {
                    // Bounds are recomputed first so that the scroll clamps below use the new
                    // width and height.
                    BoxSize.updateWidgetBounds(widget, windowWidth, windowHeight, resizable,435774596);
                    NameHash.layoutWidgetBounds(widget, windowWidth, windowHeight,-1857828668);
                    // When the decoded scrollX is above the decoded lowCount minus the width, it
                    // is reassigned from lowCount and width. The lower clamp runs next, so content
                    // narrower than the widget leaves the scroll at 0.
                    if(widget.scrollX * -48446967 > widget.lowCount * 1528090767 - -1846767001 * widget.width) widget.scrollX = -749091881 * widget.lowCount - 904072431 * widget.width;
                    if(widget.scrollX * -48446967 < 0) widget.scrollX = 0;
                    // Same two clamps for scrollY, measured against highCount and height.
                    if(widget.scrollY * -1671014983 > -1954589473 * widget.highCount - widget.height * -2043561287) widget.scrollY = -470594729 * widget.highCount - 1266224385 * widget.height;
                    if(widget.scrollY * -1671014983 < 0) widget.scrollY = 0;
                    // Only widgets whose decoded flagsByte is 0 have their slot refreshed through
                    // CachedEntry.refreshSlot.
                    if(0 == widget.flagsByte * 302686877) CachedEntry.refreshSlot(widgetEntries, widget, resizable,1077765215);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aii.km(").append(')').toString());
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
}
