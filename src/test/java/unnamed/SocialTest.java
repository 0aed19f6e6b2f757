package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.SocialService;

/**
 * A friend added and a private message sent through the program's own packets: the client's
 * friend add (RenderContext.addToList) and message (op 327, TypeDefinition.add, Huffman-coded)
 * go out on the game connection; the stand-in's list service answers the first with the friend's
 * world and relays the second to the friend's session; the program's readers (GamePackets ->
 * SocialPackets) fill the friend list and show the message received; when the friend logs out,
 * the list shows it offline and a friend notice is queued.
 */
class SocialTest {

	/**
	 * One packet as an opcode and a payload, whether the client queued it or the list service sent
	 * it.
	 */
	static final class Sent {
		final int opcode;
		final byte[] payload;

		Sent(int opcode, byte[] payload) {
			this.opcode = opcode;
			this.payload = payload;
		}
	}

	/** The next packet the client queued: its opcode (deciphered) and the payload after its length field. */
	static Sent next(ConnectionManager connection, IntArrayWrapper twin, int lengthBytes) {
		RecyclableBuffer packet = (RecyclableBuffer) connection.messageQueue.removeFirst(0);
		byte[] data = packet.buffer.data;
		// The twin has the same seed as the connection's cipher, so it yields the same values in
		// step; every queued packet must pass through here, in order, or later opcodes decipher
		// wrong.
		int opcode = data[0] - twin.nextValue((byte) 0) & 0xff;
		// One length byte for the friend add, two big-endian bytes for the private message; the
		// caller says which.
		int length = lengthBytes == 1 ? data[1] & 0xff : (data[1] & 0xff) << 8 | data[2] & 0xff;
		byte[] payload = java.util.Arrays.copyOfRange(data, 1 + lengthBytes, 1 + lengthBytes + length);
		return new Sent(opcode, payload);
	}

	static void read(Code type, byte[] payload) {
		BitBuffer in = new BitBuffer(payload.length);
		System.arraycopy(payload, 0, in.data, 0, payload.length);
		assertTrue(GamePackets.dispatch(client.gameConnection, type, in, payload.length));
	}

	@Test
	void aFriendIsAddedWithItsWorldAndAPrivateMessageReachesIt() throws Exception {
		byte[] lengths = new byte[256];
		// All 256 symbols coded at 8 bits each, so any text codes to one byte per character.
		java.util.Arrays.fill(lengths, (byte) 8);
		ScriptSupport.source = new HuffmanCodec(lengths);
		ConnectionManager connection = new ConnectionManager();
		connection.cipher = new IntArrayWrapper(new int[] {1, 2, 3, 4});
		// Same seed as the connection's cipher, to undo the opcode offsets.
		IntArrayWrapper twin = new IntArrayWrapper(new int[] {1, 2, 3, 4});
		client.gameConnection = connection;
		client.lobbyConnection = connection;
		client.gameState = 14 * 1647320823;
		java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		// the local player only as the add reads it (its name); an actor is built from configs
		BaseRenderer.localPlayer = (Npc) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(Npc.class);
		BaseRenderer.localPlayer.name = "Alice";
		client.userEntryCount = 0;

		SocialService social = new SocialService();
		List<Sent> toAlice = new ArrayList<>(), toBob = new ArrayList<>();
		social.login("Alice", 17, (opcode, payload) -> toAlice.add(new Sent(opcode, payload)));
		social.login("Bob", 17, (opcode, payload) -> toBob.add(new Sent(opcode, payload)));
		for (Sent sent : toAlice) { // the lists' state, loading, the ignore list, loaded
			read((Code) Code.class.getField("entry" + sent.opcode).get(null), sent.payload);
		}
		// The lists must read as loaded (state 2) before the add is sent.
		assertEquals(2, client.listState * 636735923);
		toAlice.clear();

		RenderContext.addToList("Bob", (byte) 0);
		// The friend add carries a one-byte length field.
		Sent add = next(connection, twin, 1);
		assertTrue(social.handle("Alice", add.opcode, add.payload));
		assertEquals(1, toAlice.size());
		// Op 24 is the friend-list update that carries the friend's world.
		assertEquals(24, toAlice.get(0).opcode);
		read(Code.entry24, toAlice.get(0).payload);
		assertEquals(1, client.userEntryCount * 1342128571);
		assertEquals("Bob", client.userEntries[0].name);
		assertEquals(17, client.userEntries[0].world * -1790865497);

		ScriptState state = new ScriptState();
		state.objectStack[0] = "Bob";
		state.objectStack[1] = "hello bob";
		state.mark = 2 * 306091383; // two strings pushed (read as mark * -644688825)
		TypeDefinition.add(state, 0);
		// The private message carries a two-byte length field.
		Sent message = next(connection, twin, 2);
		assertTrue(social.handle("Alice", message.opcode, message.payload));
		// Bob's session received the relayed message as its latest packet.
		Sent received = toBob.get(toBob.size() - 1);
		assertEquals(30, received.opcode);
		read(Code.entry30, received.payload);
		WorldEntry entry = ((CacheSlots) EntryRegistry.byId.get(SocialPackets.PRIVATE_MESSAGE)).blockReference[0];
		assertEquals("Alice", entry.name);
		assertEquals("hello bob", entry.description);

		// Bob logs out: Alice's list shows him offline, and a notice of it is queued
		social.logout("Bob");
		Sent offline = toAlice.get(toAlice.size() - 1);
		assertEquals(24, offline.opcode);
		read(Code.entry24, offline.payload);
		// World 0 after the logout is the offline entry.
		assertEquals(0, client.userEntries[0].world * -1790865497);
		NamedSlot notice = (NamedSlot) client.friendNotices.first(0);
		assertEquals("Bob", notice.name);
		assertEquals(0, notice.level);
	}
}
