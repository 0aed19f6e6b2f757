package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Chat typing: a script's send op (111, ToggleStateSlot.sendPrefixedMessage) queues the chat
 * packet on the game connection, its text Huffman-coded; the server's echo, read as an incoming
 * chat message (GamePackets, type 22), is filed in the message history; the next interface pass
 * (WidgetEvents) queues the chat listener of the root interface's chat box, and the history op
 * (86) its script reads gives the line back.
 */
class ChatTest {

	@Test
	void aSentLineComesBackToTheChatBox() throws Exception {
		// Every one of the 256 byte values gets an 8-bit code, so the codes fill the table exactly
		// (256 × 2^-8 = 1) and any ISO-8859-1 text can be coded.
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		HuffmanCodec huffman = new HuffmanCodec(lengths);
		ScriptSupport.source = huffman;
		ConnectionManager connection = new ConnectionManager();
		connection.cipher = new IntArrayWrapper(new int[] {1, 2, 3, 4});
		// The twin starts from the same seed as the connection's cipher, so the reader can draw
		// the same key values in the same order to get the opcode back.
		IntArrayWrapper twin = new IntArrayWrapper(new int[] {1, 2, 3, 4});
		client.gameConnection = client.lobbyConnection = connection;
		client.gameState = 14 * 1647320823;
		ScriptInterpreterTest.globals();

		new ScriptInterpreterTest().named().string("Hello world").op(111).op(ScriptInterpreterTest.END).run(100);
		SocialTest.Sent sent = SocialTest.next(connection, twin, 1);
		assertEquals(PacketType.CHAT_MESSAGE.opcode * 193821659 & 0xff, sent.opcode);
		byte[] body = sent.payload; // kind, effect, the text's length (a one-byte smart), its codes
		// "Hello world" is 11 chars, under 128, so its length takes one byte and the codes start
		// at index 3.
		byte[] text = new byte[body[2]];
		huffman.decodeRange(body, 3, text, 0, text.length);
		assertEquals("Hello world", new String(text, "ISO-8859-1"));

		// the root interface (group 40): a layer with a chat listener (the fourth list: script 31)
		byte[] record = InGameTest.layer(0, 0, 0, 512, 334);
		ByteArrayOutputStream withListener = new ByteArrayOutputStream();
		// The byte at length - 23 is left out and six bytes go in its place, so the record grows
		// by five; the last 22 bytes are copied unchanged.
		withListener.write(record, 0, record.length - 23);
		withListener.write(new byte[] {1, 0, 0, 0, 0, 31});
		withListener.write(record, record.length - 22, 22);
		SlotTable box = InterfaceComponentTest.load(40, 0, withListener.toByteArray());
		SlotTable.modelCaches = new EntryTable[64];
		SlotTable.modelLoaded2 = new boolean[64];
		SlotTable.modelCaches[40] = new EntryTable(false, new SlotTable[] {box});
		SlotTable.modelLoaded2[40] = true;
		WidgetEvents.process(40, 765, 503, (byte) 0);
		assertNull(client.scriptEvents.removeFirst(0)); // no message yet

		// the echo, in a later cycle: chat type 2, the sender, the text
		client.cycle += 1;
		ByteArrayOutputStream echo = new ByteArrayOutputStream();
		echo.write(2);
		echo.write("user\0Hello world\0".getBytes("ISO-8859-1"));
		SocialTest.read(Code.entry22, echo.toByteArray());
		WidgetEvents.process(40, 765, 503, (byte) 0);
		ScriptOpcodes event = (ScriptOpcodes) client.scriptEvents.removeFirst(0);
		assertNotNull(event);
		assertSame(box, event.target);
		assertArrayEquals(new Object[] {31}, event.values);
		WidgetEvents.process(40, 765, 503, (byte) 0);
		assertNull(client.scriptEvents.removeFirst(0)); // once a message

		// Op 86's string results come back sender first and text last, so the asserts read them
		// from the two ends of the string stack.
		ScriptState state = new ScriptInterpreterTest().named().op(ScriptInterpreterTest.PUSH_INT, 2).op(ScriptInterpreterTest.PUSH_INT, 0).op(86)
				.op(ScriptInterpreterTest.END).run(100);
		Object[] strings = ScriptInterpreterTest.objects(state);
		assertEquals("user", strings[0]);
		assertEquals("Hello world", strings[strings.length - 1]);
	}
}
