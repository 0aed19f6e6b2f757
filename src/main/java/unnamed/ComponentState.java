/*
 * Holds per-component state fields as a linked node, with a constructor that clears ready and
 * stores a number into flags, plus a script helper that pushes 0 onto a ScriptState int stack.
 */
package unnamed;

public class ComponentState extends LinkedNode2 {
    public boolean ready;
    public int width;
    public int flags;
    public int depth;
    public int layer;
    public int count;
    public int index;

    ComponentState(int className) {
        try {
            flags = -476999863;
            ready = false;
            flags = className * 476999863;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agv.<init>()");
        }
    }

    static final void pushZero(ScriptState state, int dummy) {
        try {
            // Moves the stack pointer and writes 0 into the slot just below its new position, the
            // same push step the other script handlers use.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agv.apa()");
        }
    }
}
