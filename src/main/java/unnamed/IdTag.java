/*
 * Fixed set of IdTag constants plus script-stack helpers. Each constant pairs a tag with a
 * sortKey, and all four IndexedValue methods, as well as key, report the same sortKey-derived
 * value. The static methods pop operands from a ScriptState stack and either push results back or
 * write them onto a widget slot. Every runtime failure is rethrown through
 * ErrorWrap.wrapException.
 */
package unnamed;

public class IdTag implements IndexedValue {

    final int tag;
    static final IdTag SPECIAL_TYPE_A;
    static final IdTag SPECIAL_TYPE_B;
    static final IdTag SPECIAL_TYPE_C;
    static final IdTag SPECIAL_TYPE_D;
    static final IdTag SPECIAL_TYPE_E;
    static final IdTag SPECIAL_TYPE_F;
    /**
     * SPECIAL_TYPE_G is built at its declaration, before the static block runs. Across the seven
     * constants, the tags 0..6 and the sort keys 1..7 each occur exactly once.
     */
    static final IdTag SPECIAL_TYPE_G = new IdTag(5, 1);
    final int sortKey;
    public static TextSink sharedStream;

    @Override
    public int getValue() {
        return -1601809945 * this.sortKey;
    }

    @Override
    public int getOrdinal() {
        return -1601809945 * this.sortKey;
    }

    /**
     * code is ignored, so the result matches getValue.
     */
    @Override
    public int getValueFor(int code) {
        try {
            return -1601809945 * this.sortKey;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cf.w(" + ')');
        }
    }

    @Override
    public int getCode() {
        return -1601809945 * this.sortKey;
    }

    static {
        SPECIAL_TYPE_B = new IdTag(1, 2);
        SPECIAL_TYPE_F = new IdTag(6, 3);
        SPECIAL_TYPE_D = new IdTag(4, 4);
        SPECIAL_TYPE_C = new IdTag(0, 5);
        SPECIAL_TYPE_A = new IdTag(2, 6);
        SPECIAL_TYPE_E = new IdTag(3, 7);
    }

    IdTag(int tagValue, int sortKeyValue) {
        try {
            this.tag = tagValue * 1090878527;
            this.sortKey = 1373385175 * sortKeyValue;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cf.<init>(" + ')');
        }
    }

    /**
     * Pops a display-mode index. When Platform.enabled is set, it pushes that mode's width and
     * then its height. Otherwise it pushes 0 twice. An index outside the valid modes fails with a
     * wrapped exception.
     */
    static final void pushWorldInfo(ScriptState state, byte dummy) {
        try {
            int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            if (Platform.enabled) {
                Palette[] modes = PriorityLevel.getValidDisplayModes(-1726688026);
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -2129286333 * modes[index].width;
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = modes[index].height * 1853882087;
            } else {
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cf.ahb(" + ')');
        }
    }

    /**
     * Pushes 1 if the network sender's option is enabled and 0 otherwise.
     */
    static final void pushFeatureFlag(ScriptState state, int dummy) {
        try {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.option.isEnabled(-1842586288) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cf.atu(" + ')');
        }
    }

    /**
     * Returns null for null input and a new array of equal length otherwise. An empty source gives
     * an empty copy.
     */
    public static byte[] copyBytes(byte[] source, int dummy) {
        try {
            if (null == source) {
                return null;
            } else {
                byte[] buffer = new byte[source.length];
                System.arraycopy(source, 0, buffer, 0, source.length);
                return buffer;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cf.p(" + ')');
        }
    }

    /**
     * Pops three ints, a, b and c. It passes (a << 16 | b) and c to handleWidgetClick with action
     * 3 and an empty label. For example, a = 5 and b = 2 give 327682.
     */
    static final void pushMessageSend(ScriptState state, int dummy) {
        try {
            state.stackPointer -= 1907239975;
            ConfigLoader.handleWidgetClick(3, state.intStack[state.stackPointer * 291343045] << 16 | state.intStack[state.stackPointer * 291343045 + 1], state.intStack[2 + 291343045 * state.stackPointer], "", 734999535);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cf.aqw(" + ')');
        }
    }

    /**
     * Pops a string operand. When an int-array operand is read from it, the string's final
     * character is dropped before the args are built. The slot then gets the args, the array
     * (possibly null) and decodedFlag set to true.
     */
    static final void setPendingText(SlotTable slot, EntryTable entryTable, ScriptState state, int dummy) {
        try {
            String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            int[] intArrayOperand = PlacementMode.readIntArrayOperand(text, state, (byte) -59);
            if (intArrayOperand != null) {
                text = text.substring(0, text.length() - 1);
            }

            slot.argsValue = ItemDef.buildArgs(text, state, (byte) 46);
            slot.arrayValue = intArrayOperand;
            slot.decodedFlag = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "cf.me(" + ')');
        }
    }

    /**
     * Delegates to getValueFor, so guard has no effect on the result.
     */
    public int key(int guard) {
        return getValueFor(guard);
    }
}
