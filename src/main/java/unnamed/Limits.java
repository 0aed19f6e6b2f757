package unnamed;

public class Limits {

    public static final int SHIFT_A = 2;
    public static final int SHIFT_B = 9;
    public static final int SIZE_512 = 512;
    public static final int MASK_511 = 511;
    public static final int SIZE_128 = 128;
    public static final int SHIFT_C = 8;
    public static final int SIZE_256 = 256;
    public static final int SHIFT_D = 7;
    public static final int SIZE_1024 = 1024;
    public static int pendingCount;

    static {
        Math.sqrt(131072.0);
    }


    /**
     * This always throws Error, which is not a RuntimeException. The catch does not wrap it, so no
     * instance can be made.
     */
    Limits() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sb.<init>(" + ')');
        }
    }

    /**
     * Pops a tile location from the script object stack and pushes its x onto the script int stack.
     */
    static final void pushComponentField(ScriptState state, int arg) {
        try {
            TileLocation location = (TileLocation) state.objectStack[(state.mark -= 306091383) * -644688825];
            // Only x is pushed. The location's other fields are discarded.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1142957569 * location.x;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sb.ul(" + ')');
        }
    }

    /**
     * Pops two ints from the script int stack and pushes the item count computed from them.
     */
    static final void pushCheckResult(ScriptState state, byte arg) {
        try {
            state.stackPointer -= -1591818214;

            int first = state.intStack[state.stackPointer * 291343045];
            int second = state.intStack[state.stackPointer * 291343045 + 1];

            // Two values are popped and one is pushed, leaving the stack one shorter.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] =
                    EntityRenderer.countItemsOfType(first, second, true, (byte) 57);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sb.vp(" + ')');
        }
    }

    /**
     * Pops three ints from the script int stack and passes them on as a type-4 widget click
     * with an empty string.
     */
    static final void sendChatMessage(ScriptState state, int arraySlot) {
        try {
            state.stackPointer -= 1907239975;

            int elementId = state.intStack[state.stackPointer * 291343045];
            int data = state.intStack[state.stackPointer * 291343045 + 1];
            int action = state.intStack[291343045 * state.stackPointer + 2];

            String filter = "";

            // The element id goes in the upper 16 bits and data in the lower 16. For example,
            // element 5 with data 3 gives 327683. Data of 65536 or more would overlap the id bits.
            ConfigLoader.handleWidgetClick(4, elementId << 16 | data, action, filter, 1530856463);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sb.aqh(" + ')');
        }
    }

    /**
     * Sends a packet to the server holding the given name and a flag byte.
     */
    public static final void sendFriendRequest(String name, int flag, byte arg) {
        try {
            ConnectionManager manager = NameHash.selectClientSlot(-990663913);
            RecyclableBuffer packet = RecyclableBuffer.create(PacketType.FRIEND_REQUEST, manager.cipher, (byte) 118);
            // The leading 1 accounts for the flag byte, which is written before the name.
            packet.buffer.writeByte(1 + ToggleState3.lengthPlusOne(name, 722754435), -1772459337);
            packet.buffer.writeNegatedByteB(flag, (byte) 78);
            packet.buffer.writeTerminatedString(name, (byte) 53);
            manager.send(packet, (byte) -96);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "sb.lv(" + ')');
        }
    }
}
