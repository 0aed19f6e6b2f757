/*
 * Defines six ResizeMode constants. Each stores an int scaled by a constant at construction, and
 * getOpcode, getCode, getId, getSlot and key all return that stored value multiplied by a second
 * constant. The class also carries static script-stack handlers, a socket stream factory and a
 * routine that blacks out the canvas borders. The script handlers take operands from ScriptState's
 * intStack and objectStack through stackPointer and mark, and some push a result back, so each
 * relies on its operands having been pushed first.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.IOException;
import java.net.Socket;

public class ResizeMode implements IndexedValue {

    /**
     * DEFAULT is built in its field initializer and the other five in the static block, so all six
     * exist before values() or allValues() can be called.
     */
    static final ResizeMode LARGE;

    static final ResizeMode SMALL;

    static final ResizeMode MEDIUM;

    static final ResizeMode TINY;

    static final ResizeMode HUGE;

    static final ResizeMode DEFAULT = new ResizeMode(0);

    final int value;

    static {
        SMALL = new ResizeMode(1);
        LARGE = new ResizeMode(2);
        MEDIUM = new ResizeMode(3);
        TINY = new ResizeMode(4);
        HUGE = new ResizeMode(5);
    }

    /**
     * Returns a new array on each call, in the order TINY, MEDIUM, DEFAULT, SMALL, HUGE, LARGE,
     * which is not the order of construction; changing the array leaves the constants untouched.
     */
    public static ResizeMode[] values() {
        return (new ResizeMode[] {TINY, MEDIUM, DEFAULT, SMALL, HUGE, LARGE});
    }

    @Override
    public int getOpcode(int unused) {
        // Any RuntimeException is rethrown through ErrorWrap.wrapException with a label naming
        // this method; the static handlers below follow the same pattern.
        try {
            return 1724994743 * value;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sd.w(" + ')');
        }
    }

    @Override
    public int getCode() {
        // Gives the same product as getOpcode, getId and getSlot, so any of them can serve as the
        // key.
        return 1724994743 * value;
    }

    @Override
    public int getId() {
        return 1724994743 * value;
    }

    @Override
    public int getSlot() {
        return 1724994743 * value;
    }

    /**
     * Same contents and order as values(), also freshly allocated.
     */
    public static ResizeMode[] allValues() {
        return (new ResizeMode[] {TINY, MEDIUM, DEFAULT, SMALL, HUGE, LARGE});
    }

    ResizeMode(int value) {
        try {
            // The argument is kept multiplied by a constant; the getters multiply by their own
            // constant rather than reading the field as given.
            this.value = -329922297 * value;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sd.<init>(" + ')');
        }
    }

    static final void setStringOperand(SlotTable table, EntryTable entries, ScriptState state, int unused) {
        try {
            // Pops one string off objectStack by moving mark before indexing.
            String s = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            // When readIntArrayOperand returns something for the string, its last character is cut
            // off before the args are built.
            if (PlacementMode.readIntArrayOperand(s, state, (byte) 39) != null) {
                s = s.substring(0, s.length() - 1);
            }
            table.args = ItemDef.buildArgs(s, state, (byte) -16);
            table.decodedFlag = true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sd.nb(" + ')');
        }
    }

    static final void dispatchCommand(ScriptState state, byte unused) {
        try {
            // Pops two ints, op at the new position and arg just above it, then pops one string
            // from objectStack.
            state.stackPointer -= -1591818214;
            int op = state.intStack[state.stackPointer * 291343045];
            int arg = state.intStack[1 + state.stackPointer * 291343045];
            String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            // Op 99 writes the text to the log and 98 sets the current name; any other op goes out
            // with arg as a chat message whose other three string fields are empty.
            if (99 == op) {
                LogWriter.writeLine(text, 609078049);
            } else if (98 == op) {
                PlayerStateType.setCurrentName(text, 1802919049);
            } else {
                ObjectCache.sendChatMessage(op, arg, "", "", "", text, 403215130);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sd.ta(" + ')');
        }
    }

    // Linear interpolation of x between (x0, start) and (x1, end).
    static final void interpolate(ScriptState state, byte unused) {
        try {
            // Pops five ints in the order start, end, x0, x1, x; the second pointer move then
            // pushes the single result. Example: start 0, end 100, x0 0, x1 10, x 5 gives 0 +
            // 5*100/10 = 50. Integer division truncates, and x1 equal to x0 throws
            // ArithmeticException, which is wrapped like any other RuntimeException.
            state.stackPointer -= 315421761;
            int start = state.intStack[291343045 * state.stackPointer];
            int end = state.intStack[1 + state.stackPointer * 291343045];
            int x0 = state.intStack[291343045 * state.stackPointer + 2];
            int x1 = state.intStack[3 + 291343045 * state.stackPointer];
            int x = state.intStack[state.stackPointer * 291343045 + 4];
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = start + (x - x0) * (end - start) / (x1 - x0);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sd.aal(" + ')');
        }
    }

    static final void pushWorldId(ScriptState state, int unused) {
        try {
            // Pushes Rank.openCount, scaled by a constant, onto the int stack without popping
            // anything.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = Rank.openCount * 1857606385;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sd.arn(" + ')');
        }
    }

    public static ItemDispatcher createSocketStream(Socket socket, int size, byte unused) throws IOException {
        try {
            // Only RuntimeException is caught, so an IOException from the constructor passes out
            // unwrapped.
            return new StreamSocketConnection(socket, size);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sd.p(" + ')');
        }
    }

    // Fills the borders around the game area with black.
    public static void drawLetterbox(int unused) {
        try {
            // Nothing is drawn while a full-screen frame exists.
            if (FullScreenState.fullScreenFrame != null) {
                return;
            }
            int left = 37456569 * client.canvasX;
            int top = 1300590819 * client.canvasY;
            // right and bottom are the gaps left after taking the canvas extent and its left or
            // top offset from the container size; each border is filled only when its gap is
            // positive.
            int right = ClientUtils3.loadCount * 1971968641 - 1885351551 * ObjectConfig.pendingCount - left;
            int bottom = MathUtil.sharedCounter * -1368037263 - GameOpcodes.tickCounter * -464047481 - top;
            if (left > 0 || right > 0 || top > 0 || bottom > 0) {
                // Any exception while getting the container or graphics, or while filling, ends
                // the drawing without being rethrown.
                try {
                    Container container = client.getTopContainer(425963915);
                    int offsetX = 0;
                    int offsetY = 0;
                    // Only the frame has its insets added, so drawing starts inside its borders;
                    // other containers are drawn from their origin.
                    if (client.frame == container) {
                        Insets insets = client.frame.getInsets();
                        offsetX = insets.left;
                        offsetY = insets.top;
                    }
                    Graphics graphics = container.getGraphics();
                    graphics.setColor(Color.black);
                    if (left > 0) {
                        graphics.fillRect(offsetX, offsetY, left, -1368037263 * MathUtil.sharedCounter);
                    }
                    if (top > 0) {
                        graphics.fillRect(offsetX, offsetY, 1971968641 * ClientUtils3.loadCount, top);
                    }
                    if (right > 0) {
                        graphics.fillRect(ClientUtils3.loadCount * 1971968641 + offsetX - right, offsetY, right, MathUtil.sharedCounter * -1368037263);
                    }
                    if (bottom > 0) {
                        graphics.fillRect(offsetX, MathUtil.sharedCounter * -1368037263 + offsetY - bottom, 1971968641 * ClientUtils3.loadCount, bottom);
                    }
                } catch (Exception exception) {
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "sd.fw(" + ')');
        }
    }

    @Override
    public int key(int guard) {
        return getCode();
    }
}
