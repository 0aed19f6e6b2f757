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

import standin.StandIn;

/**
 * Job 4: the game login (LoginFlow, source 106) against a local server. The reconnect path sends
 * its RSA block with the connection type; the test decrypts it with a key pair it makes (put in
 * place of the client's modulus, a static final), then answers with an XTEA block under the keys
 * it found there. The response byte's branches are driven from the response step.
 */
class LoginTest {

	/**
	 * The same encoder as LoadingTest, since both set primaryPort.
	 */
	static final int PORT_ENCODER = 1556850511;
	static KeyPair keys;

	@BeforeAll
	static void serverKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// Made once for every test in this class. Both the reconnect tests decrypt with it.
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		Class.forName("unnamed.ClientConfig"); // initialised first, or its initialiser would put the old key back
		Field field = ClientConfig.class.getDeclaredField("rsaModulus");
		// rsaModulus is static final, so it is written through Unsafe at its static base and
		// offset.
		unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), ((RSAPublicKey) keys.getPublic()).getModulus());
	}

	/**
	 * Puts the flow at the given step with a fresh connection manager. Encoded fields are stored
	 * pre-multiplied.
	 */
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

	/**
	 * Runs the flow for up to 5 s. The final check lets a success on the last pass still count.
	 */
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
		// A type byte, then a 2-byte big-endian length, and the block is read in full.
		assertEquals(ComponentType.TYPE_16.id * 1911440357, in.readUnsignedByte());
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		return new DataInputStream(new ByteArrayInputStream(block));
	}

	/**
	 * A 2-byte length, then the RSA bytes, decrypted with the private exponent. The plaintext's
	 * first byte (10) is nonzero, so toByteArray drops nothing and the fields keep their offsets.
	 */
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
				// The four ints the client later uses as the XTEA key, checked against
				// IsaacSeed.keys below.
				int[] isaac = { plain.readInt(), plain.readInt(), plain.readInt(), plain.readInt() };
				plain.skipBytes(1 + 2 + 1 + 4 + 24); // retry time, padding, language, affiliate, padding ints
				assertEquals(0x1122334455667788L, plain.readLong());
				assertEquals(7, plain.readUnsignedByte());
				// The RSA section is the last thing in the block.
				assertEquals(0, block.available());

				assertArrayEquals(isaac, IsaacSeed.keys); // the keys the client keeps for the replies

				OutputStream out = peer.getOutputStream();
				out.write(0); // status: go on
				out.flush();
				assertTrue(pump(() -> state() == 41)); // the reconnect path reads a notice next
				// the notice step opens a browser on the text, so the flow is moved on to the step
				// that reads the server's XTEA block: the session token and the last update time
				LoginFlow.loginState = 78 * -1905859405;
				// 16 bytes, so two 8-byte XTEA blocks: the token and then the time, both
				// big-endian. The key is the four ints written as 16 big-endian bytes.
				ByteBuffer reply = ByteBuffer.allocate(16).putLong(0x0102030405060708L).putLong(123456789L);
				byte[] key = ByteBuffer.allocate(16).putInt(isaac[0]).putInt(isaac[1]).putInt(isaac[2]).putInt(isaac[3]).array();
				XTEAEngine xtea = new XTEAEngine();
				xtea.init(true, new KeyParameter(key));
				byte[] sealed = new byte[16];
				// Each 8-byte block is enciphered on its own, at offsets 0 and 8.
				xtea.processBlock(reply.array(), 0, sealed, 0);
				xtea.processBlock(reply.array(), 8, sealed, 8);
				out.write(sealed);
				out.flush();
				// the same call goes on to build and send the login block, which must be built
				Object[] saved = blockInputs(null);
				try {
					assertTrue(pump(() -> state() != 78));
				} finally {
					blockInputs(saved); // the archives put back, for the tests that load them
				}
				assertEquals(97, state()); // the block went out: the response is read next
				// Both are read back through their decoding multipliers.
				assertEquals(0x0102030405060708L, LoginFlow.sessionToken * 6586464109134146775L);
				assertEquals(123456789L, LoginFlow.lastUpdateTime * -8482528518747155015L);
			}
		}
	}

	/**
	 * The job: on the login screen the stand-in's cache gives (after the client's own loading from
	 * the stand-in, as LoadingTest does it), a user clicks the name box and types, clicks the
	 * password box and types, and presses enter: the interface pass hands the click and keys to
	 * the screen's scripts, whose login op starts the lobby login; the client's ticks run it
	 * against the stand-in's login service. An empty name is refused by the client (response 3,
	 * no connection), a wrong password by the stand-in (3); the right one reaches the lobby (17).
	 */
	@Test
	void aUserLogsInToTheLobbyFromTheLoginScreen() throws Exception {
		java.io.File home = java.nio.file.Files.createTempDirectory("login-home").toFile();
		StandIn server = new StandIn(0, new java.io.File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		// Restored in finally so the key serverKey installed is in place for the other tests here.
		BigInteger savedModulus = ClientConfig.rsaModulus;
		try {
			System.setProperty("user.home", home.getPath());
			client c = LoadingTest.newClient();
			Shell.instance = c;
			NodeQueue.clientRef = c; // as init sets it
			// the window's size, which the game area follows (ObjectDefinition.resizeCanvas): set
			// in the instance's fields, which has no window here
			unsafe().putInt(c, unsafe().objectFieldOffset(java.awt.Component.class.getDeclaredField("width")), 765);
			unsafe().putInt(c, unsafe().objectFieldOffset(java.awt.Component.class.getDeclaredField("height")), 503);
			Shell.canvasWidth = 765 * 2077791823;
			Shell.canvasHeight = 503 * -1146408419;
			ObjectConfig.pendingCount = 765 * -695365249;
			GameOpcodes.tickCounter = 503 * -1899826377;
			ClientUtil.gameCanvas = new ComponentCanvas(c);
			ClientUtil.gameCanvas.setSize(765, 503);
			FieldType.valueCache = PageRenderer.createWrapper(ClientUtil.gameCanvas, 675413393);
			BlockStore.cacheInstance = ComponentInput.forComponent(ClientUtil.gameCanvas, true);
			Shell.timer = new SmoothTimer();
			// what init does with the parameters world, game and modulus
			LocModel2.sharedPool = ItemKind3.FOOD;
			client.configureServers("localhost", 0);
			ByteTransform.pendingRequest.primaryPort = server.port() * PORT_ENCODER;
			ByteTransform.pendingRequest.secondaryPort = server.port() * PORT_ENCODER;
			client.assets = ClientMode2.MODE_0;
			// The same empty values blockInputs gives, so the login block can be built.
			client.settingsString = "";
			client.machineId = "";
			ClientConfig.rsaModulus = server.modulus;
			ClientConfig.rsaModulusAlt = server.modulus;
			client.updateServerRetryAt = 0;
			client.updateServerErrors = 0;
			client.updateServerLink = null;
			LoginFlow.loginState = 4 * -1905859405; // idle, as the client starts (the tests above leave it elsewhere)
			c.startUp();
			assertTrue(tick(c, () -> 15 == client.gameState * 234226375), "the login screen");
			// its interface and its two scripts downloaded
			assertTrue(tick(c, () -> SlotChecker.loadCachedGroup(client.rootInterfaceId * -447428527, null, 0) && null != ClientMode.loadModel(0, 0) && null != ClientMode.loadModel(1, 0)));

			// The wrapper and the input made for the canvas are its keyboard and mouse listeners.
			// Events go to them directly.
			java.awt.event.KeyListener keyboard = (java.awt.event.KeyListener) FieldType.valueCache;
			java.awt.event.MouseListener mouse = (java.awt.event.MouseListener) BlockStore.cacheInstance;
			type(keyboard, "\n"); // an empty name
			// The refusal code shows up in retryDelay, read decoded.
			assertTrue(tick(c, () -> 3 == LoginFlow.retryDelay * -1421341));
			assertEquals(15, client.gameState * 234226375);
			assertEquals(4, state()); // no login was started

			click(mouse, 380, 212); // the name box
			c.mainLoop(); // each in a tick of its own, as a user's come
			type(keyboard, "user");
			c.mainLoop();
			click(mouse, 380, 252); // the password box
			c.mainLoop();
			type(keyboard, "wrong");
			c.mainLoop();
			assertEquals("*****", SceneObjectList.getWidgetById(5, (short) 0).nameText); // the password shows as stars
			type(keyboard, "\n");
			assertTrue(tick(c, () -> 4 != state()), "the login starts");
			assertTrue(tick(c, () -> 4 == state()), "the login ends");
			assertEquals(3, LoginFlow.retryDelay * -1421341); // refused by the stand-in
			assertEquals(15, client.gameState * 234226375);

			// Five backspaces remove "wrong" (5 letters), then "pass" and enter are typed.
			type(keyboard, "\b\b\b\b\bpass\n");
			assertTrue(tick(c, () -> 17 == client.gameState * 234226375), "the lobby");
			assertEquals(2, LoginFlow.retryDelay * -1421341);
			assertEquals("user", NameStore.displayName); // the name the stand-in's profile gives
		} finally {
			System.setProperty("user.home", savedHome);
			ClientConfig.rsaModulus = savedModulus;
			server.stop();
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}

	static sun.misc.Unsafe unsafe() throws Exception {
		Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		return (sun.misc.Unsafe) field.get(null);
	}

	/**
	 * One mainLoop per pass, for up to 60 s. The final check lets a late success count.
	 */
	static boolean tick(client c, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			c.mainLoop();
			Thread.sleep(2);
		}
		return done.getAsBoolean();
	}

	/**
	 * Only press events are sent, each carrying both the key code and the char.
	 */
	static void type(java.awt.event.KeyListener keyboard, String keys) {
		for (char key : keys.toCharArray()) {
			keyboard.keyPressed(new java.awt.event.KeyEvent(ClientUtil.gameCanvas, java.awt.event.KeyEvent.KEY_PRESSED, 0L, 0, java.awt.event.KeyEvent.getExtendedKeyCodeForChar(key), key));
		}
	}

	/**
	 * A left press and release at the same point, sent to the listener directly rather than
	 * through the canvas.
	 */
	static void click(java.awt.event.MouseListener mouse, int x, int y) {
		mouse.mousePressed(new java.awt.event.MouseEvent(ClientUtil.gameCanvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0L, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
		mouse.mouseReleased(new java.awt.event.MouseEvent(ClientUtil.gameCanvas, java.awt.event.MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
	}

	/**
	 * What the login block carries besides the flow's own fields, as the loaded client has it: the
	 * settings, the hardware block, the archives whose checksums it sends (here each an archive
	 * with no groups), the page's settings string and machine id. Gives the archives it replaces;
	 * given them back, it puts them back.
	 */
	static Object[] blockInputs(Object[] restore) throws Exception {
		ClientSettings.networkSender = ClientStateManager.loadDefinitionFile();
		AudioEngine.deviceHandle = new DeviceHandle(true);
		client.settingsString = "";
		client.machineId = "";
		ArchiveCache empty = new HeldArchive().cache(); // an archive with no groups
		// Each entry is "Class.field" in package unnamed. A restore array is matched by position,
		// so the order must stay the same between calls.
		String[] names = ("FrameArchive.store FrameBaseArchive.store SyncMode.callbackHandler OpcodeArchive.store TimeState.sharedFrame"
				+ " ClickMarker.font SkillDefs.fileStore AnimationBase.frameClock ViewportBase.sharedPanel ImageSlot.archiveCache Storage.archive"
				+ " TileRotateX.sharedCache FollowCamera.config EventHelper2.sharedCache AnimationPart.uiCache NodeCache.sharedArchive"
				+ " TileCoord.fileArchive PollingTask.firstArchive LruCache.fontStore LocOffsetY.archiveStore FadeCalculator.cachedState"
				+ " PollingTask.secondArchive PaintTarget.navFrame PollTask.sharedRegistry PaintTarget.dataSource ClientStateManager.cacheHandle"
				+ " TintLevelSource.tintCache ConfigSetC.navState OggMediaDecoder.sharedRegistry ValueKind.activeHandler"
				+ " ProximityEvaluator.activeSource EntityDef.fallbackFrame").split(" ");
		Object[] before = new Object[names.length];
		for (int i = 0; i < names.length; i++) {
			// The name is split at its first '.' into class and field.
			Field field = Class.forName("unnamed." + names[i].substring(0, names[i].indexOf('.'))).getDeclaredField(names[i].substring(names[i].indexOf('.') + 1));
			field.setAccessible(true);
			before[i] = field.get(null);
			// Given null, every field gets the empty archive. Otherwise each field gets back the
			// value saved at its index.
			field.set(null, null == restore ? empty : restore[i]);
		}
		return before;
	}

	/** The response step on a connection to the server; the server's bytes decide the branch. */
	static void respond(int... bytes) throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			login(server, false, 97);
			// The client side connects before accept. A backlog of 1 is enough for this one
			// socket.
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
			Connections.current.setSocket(ItemDispatcher.open(socket, 5000), "localhost", 0);
			try (Socket peer = server.accept()) {
				for (int b : bytes) {
					peer.getOutputStream().write(b);
				}
				long end = System.currentTimeMillis() + 2000;
				// The loop runs while the flow stays at 97 or 121, for at most 2 s.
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
		// A refusal leaves no stream open.
		assertNull(Connections.current.getStream(0));

		respond(23); // busy: try again from the connect step
		assertEquals(12, state());
		// attemptCount is read decoded. One retry has been counted.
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
				// The build and sub-build, each as a big-endian int before the RSA section.
				assertEquals(802, block.readInt());
				assertEquals(1, block.readInt());
				DataInputStream plain = rsa(block);
				// 1 + 16 + 1 + 2 + 1 = 21 bytes: the type byte, the four key ints, retry time,
				// padding and language.
				plain.skipBytes(1 + 16 + 1 + 2 + 1);
				assertEquals(5, plain.readInt()); // the affiliate
			}
		}
	}
}
