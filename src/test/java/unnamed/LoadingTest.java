package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * The client's loader against the stand-in server (started here on a free port), from
 * client's own first-tick setup (startUp) through its ticks (mainLoop) to the login state 15.
 * The shell's part that needs a window (startApplet's frame) is done here without one: the
 * statics it sets, a canvas of the game size and its input handlers. Without a display the applet
 * can't be constructed (java.applet.Applet refuses headless), so there the instance is allocated
 * without its constructor: startUp and mainLoop read none of the applet's own state.
 */
class LoadingTest {

	/**
	 * Shared with LoginTest. The product wraps, and the reader's multiplier turns it back into the
	 * port.
	 */
	static final int PORT_ENCODER = 1556850511; // ServerInfo.primaryPort is read as port * 1872039855

	static client newClient() throws Exception {
		// With a display the constructor runs. Otherwise allocateInstance leaves every field at
		// its default.
		if (!java.awt.GraphicsEnvironment.isHeadless()) {
			return new client();
		}
		java.lang.reflect.Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		field.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
		return (client) unsafe.allocateInstance(client.class);
	}

	/**
	 * Sets up what init and the shell's window would (user.home set by the caller) and runs the
	 * client from startUp through its ticks until the login state 15 or a minute has passed;
	 * answers the furthest loading stage reached.
	 */
	static int toLoginScreen(client c, StandIn server) throws Exception {
		Shell.instance = c;
		NodeQueue.clientRef = c; // as init sets it
		// The game size, 765 by 503, stored in the encoded form these fields are read in.
		Shell.canvasWidth = 765 * 2077791823;
		Shell.canvasHeight = 503 * -1146408419;
		ObjectConfig.pendingCount = 765 * -695365249;
		GameOpcodes.tickCounter = 503 * -1899826377;
		// The canvas must exist before the next two calls, which build its input handlers on it.
		ClientUtil.gameCanvas = new ComponentCanvas(c);
		ClientUtil.gameCanvas.setSize(765, 503);
		FieldType.valueCache = PageRenderer.createWrapper(ClientUtil.gameCanvas, 675413393);
		BlockStore.cacheInstance = ComponentInput.forComponent(ClientUtil.gameCanvas, true);
		Shell.timer = new SmoothTimer();
		// What init does with the parameters world, game and modulus.
		LocModel2.sharedPool = ItemKind3.FOOD;
		client.configureServers("localhost", 0);
		ByteTransform.pendingRequest.primaryPort = server.port() * PORT_ENCODER;
		ByteTransform.pendingRequest.secondaryPort = server.port() * PORT_ENCODER;
		client.assets = ClientMode2.MODE_0;
		ClientConfig.rsaModulus = server.modulus;
		ClientConfig.rsaModulusAlt = server.modulus;
		// Clears update-server retry state so that errors or a link from an earlier test don't
		// carry over.
		client.updateServerRetryAt = 0;
		client.updateServerErrors = 0;
		client.updateServerLink = null;

		c.startUp();
		int furthest = -1;
		long end = System.currentTimeMillis() + 60000;
		// gameState is read encoded. The loop ends at state 15 or after 60 s, whichever comes
		// first.
		while (234226375 * client.gameState != 15 && System.currentTimeMillis() < end) {
			c.mainLoop();
			// currentState is null until the loader has begun a stage.
			if (null != Game.currentState) {
				// Only the highest stage id is kept, so a failed assertion reports how far loading
				// got.
				furthest = Math.max(furthest, Game.currentState.id);
			}
			Thread.sleep(2);
		}
		return furthest;
	}

	@Test
	void theLoaderReachesTheLoginStateFromTheStandIn() throws Exception {
		File home = Files.createTempDirectory("loading-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", home.getPath());
			int furthest = toLoginScreen(newClient(), server);
			assertEquals(15, 234226375 * client.gameState, "furthest loading stage: " + furthest);
			// The minimap sprites come from the groups named for them (MinimapSettings.readSettings at
			// BOLD), 16 frames each in the stand-in's cache, not from group 0 (a font of 256 glyphs).
			assertEquals(16, MinimapSettings.headiconModels.length);
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			// Stops the loading worker the client may have started, so it doesn't outlive the
			// test.
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
