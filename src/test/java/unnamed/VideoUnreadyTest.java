package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * A video asked for (op 55, RequestType.ensureLoaded) before the client is ready for videos (the
 * video library not loaded): nothing is registered and its id is reported at once
 * (Config3.requestLoad, GameUtil.sendCommand): by a CLIENT_COMMAND packet when the request's flag
 * is set, else as the local script event of its id (op 55's form; no script is bound here).
 */
class VideoUnreadyTest {

	@Test
	void aVideoAskedForBeforeTheClientIsReadyIsReportedAtOnce() {
		client.ready = false;
		Connections.current = new ConnectionManager();
		Connections.current.cipher = new IntArrayWrapper(new int[4]);
		ImageSlot.archiveCache = new HeldArchive().put(0, "other", null, new byte[] {0, 0}).cache();

		// With the flag clear the id goes to the local script event, so nothing is queued on the
		// connection.
		RequestType.ensureLoaded(7, 255, false, (byte) 2);
		assertNull(NodeList.entries.get(7));
		assertNull(Connections.current.messageQueue.removeFirst(0));

		RequestType.ensureLoaded(7, 255, true, (byte) 2);
		assertNull(NodeList.entries.get(7));
		RecyclableBuffer packet = (RecyclableBuffer) Connections.current.messageQueue.removeFirst(0);
		assertSame(PacketType.CLIENT_COMMAND, packet.source);
		byte[] data = packet.buffer.data;
		int end = packet.size * -685547781;
		// The id closes the packet as two bytes, high byte first: 7 reads as 0x00 then 0x07.
		assertEquals(7, ((data[end - 2] & 0xff) << 8) | (data[end - 1] & 0xff));
	}
}
