package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * From the lobby into the game. The client loads from the stand-in (started here on a
 * free port) as LoadingTest does, logs in to the lobby (the login screen's op, state 10 to 17), and
 * a click on the lobby's world button (its script runs the world choice, op 511) takes it through
 * the world login (state 10, no session token: the connection type 16) to the in-game state 14,
 * whose frames then draw (the game view's scene among them) once the region is built. In game, a
 * press on the side panel reaches its click listener, and an error report names the login's player.
 */
class WorldLoginTest {

	static client c;

	/**
	 * Runs whole main-loop ticks until done holds or millis pass, and returns done's last answer
	 * so the caller can assert on it.
	 */
	static boolean pump(BooleanSupplier done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			c.mainLoop();
			Thread.sleep(2);
		}
		return done.getAsBoolean();
	}

	/**
	 * The state as the steps below name it: 15 login screen, 17 lobby, 14 in game.
	 */
	static int state() {
		return 234226375 * client.gameState;
	}

	/**
	 * Move, press and release in turn, as a user's click arrives.
	 */
	static void click(int x, int y) {
		for (int id : new int[] {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
			mouse(id, x, y);
		}
	}

	/**
	 * A move carries no button; a press or release carries button 1 and its down mask.
	 */
	static void mouse(int id, int x, int y) {
		ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}

	/** A component's size, set in its fields: the applet made without its constructor has no child list for setSize. */
	static void size(java.awt.Component component, int width, int height) throws Exception {
		java.lang.reflect.Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		field.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
		unsafe.putInt(component, unsafe.objectFieldOffset(java.awt.Component.class.getDeclaredField("width")), width);
		unsafe.putInt(component, unsafe.objectFieldOffset(java.awt.Component.class.getDeclaredField("height")), height);
	}

	/**
	 * From the client's start against the stand-in (user.home set by the caller) through the
	 * login screen, the lobby and its world button into the game, until the region is built.
	 */
	static void enterGame(StandIn server) throws Exception {
		c = LoadingTest.newClient();
		Shell.instance = c;
		size(c, 765, 503); // the applet: the container the window mode sizes the game area by (no frame here)
		NodeQueue.clientRef = c;
		Shell.canvasWidth = 765 * 2077791823;
		Shell.canvasHeight = 503 * -1146408419;
		ObjectConfig.pendingCount = 765 * -695365249;
		GameOpcodes.tickCounter = 503 * -1899826377;
		ClientUtil.gameCanvas = new ComponentCanvas(c);
		ClientUtil.gameCanvas.setSize(765, 503);
		FieldType.valueCache = PageRenderer.createWrapper(ClientUtil.gameCanvas, 675413393);
		BlockStore.cacheInstance = ComponentInput.forComponent(ClientUtil.gameCanvas, true);
		Shell.timer = new SmoothTimer();
		LocModel2.sharedPool = ItemKind3.FOOD;
		client.configureServers("localhost", 0);
		ByteTransform.pendingRequest.primaryPort = server.port() * LoadingTest.PORT_ENCODER;
		ByteTransform.pendingRequest.secondaryPort = server.port() * LoadingTest.PORT_ENCODER;
		client.assets = ClientMode2.MODE_0;
		client.settingsString = ""; // the rest of what init does: the login blocks' strings
		client.machineId = "";
		ClientConfig.rsaModulus = server.modulus;
		ClientConfig.rsaModulusAlt = server.modulus;
		client.updateServerRetryAt = 0;
		client.updateServerErrors = 0;
		client.updateServerLink = null;

		c.startUp();
		assertTrue(pump(() -> state() == 15, 60000), "login screen");
		PropertyRecord.setSession("user", "pass", (byte) 0); // the login screen's enter (op 97)
		assertTrue(pump(() -> state() == 17, 20000), "lobby, state " + state());
		// Always runs the full half second: the lobby has no state to wait on.
		pump(() -> false, 500); // the lobby's root interface opens and is laid out
		click(380, 232); // the world button (standin.LobbyScreen)
		assertTrue(pump(() -> state() == 14, 20000), "in game, state " + state() + ", login step " + LoginFlow.loginState * -106272133);
		assertSame(client.connection, Connections.current, "the game runs on the world connection");
		// A world login that took the session-token path would leave a negative token.
		assertTrue(LoginFlow.sessionToken * 6586464109134146775L >= 0L, "the world login's session token");
		// the game screen's frames, the scene's included, once the region is built
		assertTrue(pump(() -> null != client.worldView.getScene(0), 20000), "the region is built");
	}

	@Test
	void aClickOnTheLobbysWorldButtonLogsIntoTheWorld() throws Exception {
		File home = Files.createTempDirectory("world-login-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			// Points the client's files at the temporary folder, so nothing from earlier runs is
			// read.
			System.setProperty("user.home", home.getPath());
			enterGame(server);
			// A few frames draw the game view, and the error report takes the player's name.
			for (int i = 0; i < 5; i++) {
				c.mainLoop();
				c.mainRedraw();
			}
			// an error report names the player the login named (name, and index as its id)
			assertEquals("user", RuntimeWrapException.userName);
			assertEquals(1L, RuntimeWrapException.userId * 2866499702506014833L);
			// a press on the side panel's yellow button (standin.PanelContent), hovered first as a
			// user does, runs its script in game: a private message to the empty name, which the
			// stand-in answers as not delivered
			mouse(MouseEvent.MOUSE_MOVED, 125, 426);
			// A tick passes between hover and press, so the press is not the first mouse event of
			// its tick.
			pump(() -> false, 100);
			mouse(MouseEvent.MOUSE_PRESSED, 125, 426);
			mouse(MouseEvent.MOUSE_RELEASED, 125, 426);
			assertTrue(pump(() -> null != EntryRegistry.byId.get(0), 5000), "the stand-in's game message");
			assertEquals(" is not logged in", ((CacheSlots) EntryRegistry.byId.get(0)).blockReference[0].description);
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
