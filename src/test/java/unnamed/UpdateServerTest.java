/*
 * Checks the client's update-server link against a loopback server run on its own thread. The
 * server reads the client's 10-byte handshake and answers with one status byte. On success it
 * reads 6-byte messages and serves each known group as 512-byte blocks: a 5-byte header, then up
 * to 507 bytes of the container. The test thread alone drives the client through
 * client.serviceUpdateServer until the requests finish or an error is counted. Then it checks what
 * the server received and what the client now holds. connectTo must run before any request, since
 * it resets the static link state and replaces the request queue.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

/**
 * Job 1: the update-server link. A local server answers the client's handshake and serves two
 * groups, one gzip- and one bzip2-packed, each longer than one 512-byte block.
 */
class UpdateServerTest {

	static final int PORT_ENCODER = 1556850511; // ServerInfo.primaryPort is read as port * 1872039855

	@Test
	void groupsArriveOverTheHandshakenLinkAndUnpack() throws Exception {
		// The fixed seed keeps the payloads the same on every run. Random bytes barely compress,
		// so each container stays longer than one 507-byte block.
		Random random = new Random(802);
		byte[] gzipGroup = new byte[1500], bzipGroup = new byte[1300];
		random.nextBytes(gzipGroup);
		random.nextBytes(bzipGroup);
		// The first argument is the container's compression byte: 2 for the gzip group, 1 for the
		// bzip2 group.
		byte[] gzipContainer = container(2, gzip(gzipGroup), gzipGroup.length);
		byte[] bzipContainer = container(1, bzip2WithoutHeader(bzipGroup), bzipGroup.length);

		// The server thread adds keys while the test thread reads them, so a copy-on-write list
		// keeps the reads consistent.
		List<Long> requested = new CopyOnWriteArrayList<>();
		byte[] handshake = new byte[10];
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread serverThread = new Thread(() -> {
				try (Socket peer = server.accept()) {
					DataInputStream in = new DataInputStream(peer.getInputStream());
					OutputStream out = peer.getOutputStream();
					in.readFully(handshake);
					out.write(0); // status: open
					byte[] message = new byte[6];
					// The loop has no exit of its own. It ends when a read throws after the socket
					// closes, and the empty catch takes that exception.
					while (true) {
						in.readFully(message);
						if (message[0] != 0 && message[0] != 1) {
							// Only message types 0 and 1 carry a request; every other message is
							// skipped unanswered.
							continue; // hello, logged-in state, xor key
						}
						// The archive byte sits above bit 32 and the four group bytes below it, so
						// archive 2, group 10 gives 2L << 32 | 10.
						long key = ((long) (message[1] & 0xff) << 32) | (((message[2] & 0xffL) << 24) | ((message[3] & 0xff) << 16) | ((message[4] & 0xff) << 8) | (message[5] & 0xff));
						requested.add(key);
						if (key == (2L << 32 | 10)) {
							serve(out, 2, 10, message[0] == 0, gzipContainer);
						} else if (key == (2L << 32 | 11)) {
							serve(out, 2, 11, message[0] == 0, bzipContainer);
						}
					}
				} catch (Exception end) {
				}
			});
			serverThread.setDaemon(true);
			serverThread.start();

			connectTo(server);
			BufferReader urgent = RingBuffer.fontCache.createRequest(2, 10, (byte) 0, true, (byte) 0);
			BufferReader queued = RingBuffer.fontCache.createRequest(2, 11, (byte) 0, false, (byte) 0);

			long end = System.currentTimeMillis() + 10000;
			// The 10-second deadline stops a lost reply from hanging the test. The asserts below
			// then report the failure.
			while ((urgent.active || queued.active) && System.currentTimeMillis() < end) {
				client.serviceUpdateServer();
				Thread.sleep(2);
			}
			// The first handshake byte is not checked here. Next come a length of 8, then two ints
			// for the build and sub-build.
			DataInputStream hs = new DataInputStream(new java.io.ByteArrayInputStream(handshake));
			hs.readUnsignedByte();
			assertEquals(8, hs.readUnsignedByte());
			assertEquals(802, hs.readInt());
			assertEquals(1, hs.readInt());
			assertTrue(requested.contains(2L << 32 | 10), "requests seen by the server: " + requested);
			assertTrue(requested.contains(2L << 32 | 11), "requests seen by the server: " + requested);
			assertFalse(urgent.active);
			assertFalse(queued.active);
			// The urgent request's data is the whole container, with its 9-byte header, byte for
			// byte as sent.
			assertArrayEquals(gzipContainer, urgent.getData());
			assertArrayEquals(gzipGroup, Unpacker.decompress(urgent.getData(), 0));
			assertArrayEquals(bzipGroup, Unpacker.decompress(queued.getData(), 0));
		}
	}

	@Test
	void aRefusedHandshakeLeavesTheQueueUnlinkedAndRetriesOnTheOtherPortLater() throws Exception {
		byte[] handshake = new byte[10];
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread serverThread = new Thread(() -> {
				try (Socket peer = server.accept()) {
					new DataInputStream(peer.getInputStream()).readFully(handshake);
					peer.getOutputStream().write(6); // any status but 0 refuses
					// The read blocks until the client closes the socket, so the refusal is the
					// only thing the client sees.
					peer.getInputStream().read(); // until the client closes
				} catch (Exception end) {
				}
			});
			serverThread.setDaemon(true);
			serverThread.start();
			ServerInfo info = connectTo(server);
			NetworkConnection queue = (NetworkConnection) RingBuffer.fontCache;
			queue.createRequest(255, 255, (byte) 0, true, (byte) 0);

			long end = System.currentTimeMillis() + 5000;
			while (client.updateServerErrors == 0 && System.currentTimeMillis() < end) {
				client.serviceUpdateServer();
				Thread.sleep(2);
			}
			assertEquals(1, client.updateServerErrors);
			assertEquals(ComponentType.TYPE_15.id * 1911440357, handshake[0]);
			assertEquals(8, handshake[1]); // the length of the build and sub-build
			assertNull(queue.connection);
			assertNull(client.updateServerLink);
			assertTrue(info.onSecondary);
			// A retry time still ahead means the next service call must not open a link, as the
			// following line checks.
			assertTrue(client.updateServerRetryAt > System.currentTimeMillis());
			client.serviceUpdateServer(); // still waiting: no new attempt
			assertNull(client.updateServerLink);
		}
	}

	/**
	 * Clearing the retry time, the error count and the link lets each test start without depending
	 * on the other's leftovers.
	 */
	static ServerInfo connectTo(ServerSocket server) {
		ServerInfo info = new ServerInfo();
		info.host = "localhost";
		info.primaryPort = server.getLocalPort() * PORT_ENCODER;
		ByteTransform.pendingRequest = info;
		client.updateServerRetryAt = 0;
		client.updateServerErrors = 0;
		client.updateServerLink = null;
		RingBuffer.fontCache = new NetworkConnection();
		return info;
	}

	/** Reply header (archive, group with the top bit for a normal-priority request), then 512-byte blocks. */
	static void serve(OutputStream out, int archive, int group, boolean normalPriority, byte[] container) throws Exception {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// A 1200-byte container goes out in blocks at offsets 0, 507 and 1014, carrying 507, 507
		// and 186 bytes, so 1215 bytes are written in all.
		for (int offset = 0; offset < container.length; offset += 507) {
			DataOutputStream header = new DataOutputStream(reply);
			header.writeByte(archive);
			header.writeInt(group | (normalPriority ? 0x80000000 : 0));
			reply.write(container, offset, Math.min(507, container.length - offset));
		}
		out.write(reply.toByteArray());
		out.flush();
	}

	/**
	 * Layout: one compression byte, the packed length, the unpacked length, then the packed bytes.
	 * That makes a 9-byte header.
	 */
	static byte[] container(int compression, byte[] packed, int length) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(compression);
		out.writeInt(packed.length);
		out.writeInt(length);
		out.write(packed);
		return bytes.toByteArray();
	}

	static byte[] gzip(byte[] data) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(data);
		}
		return bytes.toByteArray();
	}

	static byte[] bzip2WithoutHeader(byte[] data) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Block size 1 selects the smallest bzip2 block, which is what the dropped "BZh1" header
		// names.
		try (BZip2CompressorOutputStream out = new BZip2CompressorOutputStream(bytes, 1)) {
			out.write(data);
		}
		byte[] all = bytes.toByteArray();
		return java.util.Arrays.copyOfRange(all, 4, all.length); // the stored form leaves out "BZh1"
	}
}
