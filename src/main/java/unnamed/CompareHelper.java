package unnamed;

/**
 * Called by PacketHandlerFactory.handleMouseDrag when a dragged slot is released over another
 * slot that resolves: the client tells the server which slot was dropped on which. The tree holds
 * no packet for it; chosen: PacketType.slotLink, each slot as the action packets name a slot
 * (ActionPacketWriter's three ints: uid, child index, slot id), the dragged one first, sent on
 * the connection the other slot drop (LevelTable.sendDropNotification) uses.
 */
public class CompareHelper {
	static void linkSlots(SlotTable dragged, SlotTable target, int guard) {
		try {
			// The packet is built with this connection's cipher, so it must be sent on the same
			// connection.
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.slotLink, client.connection.cipher, (byte) 0);
			// Each stored field times its key gives the plain value the action packets carry. The
			// dragged slot is written first, the target second.
			ActionPacketWriter.writeArguments(packet, dragged.uid * -1524064409, dragged.childIndex * 2021860335, dragged.slotId * 89162205, (byte) 0);
			ActionPacketWriter.writeArguments(packet, target.uid * -1524064409, target.childIndex * 2021860335, target.slotId * 89162205, (byte) 0);
			client.connection.send(packet, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "CompareHelper.linkSlots(" + ')');
		}
	}
}
