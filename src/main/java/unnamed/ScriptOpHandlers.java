/*
 * Keeps three shared instances of a class without fields and a public counter, next to static
 * operations on a ScriptState's int stack. pushSessionState pushes the scaled
 * LoginFlow.sessionState, powerOp takes two values and pushes one raised to the other, and
 * refreshPooledView enqueues a pooled entry looked up by id.
 */
package unnamed;

public class ScriptOpHandlers {
    static final ScriptOpHandlers bootstrapHandler;
    static final ScriptOpHandlers defaultHandler;
    public static final ScriptOpHandlers instance = new ScriptOpHandlers();
    public static int loadQueue = 0;

    static {
        defaultHandler = new ScriptOpHandlers();
        bootstrapHandler = new ScriptOpHandlers();
    }

    ScriptOpHandlers() {
        try {
            ;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "pu.<init>(" + ')');
        }
    }

    static final void pushSessionState(ScriptState frame, int unused) {
        try {
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = LoginFlow.sessionState * 772519333;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "pu.alz(" + ')');
        }
    }

    static final void powerOp(ScriptState frame, byte unused) {
        try {
            frame.stackPointer -= -1591818214;
            int base = frame.intStack[frame.stackPointer * 291343045];
            int exponent = frame.intStack[291343045 * frame.stackPointer + 1];
            // A zero base pushes 0 without calling Math.pow, so 0 to the power 0 gives 0.
            // Otherwise the double is cast back: 2 to the power -1 is 0.5 and becomes 0, and
            // results beyond int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            if(base == 0) {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
            } else {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int)Math.pow((double)base, (double)exponent);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "pu.aag(" + ')');
        }
    }

    public static void refreshPooledView(int id, int unused) {
        try {
            // PooledNode2.cachedLookup(11, id) supplies the entry; a null result throws
            // NullPointerException, which is wrapped below.
            PooledNode2.cachedLookup(11, id).enqueue(-1206420742);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "pu.h(" + ')');
        }
    }
}
