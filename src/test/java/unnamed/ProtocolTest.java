package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.bouncycastle.crypto.engines.XTEAEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.jupiter.api.Test;

/** Job 3: the game protocol buffers, cipher and packet framing. */
class ProtocolTest {

	@Test
	void isaacMatchesTheReferenceVectorOfTheAlgorithm() {
		// ISAAC with an all-zero seed: the second block of 256 results begins
		// f650e4c8 e448e96d 98db2fb4 f5fad54f 433f1afb edec154a d8370487 46ca4f9a.
		// The client hands out each block from its last result down.
		IntArrayWrapper isaac = new IntArrayWrapper(new int[256]);
		// 256 + 248 = 504 values take the whole first block and the top 248 results of the second.
		// The next eight handed out are results 7 down to 0.
		for (int i = 0; i < 504; i++) {
			isaac.nextValue((byte) 0);
		}
		int[] expected = { 0x46ca4f9a, 0xd8370487, 0xedec154a, 0x433f1afb, 0xf5fad54f, 0x98db2fb4, 0xe448e96d, 0xf650e4c8 };
		for (int value : expected) {
			// peekValue must not advance: nextValue returns the same value right after.
			assertEquals(value, isaac.peekValue(0));
			assertEquals(value, isaac.nextValue((byte) 0));
		}
	}

	@Test
	void bitReadsCrossByteBoundariesAndRealignToTheNextByte() {
		BitBuffer buffer = new BitBuffer(8);
		buffer.data = new byte[] { (byte) 0xb5, (byte) 0x3c, (byte) 0xff, 0x42 }; // 10110101 00111100 11111111
		buffer.startBitAccess(0);
		// Reads start at the most significant bit, so the first three bits give 101.
		assertEquals(0b101, buffer.readBits(3, 0));
		// Seven bits cross into the second byte: 10101 from the first byte and 00 from the second.
		assertEquals(0b1010100, buffer.readBits(7, 0));
		// 111100 from the second byte, then 11 from the third.
		assertEquals(0b11110011, buffer.readBits(8, 0));
		// A zero-width read returns 0 and leaves the position at bit 18.
		assertEquals(0, buffer.readBits(0, 0));
		buffer.endBitAccess((short) 0); // bit 18 rounds up to byte 3
		assertEquals(0x42, buffer.readUnsignedByte(0));
	}

	@Test
	void xteaMatchesTheLibraryCipherAndDeciphersBack() {
		int[] key = { 0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f };
		byte[] plain = "ABCDEFGHijklmnop".getBytes();
		ByteStream stream = new ByteStream(plain.clone());
		stream.position = 188292325 * plain.length; // the write position, as the login block leaves it
		stream.encipher(key, 0);

		XTEAEngine engine = new XTEAEngine();
		// The key's bytes in big-endian order match the four int key words.
		engine.init(true, new KeyParameter(new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 }));
		byte[] expected = new byte[16];
		// The 16 bytes before the stream's position are two 8-byte blocks, each ciphered on its
		// own.
		engine.processBlock(plain, 0, expected, 0);
		engine.processBlock(plain, 8, expected, 8);
		assertArrayEquals(expected, stream.data);

		stream.decipher(key, 0);
		assertArrayEquals(plain, stream.data);
	}

	@Test
	void packetsAreFramedWithCipheredOpcodesBothWays() throws Exception {
		int[] seed = { 11, 22, 33, 44 };
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket peer = server.accept()) {
			peer.setSoTimeout(5000);
			ConnectionManager connection = new ConnectionManager();
			connection.setSocket(ItemDispatcher.open(socket, 5000), "localhost", 0);
			// Both ends are seeded alike, so the peer can rebuild the same cipher streams to add
			// or take off the opcode offsets.
			connection.cipher = new IntArrayWrapper(seed);
			connection.inCipher = new IntArrayWrapper(seed);
			connection.inBuffer.setCipher(connection.inCipher, 0);

			// outgoing: a fixed-size packet goes out as its ciphered opcode and the body alone
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.action1, connection.cipher, (byte) 0);
			packet.buffer.writeIntBE4(0x01020304, (byte) 0);
			connection.queuePacket(packet);
			connection.flushPending();
			// One opcode byte and four body bytes: a fixed-size packet carries no size.
			byte[] sent = new byte[5];
			new DataInputStream(peer.getInputStream()).readFully(sent);
			IntArrayWrapper serverIn = new IntArrayWrapper(seed);
			// The opcode is the sent byte less the next cipher value, modulo 256.
			assertEquals(PacketType.action1.opcode * 193821659, sent[0] - serverIn.nextValue((byte) 0) & 255);
			assertArrayEquals(new byte[] { 1, 2, 3, 4 }, java.util.Arrays.copyOfRange(sent, 1, 5));

			// incoming: a byte-sized packet with a one-byte opcode, then a short-sized one whose
			// opcode (161) takes two bytes
			IntArrayWrapper serverOut = new IntArrayWrapper(seed);
			OutputStream out = peer.getOutputStream();
			// Opcode 24 plus its cipher value, size 3, then the body 7, 8, 9.
			out.write(new byte[] { (byte) (24 + serverOut.nextValue((byte) 0)), 3, 7, 8, 9 });
			// Two opcode bytes, each offset by its own cipher value, then a two-byte size of 2 and
			// the body.
			out.write(new byte[] { (byte) (128 + serverOut.nextValue((byte) 0)), (byte) (161 + serverOut.nextValue((byte) 0)), 0, 2, 5, 6 });
			out.flush();

			assertTrue(readPacket(connection));
			assertSame(Code.entry24, connection.lastType);
			assertArrayEquals(new byte[] { 7, 8, 9 }, java.util.Arrays.copyOf(connection.inBuffer.data, 3));
			assertTrue(readPacket(connection));
			assertSame(Code.entry161, connection.lastType);
			assertArrayEquals(new byte[] { 5, 6 }, java.util.Arrays.copyOf(connection.inBuffer.data, 2));
			assertFalse(WorldMap2.processPacket(connection, 0)); // nothing more has arrived
		}
	}

	@Test
	void theKeepAliveGoesOutFramedAsItsTypeDeclares() throws Exception {
		int[] seed = { 1, 2, 3, 4 };
		client.connection = new ConnectionManager();
		client.connection.cipher = new IntArrayWrapper(seed);
		ComponentHost.sendKeepAlive(new ScriptState(), 0);
		// A declared size of -1 means a byte-sized packet, -2 a short-sized one, and anything else
		// the fixed body length.
		int declared = PacketType.keepAlive.size * 1783558113 * 170933203;
		// The buffer's size less one is compared with the body and size bytes the type declares.
		int bodyAndSize = ((RecyclableBuffer) client.connection.messageQueue.removeFirst(0)).size * -685547781 - 1;
		// a byte-sized packet carries its size byte even with an empty body; a fixed one its size
		assertEquals(declared == -1 ? 1 : declared == -2 ? 2 : declared, bodyAndSize);
	}

	private static boolean readPacket(ConnectionManager connection) throws Exception {
		// Polls for up to 5 seconds, because the peer's bytes arrive on their own time. Returns
		// true once a whole packet is read.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			if (WorldMap2.processPacket(connection, 0)) {
				return true;
			}
			Thread.sleep(5);
		}
		return false;
	}
}
