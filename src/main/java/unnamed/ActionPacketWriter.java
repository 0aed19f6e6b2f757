package unnamed;

/**
 * Writes the arguments of the ten widget action packets (PacketType.action1..action10) that
 * Code.sendByType builds: the widget's group id, its child id and the slot's component id.
 *
 * The byte layout is not in the tree: each value goes out as a big-endian int in the order the
 * caller passes it (12 bytes, the size PacketType gives these packets). Chosen because the tree
 * lacks it.
 */
public class ActionPacketWriter {

    static void writeArguments(RecyclableBuffer packet, int groupId, int childId, int slotId, byte unused) {
        try {
            // The three values go out in this order as four-byte ints, twelve bytes in all. The
            // last argument is never read.
            packet.buffer.writeInt(groupId, 1434698057);
            packet.buffer.writeInt(childId, 1434698057);
            packet.buffer.writeInt(slotId, 1434698057);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ActionPacketWriter.writeArguments(" + ')');
        }
    }
}
