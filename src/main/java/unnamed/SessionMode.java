/*
 * Defines five fixed modes, each pairing an int code with an enabled flag: codes 0 and 1 are
 * disabled and codes 2 to 4 are enabled. fromCode and fromCodeAlt map a raw code back to its
 * instance, and three accessors expose the flag. Of the remaining four methods, which take a
 * ScriptState, three read its int stack and noop leaves it untouched.
 */
package unnamed;

public class SessionMode {
    public static final SessionMode NONE = new SessionMode(0, false);
    public static final SessionMode MODE_ONE = new SessionMode(1, false);
    /**
     * Stored multiplied by 1424377557 and compared in fromCode after multiplying by 391823997.
     * Being public, it is seen by outside readers in scaled form.
     */
    public final int modeCode;
    final boolean enabled;

    public boolean isEnabledChecked(byte dummy) {
        try {
            return this.enabled;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gs.w(" + ')');
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Tests NONE, MODE_ONE, MODE_ALT_TWO, MODE_ALT_THREE and MODE_ALT_FOUR in that order and
     * returns the first whose read-back code equals code. It returns null for any unmatched code,
     * so callers must handle null.
     */
    public static SessionMode fromCode(int code) {
        if (NONE.modeCode * 391823997 == code) {
            return NONE;
        } else if (code == MODE_ONE.modeCode * 391823997) {
            return MODE_ONE;
        } else if (code == MODE_ALT_TWO.modeCode * 391823997) {
            return MODE_ALT_TWO;
        } else if (code == MODE_ALT_THREE.modeCode * 391823997) {
            return MODE_ALT_THREE;
        } else {
            return MODE_ALT_FOUR.modeCode * 391823997 == code ? MODE_ALT_FOUR : null;
        }
    }

    /**
     * fromCode, with the guard PlayerUpdater passes when it reads a camera update block.
     */
    static SessionMode fromCode(int code, int dummy) {
        return fromCode(code);
    }

    SessionMode(int modeCode, boolean enabled) {
        try {
            this.modeCode = modeCode * 1424377557;
            this.enabled = enabled;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gs.<init>(" + ')');
        }
    }

    static final SessionMode MODE_ALT_TWO;
    static final SessionMode MODE_ALT_THREE;
    static final SessionMode MODE_ALT_FOUR;

    static {
        MODE_ALT_TWO = new SessionMode(2, true);
        MODE_ALT_THREE = new SessionMode(3, true);
        MODE_ALT_FOUR = new SessionMode(4, true);
    }

    /**
     * The kinds of Camera2's look-at controller by code, FIRST being code 0 and FIFTH code 4:
     * FIRST places a fixed target, SECOND follows one, the enabled three run curves.
     */
    static final SessionMode FIRST = NONE;
    static final SessionMode SECOND = MODE_ONE;
    /**
     * These aliases follow the static block in source order, so MODE_ALT_TWO to MODE_ALT_FOUR are
     * already built when they are read. If moved above the block, THIRD to FIFTH would be null.
     */
    static final SessionMode THIRD = MODE_ALT_TWO;
    static final SessionMode FOURTH = MODE_ALT_THREE;
    static final SessionMode FIFTH = MODE_ALT_FOUR;

    public boolean isActive() {
        return this.enabled;
    }

    /**
     * Makes the same comparisons in the same order as fromCode and gives the same null result for
     * unknown codes.
     */
    public static SessionMode fromCodeAlt(int code) {
        if (NONE.modeCode * 391823997 == code) {
            return NONE;
        } else if (code == MODE_ONE.modeCode * 391823997) {
            return MODE_ONE;
        } else if (code == MODE_ALT_TWO.modeCode * 391823997) {
            return MODE_ALT_TWO;
        } else if (code == MODE_ALT_THREE.modeCode * 391823997) {
            return MODE_ALT_THREE;
        } else {
            return MODE_ALT_FOUR.modeCode * 391823997 == code ? MODE_ALT_FOUR : null;
        }
    }

    static final void handleInterface(ScriptState frame, int dummy) {
        try {
            int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // id >> 16 selects the modelCaches entry. For example, id 327683, which is 5 * 65536 +
            // 3, picks index 5, while a negative id gives a negative index that throws and is
            // wrapped.
            ClientUtils2.applyObjectDef(SceneObjectList.getWidgetById(id, (short)32494), SlotTable.modelCaches[id >> 16], false, 1, frame, 884402171);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gs.he(" + ')');
        }
    }

    static final void loadArrayElement(ScriptState frame, int dummy) {
        try {
            // Moves by 1591818214, twice the 795909107 step used elsewhere, so two adjacent slots
            // are read. Together with the later adjustment, the net move equals one single step.
            frame.stackPointer -= -1591818214;
            int id = frame.intStack[frame.stackPointer * 291343045];
            int index = frame.intStack[1 + 291343045 * frame.stackPointer];
            // An index outside codes throws ArrayIndexOutOfBoundsException, which the catch wraps.
            int value = ImageSpriteLoader.sharedSource.getOrLoad(id, 1475658803).codes[index];
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gs.aet(" + ')');
        }
    }

    static final void noop(ScriptState frame, int dummy) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gs.aqo(" + ')');
        }
    }

    static final void subtractStackTop(ScriptState frame, int dummy) {
        try {
            frame.stackPointer -= -1591818214;
            int left = frame.intStack[291343045 * frame.stackPointer];
            int right = frame.intStack[1 + 291343045 * frame.stackPointer];
            // left comes from the lower slot and right from the one above it, so the result is
            // left minus right. Overflow wraps: Integer.MIN_VALUE minus 1 gives Integer.MAX_VALUE.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = left - right;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gs.aas(" + ')');
        }
    }
}
