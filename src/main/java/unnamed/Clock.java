/*
 * Supplies a millisecond clock built on System.currentTimeMillis, plus several script-stack and
 * grid helpers. getTimeWithOffset, getTime and getClock run the same steps on the shared static
 * lastMillis and offsetMillis. now, currentTime and update just forward to getTimeWithOffset. The
 * three clock methods are static synchronized, so they all lock the Clock class and one caller's
 * compare-and-update of the two fields cannot interleave with another's. The remaining methods pop
 * operands from a ScriptState, call into other classes and rethrow any RuntimeException through
 * ErrorWrap with a short label.
 */
package unnamed;

public final class Clock {

    /**
     * Both fields are held in scaled form: each is written as a product with one constant and
     * multiplied by a different constant wherever it is read.
     */
    static long offsetMillis;
    static long lastMillis;

    public static final synchronized long getTimeWithOffset(int dummy) {
        try {
            long now = System.currentTimeMillis();
            // A reading below the scaled last reading adds a scaled form of the gap to
            // offsetMillis, and every later result includes that offset.
            if (now < 1336664969660824455L * lastMillis) {
                offsetMillis += -3688950051646764535L * (lastMillis * 1336664969660824455L - now);
            }

            // Stored only after the check, so the next call compares against this reading.
            lastMillis = now * -2529030738297136585L;
            return now + 679016616196383801L * offsetMillis;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fq.p(" + ')');
        }
    }

    public static long now(int dummy) {
        return getTimeWithOffset(dummy);
    }

    public static long currentTime(int dummy) {
        return getTimeWithOffset(dummy);
    }

    /**
     * Called only to move the clock on (MapRenderer, as ProximityEvaluator does with
     * getTimeWithOffset).
     */
    public static long update(int dummy) {
        return getTimeWithOffset(dummy);
    }

    public static final synchronized long getTime() {
        long now = System.currentTimeMillis();
        if (now < 1336664969660824455L * lastMillis) {
            offsetMillis += -3688950051646764535L * (lastMillis * 1336664969660824455L - now);
        }

        lastMillis = now * -2529030738297136585L;
        return now + 679016616196383801L * offsetMillis;
    }

    /**
     * Always throws Error, which the RuntimeException handler does not catch, so no Clock instance
     * can be made.
     */
    Clock() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fq.<init>(" + ')');
        }
    }

    public static final synchronized long getClock() {
        long now = System.currentTimeMillis();
        if (now < 1336664969660824455L * lastMillis) {
            offsetMillis += -3688950051646764535L * (lastMillis * 1336664969660824455L - now);
        }

        lastMillis = now * -2529030738297136585L;
        return now + 679016616196383801L * offsetMillis;
    }

    static final void runSpriteOp(SlotTable widget, ScriptState state, int dummy) {
        try {
            // The font comes from the widget through the shared interface loader and the client
            // loader context.
            BitmapFont font = widget.getLocModel(InterfaceHandler.sharedLoader, client.loaderContext, 922213647);
            // The top int is taken as y and the one beneath it as x, so a script pushes x before
            // y.
            int y = state.intStack[291343045 * (state.stackPointer -= -795909107)];
            int x = state.intStack[291343045 * (state.stackPointer -= -795909107)];
            // The lookup uses the widget's name text, its scaled width and dimA, the popped point
            // and the shared cached slot table.
            int charIndex = font.getCharIndexAt(widget.nameText, widget.width * -1846767001, 492898049 * widget.dimA, x, y, ParticleType.cachedSlots, 215290861);
            // The single result takes the place of the two popped operands, so the stack ends one
            // shorter than on entry.
            state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = charIndex;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fq.qv(" + ')');
        }
    }

    static final void runStackOp(ScriptState state, int dummy) {
        try {
            PositionHolder.addModelObject(state, state.cursor,(byte) 69);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fq.akh(" + ')');
        }
    }

    public static void resetState(int dummy) {
        try {
            ThreadController.stopThread(-1179449325);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fq.w(" + ')');
        }
    }

    /**
     * Both bounds are inclusive and both arrays are indexed [x][z]. It returns true at the first
     * cell whose value equals target and whose flag is at most 1. An empty range such as minX >
     * maxX gives false, and an out-of-range index throws and is wrapped. Example: minX = maxX = 2,
     * minZ = 0, maxZ = 1 checks only [2][0] and [2][1].
     */
    static final boolean hasMatchingTile(int[][] values, int[][] flags, int target, int minX, int minZ, int maxX, int maxZ, int dummy) {
        try {
            for (int x = minX; x <= maxX; ++x) {
                for (int z = minZ; z <= maxZ; ++z) {
                    if (values[x][z] == target && flags[x][z] <= 1) {
                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fq.iw(" + ')');
        }
    }
}
