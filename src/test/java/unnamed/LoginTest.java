package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.function.BooleanSupplier;

import org.bouncycastle.crypto.engines.XTEAEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 4: the game login (LoginFlow, source 106) against a local server. The reconnect path sends
 * its RSA block with the connection type; the test decrypts it with a key pair it makes (put in
 * place of the client's modulus, a static final), then answers with an XTEA block under the keys
 * it found there. The response byte's branches are driven from the response step.
 */
class LoginTest {

	static final int PORT_ENCODER = 1556850511;
	static KeyPair keys;

	@BeforeAll
	static void serverKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		Class.forName("unnamed.ClientConfig"); // initialised first, or its initialiser would put the old key back
		Field field = ClientConfig.class.getDeclaredField("rsaModulus");
		unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), ((RSAPublicKey) keys.getPublic()).getModulus());
	}

	static void login(ServerSocket server, boolean reconnect, int state) {
		ServerInfo info = new ServerInfo();
		info.host = "localhost";
		info.primaryPort = server.getLocalPort() * PORT_ENCODER;
		ByteTransform.currentRequest = info;
		Connections.current = new ConnectionManager();
		client.gameState = 3 * 1647320823; // a state a failed login does not move from
		client.assets = new ClientMode2("game", 7);
		client.sessionKey = 0x1122334455667788L * 3129534218908596387L; // read as sessionKey * 6367829058281306891L
		LoginFlow.loginSource = 106 * -541791097;
		LoginFlow.lowDetail = reconnect;
		LoginFlow.attemptCount = 0;
		LoginFlow.failureCount = 0;
		LoginFlow.loginState = state * -1905859405; // stored encoded, read as loginState * -106272133
	}

	static boolean pump(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			LoginFlow.processLogin();
			Thread.sleep(2);
		}
		return done.getAsBoolean();
	}

	static int state() {
		return LoginFlow.loginState * -106272133;
	}

	/** The connection packet of the reconnect path: its type, then the block after the length. */
	static DataInputStream connectBlock(DataInputStream in) throws Exception {
		assertEquals(ComponentType.TYPE_16.id * 1911440357, in.readUnsignedByte());
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		return new DataInputStream(new ByteArrayInputStream(block));
	}

	static DataInputStream rsa(DataInputStream block) throws Exception {
		byte[] rsa = new byte[block.readUnsignedShort()];
		block.readFully(rsa);
		BigInteger plain = new BigInteger(rsa).modPow(((RSAPrivateKey) keys.getPrivate()).getPrivateExponent(), ((RSAPublicKey) keys.getPublic()).getModulus());
		return new DataInputStream(new ByteArrayInputStream(plain.toByteArray()));
	}

	@Test
	void theReconnectBlockCarriesTheKeysThatTheServersXteaReplyIsReadWith() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			login(server, true, 12);
			LoginFlow.processLogin(); // connects and sends the connection packet
			try (Socket peer = server.accept()) {
				peer.setSoTimeout(5000);
				DataInputStream block = connectBlock(new DataInputStream(peer.getInputStream()));
				block.skipBytes(8); // build and sub-build: see theBuildAndTheIntsOfTheBlockGoOutBigEndian
				DataInputStream plain = rsa(block);
				assertEquals(10, plain.readUnsignedByte());
				int[] isaac = { plain.readInt(), plain.readInt(), plain.readInt(), plain.readInt() };
				plain.skipBytes(1 + 2 + 1 + 4 + 24); // retry time, padding, language, affiliate, padding ints
				assertEquals(0x1122334455667788L, plain.readLong());
				assertEquals(7, plain.readUnsignedByte());
				assertEquals(0, block.available());

				assertArrayEquals(isaac, IsaacSeed.keys); // the keys the client keeps for the replies

				OutputStream out = peer.getOutputStream();
				out.write(0); // status: go on
				out.flush();
				assertTrue(pump(() -> state() == 41)); // the reconnect path reads a notice next
				// the notice step opens a browser on the text, so the flow is moved on to the step
				// that reads the server's XTEA block: the session token and the last update time
				LoginFlow.loginState = 78 * -1905859405;
				ByteBuffer reply = ByteBuffer.allocate(16).putLong(0x0102030405060708L).putLong(123456789L);
				byte[] key = ByteBuffer.allocate(16).putInt(isaac[0]).putInt(isaac[1]).putInt(isaac[2]).putInt(isaac[3]).array();
				XTEAEngine xtea = new XTEAEngine();
				xtea.init(true, new KeyParameter(key));
				byte[] sealed = new byte[16];
				xtea.processBlock(reply.array(), 0, sealed, 0);
				xtea.processBlock(reply.array(), 8, sealed, 8);
				out.write(sealed);
				out.flush();
				long end = System.currentTimeMillis() + 5000;
				while (state() == 78 && System.currentTimeMillis() < end) {
					try {
						LoginFlow.processLogin();
					} catch (RuntimeException loginBlock) {
						// the same call goes on to build the login block, which needs the whole
						// client (settings, archives, hardware info); only the reply matters here
					}
					Thread.sleep(2);
				}
				assertEquals(0x0102030405060708L, LoginFlow.sessionToken * 6586464109134146775L);
				assertEquals(123456789L, LoginFlow.lastUpdateTime * -8482528518747155015L);
			}
		}
	}

	/** The response step on a connection to the server; the server's bytes decide the branch. */
	static void respond(int... bytes) throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			login(server, false, 97);
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
			Connections.current.setSocket(ItemDispatcher.open(socket, 5000), "localhost", 0);
			try (Socket peer = server.accept()) {
				for (int b : bytes) {
					peer.getOutputStream().write(b);
				}
				long end = System.currentTimeMillis() + 2000;
				while ((state() == 97 || state() == 121) && System.currentTimeMillis() < end) {
					LoginFlow.processLogin();
					Thread.sleep(2);
				}
			}
		}
	}

	@Test
	void responseCodesRefuseRetryOrReadTheirExtraByte() throws Exception {
		respond(3); // refused
		assertEquals(4, state());
		assertEquals(3, LoginFlow.retryDelay * -1421341); // shown to the player
		assertNull(Connections.current.getStream(0));

		respond(23); // busy: try again from the connect step
		assertEquals(12, state());
		assertEquals(1, LoginFlow.attemptCount * 1656319039);
		assertNull(Connections.current.getStream(0));

		respond(21, 9); // one more byte, then a refusal shown as 21
		assertEquals(4, state());
		assertEquals(21, LoginFlow.retryDelay * -1421341);
	}

	@Test
	void theBuildAndTheIntsOfTheBlockGoOutBigEndian() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			login(server, true, 12);
			client.affiliateId = 5 * 1225150893; // read as affiliateId * 1183398437
			LoginFlow.processLogin();
			try (Socket peer = server.accept()) {
				peer.setSoTimeout(5000);
				DataInputStream block = connectBlock(new DataInputStream(peer.getInputStream()));
				assertEquals(802, block.readInt());
				assertEquals(1, block.readInt());
				DataInputStream plain = rsa(block);
				plain.skipBytes(1 + 16 + 1 + 2 + 1);
				assertEquals(5, plain.readInt()); // the affiliate
			}
		}
	}
}
