package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/**
 * In-game packets from a local socket, read by WorldMap2.processPacket as the tick reads them
 * (ciphered opcodes, sized bodies) and handed to their readers: the region message to the map
 * loader, a player update after the world login's player sync, the zone an update addresses, a
 * game message to the chat, a friend's status to the notices; a type with no reader is passed over
 * whole.
 */
class GamePacketsTest {

	@Test
	void packetsFromTheServerReachTheirReaders() throws Exception {
		int[] seed = { 5, 6, 7, 8 };
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket peer = server.accept()) {
			ConnectionManager connection = new ConnectionManager();
			connection.setSocket(ItemDispatcher.open(socket, 5000), "localhost", 0);
			// The in-cipher and serverOut start from the same seed, so each opcode offset drawn on
			// one side is drawn in the same order on the other.
			connection.inCipher = new IntArrayWrapper(seed);
			connection.inBuffer.setCipher(connection.inCipher, 0);
			Connections.current = connection;
			client.connection = connection;
			client.ifHost = new ActionQueue();
			client.worldView = new WorldView();
			AnimatedSprite.sharedInstance = new PlayerUpdater(new GameUtil());
			ActorMotionTest.configs(); // the actor settings a player is made with

			// the world login's player sync, before any region is built: the local player (slot 3)
			// at tile (10, 12) of plane 0, every other slot idle
			client.localIndex = 3 * 102047411; // read as localIndex * 970768507
			Bits sync = new Bits();
			// x in bits 14 and up, y in the low 14 bits: 10 << 14 | 12 = 163852.
			sync.write(30, 10 << 14 | 12);
			// Each of the other 2047 slots takes 18 zero bits.
			for (int slot = 1; slot < 2048; slot++) {
				if (slot != 3) {
					sync.write(18, 0);
				}
			}
			BitBuffer syncBuffer = sync.buffer();
			ServerEntry.readPlayerSync(syncBuffer, (byte) 0);
			assertEquals(10, BaseRenderer.localPlayer.pathX[0]);

			IntArrayWrapper serverOut = new IntArrayWrapper(seed);
			OutputStream out = peer.getOutputStream();
			// region (67, short-sized): its bytes go to the map loader as a READY rebuild
			send(out, serverOut, 67, -2, new byte[] { 1, 2, 3 });
			// player update (9): the local player steps east (x + 1), everyone else is skipped
			Bits update = new Bits();
			update.write(1, 1).write(1, 0).write(2, 1).write(3, 4).write(1, 0); // moved: no block, walk, east
			update.align();
			update.write(1, 0).write(2, 3).write(11, 2045); // the 2046 idle slots, skipped
			update.align();
			send(out, serverOut, 9, -2, update.bytes());
			// the zone (19) the scene updates address
			send(out, serverOut, 19, 2, new byte[] { 3, 5 });
			// a game message (11, byte-sized): type 0 and its text
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			message.write(0);
			message.write("welcome".getBytes("ISO-8859-1"));
			message.write(0);
			send(out, serverOut, 11, -1, message.toByteArray());
			// a friend's status (21): its name and world, a notice for the tick
			ByteArrayOutputStream friend = new ByteArrayOutputStream();
			friend.write("pal".getBytes("ISO-8859-1"));
			friend.write(new byte[] { 0, 0, 5 });
			send(out, serverOut, 21, -2, friend.toByteArray());
			// a type with no reader (13, 11 bytes) is passed over
			send(out, serverOut, 13, 11, new byte[11]);
			out.flush();

			assertTrue(readPacket(connection));
			ActionHelper region = (ActionHelper) client.ifHost.pending.getFirst();
			assertSame(LoadPhase.READY, region.phase);
			assertArrayEquals(new byte[] { 1, 2, 3 }, region.loader.data);

			assertTrue(readPacket(connection));
			// The step east takes x from 10 to 11; y stays 12.
			assertEquals(11, BaseRenderer.localPlayer.slotPriority[0]);
			assertEquals(12, BaseRenderer.localPlayer.slotTimes[0]);

			assertTrue(readPacket(connection));
			assertEquals(3, ArchiveLoader3.baseX * -505007627);
			assertEquals(5, DataStore.counter * -69981461);

			assertTrue(readPacket(connection));
			WorldEntry latest = ((CacheSlots) EntryRegistry.byId.get(0)).blockReference[0];
			assertEquals("welcome", latest.description);

			// Set before its packet is read so the notice has a list to go into.
			client.friendNotices = new LogWriter();
			assertTrue(readPacket(connection));
			NamedSlot notice = (NamedSlot) client.friendNotices.first(0);
			assertEquals("pal", notice.name);
			assertEquals(5, notice.level);

			assertTrue(readPacket(connection));
			assertSame(Code.entry13, connection.lastType);
			// The unknown type's body was read whole, all 11 bytes.
			assertEquals(11, connection.inBuffer.position * 1507541229);
		}
	}

	/** Writes a packet as the server does: ciphered opcode, the size its type asks for, the body. */
	private static void send(OutputStream out, IntArrayWrapper cipher, int opcode, int size, byte[] body) throws Exception {
		// The opcode is sent as opcode plus the next cipher value; write keeps only its low 8
		// bits.
		out.write(opcode + cipher.nextValue((byte) 0));
		// -1 sends a one-byte length, -2 a two-byte high-first length; any other size is fixed and
		// no length is sent.
		if (size == -1) {
			out.write(body.length);
		} else if (size == -2) {
			out.write(body.length >> 8);
			out.write(body.length);
		}
		out.write(body);
	}

	private static boolean readPacket(ConnectionManager connection) throws Exception {
		// A 5 s bound so a packet that never arrives fails the assert instead of hanging.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			if (WorldMap2.processPacket(connection, 0)) {
				return true;
			}
			Thread.sleep(5);
		}
		return false;
	}

	/** Bits written high bit first, as BitBuffer reads them. */
	private static final class Bits {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private int current;
		private int count;

		Bits write(int width, int value) {
			// Bits fill high bit first; each full byte is written out and the accumulator reset.
			for (int i = width - 1; i >= 0; i--) {
				current = current << 1 | (value >> i & 1);
				if (++count == 8) {
					bytes.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		void align() {
			if (count > 0) {
				// Pads the part-filled byte with zero bits.
				write(8 - count, 0);
			}
		}

		byte[] bytes() {
			align();
			return bytes.toByteArray();
		}

		BitBuffer buffer() {
			byte[] data = bytes();
			// The buffer is sized to exactly the written bytes.
			BitBuffer buffer = new BitBuffer(data.length);
			System.arraycopy(data, 0, buffer.data, 0, data.length);
			return buffer;
		}
	}
}
