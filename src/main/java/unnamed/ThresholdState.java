/*
 * Ties a ViewMode choice to a number read from the settings' graphics object, called mode here.
 * Below 245 only SMALL is allowed; below 500 HUGE is not allowed and is replaced by LARGE. Decoded
 * values outside the SMALL to TINY id range fall back to SMALL through computeNext.
 * updateThreshold, normalize and clampState apply these repairs in the same order. resolveState,
 * checkNext and checkPrev report the same limits as 3 or 1, and the four boolean checks report
 * whether mode has reached 245.
 */
package unnamed;

public class ThresholdState extends StateBase {

    public ThresholdState(int start, SettingsState settings) {
        super(start, settings);
    }

    public void updateThreshold() {
        // Mode is read fresh from the settings on each call, so the repair follows the current
        // graphics state.
        int mode = this.settings.getGraphics((byte) -94).getXOrigin((byte) 0);
        // This step runs before the HUGE check, so when mode is below 245 the value is already
        // SMALL and the HUGE-to-LARGE step cannot fire.
        if (mode < 245) {
            // The ViewMode id is stored with the -844582515 multiplier while comparisons use
            // -1940821413. Both multipliers appear together in every repair.
            this.value = -844582515 * ViewMode.SMALL.id;
        }

        // Example: with mode 300 and a HUGE value, the value becomes LARGE; with mode 600, HUGE is
        // kept if it is inside the range check below.
        if (1967009159 * this.value == -1940821413 * ViewMode.HUGE.id && mode < 500) {
            this.value = ViewMode.LARGE.id * -844582515;
        }

        // A final range guard: anything outside the decoded SMALL to TINY ids, including values
        // set by other writers, is reset to SMALL.
        if (this.value * 1967009159 < -1940821413 * ViewMode.SMALL.id || this.value * 1967009159 > -1940821413 * ViewMode.TINY.id) {
            this.value = this.computeNext(2091703839) * 2114455607;
        }
    }

    @Override
    int computeNext(int dummy) {
        try {
            return ViewMode.SMALL.id * -1940821413;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "air.p(" + ')');
        }
    }

    public boolean isBelowLimit(int dummy) {
        try {
            // True exactly when mode is at least 245, which is the case where resolveState does
            // not return 3 on its first test. isReady, isAvailable and isOpen use the same test.
            return this.settings.getGraphics((byte) -4).getXOrigin((byte) 0) >= 245;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "air.x(" + ')');
        }
    }

    @Override
    public int resolveState(int candidate, int dummy) {
        try {
            int mode = this.settings.getGraphics((byte) -40).getXOrigin((byte) 0);
            // Example: mode 100 gives 3 for any candidate. Mode 400 gives 3 for a HUGE candidate
            // and 1 for any other. Mode 600 gives 1 for every candidate.
            if (mode < 245) {
                return 3;
            } else if (candidate == -1940821413 * ViewMode.HUGE.id && mode < 500) {
                return 3;
            } else {
                return 1;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "air.w(" + ')');
        }
    }

    @Override
    public int checkPrev(int candidate) {
        // Uses the same rule as resolveState and checkNext, so the three agree for the same
        // candidate and mode.
        int mode = this.settings.getGraphics((byte) 99).getXOrigin((byte) 0);
        if (mode < 245) {
            return 3;
        } else if (candidate == -1940821413 * ViewMode.HUGE.id && mode < 500) {
            return 3;
        } else {
            return 1;
        }
    }

    public int getValue(short dummy) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "air.e(" + ')');
        }
    }

    public ThresholdState(SettingsState settings) {
        super(settings);
    }

    public void normalize(int dummy) {
        try {
            // Same three steps as updateThreshold and clampState; here a RuntimeException from
            // reading the graphics settings is wrapped by ErrorWrap.
            int mode = this.settings.getGraphics((byte) -15).getXOrigin((byte) 0);
            if (mode < 245) {
                this.value = ViewMode.SMALL.id * -844582515;
            }

            if (1967009159 * this.value == -1940821413 * ViewMode.HUGE.id && mode < 500) {
                this.value = ViewMode.LARGE.id * -844582515;
            }

            if (this.value * 1967009159 < -1940821413 * ViewMode.SMALL.id || this.value * 1967009159 > -1940821413 * ViewMode.TINY.id) {
                this.value = this.computeNext(1356058286) * 2114455607;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "air.j(" + ')');
        }
    }

    @Override
    int getEndState() {
        // Start, minimum, end and reset values are all the decoded SMALL id.
        return ViewMode.SMALL.id * -1940821413;
    }

    @Override
    public int checkNext(int candidate) {
        int mode = this.settings.getGraphics((byte) -42).getXOrigin((byte) 0);
        if (mode < 245) {
            return 3;
        } else if (candidate == -1940821413 * ViewMode.HUGE.id && mode < 500) {
            return 3;
        } else {
            return 1;
        }
    }

    public int getRawValue() {
        return this.value * 1967009159;
    }

    // The value is stored encoded; multiplying by 1967009159 decodes it
    @Override
    void setValue(int newValue) {
        this.value = newValue * 2114455607;
    }

    @Override
    int getStartState() {
        return ViewMode.SMALL.id * -1940821413;
    }

    public void clampState() {
        // Repeats updateThreshold's steps in the same order; reordering them would let a HUGE
        // value become LARGE even when mode is below 245.
        int mode = this.settings.getGraphics((byte) 20).getXOrigin((byte) 0);
        if (mode < 245) {
            this.value = ViewMode.SMALL.id * -844582515;
        }

        if (1967009159 * this.value == -1940821413 * ViewMode.HUGE.id && mode < 500) {
            this.value = ViewMode.LARGE.id * -844582515;
        }

        if (this.value * 1967009159 < -1940821413 * ViewMode.SMALL.id || this.value * 1967009159 > -1940821413 * ViewMode.TINY.id) {
            this.value = this.computeNext(864288003) * 2114455607;
        }

    }

    @Override
    int getMinState() {
        return ViewMode.SMALL.id * -1940821413;
    }

    public boolean isReady() {
        return this.settings.getGraphics((byte) -14).getXOrigin((byte) 0) >= 245;
    }

    public boolean isAvailable() {
        return this.settings.getGraphics((byte) -64).getXOrigin((byte) 0) >= 245;
    }

    public boolean isOpen() {
        return this.settings.getGraphics((byte) -12).getXOrigin((byte) 0) >= 245;
    }

    @Override
    void setState(int newValue, int dummy) {
        try {
            this.value = newValue * 2114455607;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "air.q(" + ')');
        }
    }

    @Override
    void applyValue(int newValue) {
        this.value = newValue * 2114455607;
    }

    public int getStoredValue() {
        return this.value * 1967009159;
    }

    /**
     * Delegates to computeNext, so it returns the decoded SMALL id.
     */
    int getDefault(int guard) {
        return computeNext(guard);
    }

    /**
     * Delegates to resolveState, so it reads mode from the settings and returns 3 or 1 for the
     * given value.
     */
    int getStatus(int value, int guard) {
        return resolveState(value, guard);
    }

    /**
     * Delegates to setState, so the value is stored encoded without the mode repairs being
     * applied.
     */
    void setRaw(int value, int guard) {
        setState(value, guard);
    }
}
