package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The end of a running sequence (DefinitionLoader.logout, which the sequence's own actions and a
 * click call): it moves the sequence state to 2, leaves the game state alone, sends its packet
 * once, and a second end while the state reads 2 is ignored.
 */
class SequenceEndTest {

	@Test
	void endingASequenceSetsItsStateOnceAndSendsOnePacket() {
		client.connection = new ConnectionManager();
		// The end queues its packet through the connection's cipher, so a cipher has to be set
		// before logout runs.
		client.connection.cipher = new IntArrayWrapper(new int[4]);
		client.sequenceState = 0; // running
		int gameState = client.gameState;
		DefinitionLoader.logout(true, (short) 0);
		assertEquals(2, client.sequenceState * -1882578571);
		assertEquals(gameState, client.gameState);
		RecyclableBuffer packet = (RecyclableBuffer) client.connection.messageQueue.removeFirst(0);
		assertSame(PacketType.logout, packet.source);
		// A second end while the state reads 2 queues nothing, so the queue is empty after the one
		// packet taken above.
		DefinitionLoader.logout(true, (short) 0);
		assertNull(client.connection.messageQueue.removeFirst(0));
	}
}
