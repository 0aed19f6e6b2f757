/*
 * Sends a SLOT_ACTION packet holding the slot index fixed at construction, as a little-endian
 * short. Both onEvent and onReset send the same packet, and only onEvent wraps failures through
 * ErrorWrap.
 */
package unnamed;

public class SlotActionSender implements EventHandler {

	final int slotIndex;

	SlotActionSender(int slot) {
	    try {
		// Only the low 16 bits of the slot can reach the packet, since it is written as a short.
		slotIndex = 119324325 * slot;
	    } catch (RuntimeException runtimeexception) {
		throw ErrorWrap.wrapException(runtimeexception, "rq.<init>(" + ')');
	    }
	}

	@Override
	public void onEvent(int dummy) {
	    try {
		RecyclableBuffer packetBuffer = RecyclableBuffer.create(PacketType.SLOT_ACTION,
			client.connection.cipher, (byte) 98);
		packetBuffer.buffer.writeShortLE2(-46859987 * slotIndex,
			(short) 145);
		client.connection.send(packetBuffer, (byte) -33);
	    } catch (RuntimeException runtimeexception) {
		throw ErrorWrap.wrapException(runtimeexception, "rq.p(" + ')');
	    }
	}

	@Override
	public void onReset() {
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SLOT_ACTION,
			client.connection.cipher, (byte) 46);
		packet.buffer.writeShortLE2(-46859987 * slotIndex, (short) 145);
		client.connection.send(packet, (byte) -27);
	}
}
