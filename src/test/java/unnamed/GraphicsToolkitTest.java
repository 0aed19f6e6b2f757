package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * Job: the toolkit switch (MapLoader.loadMap, which the options op's trial and the settings run)
 * makes the OpenGL toolkit through the native-library loader: its libraries are groups of the
 * library archive whose files are loaded as the loader does it (written out, then loaded), and
 * the chosen toolkit is kept in the settings; a library that fails to load sends the switch back
 * to the software toolkit. And the options op's toolkit trial (op 436) run at the login screen of
 * a client loaded from the stand-in switches to the OpenGL toolkit and keeps it in the
 * preferences file.
 */
class GraphicsToolkitTest {

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static Enums setUp(String glLibrary) {
		// The jaggl file's text comes from the test: jaggl.OpenGL loads, while a name that does
		// not resolve makes the load fail.
		HeldArchive libraries = new HeldArchive()
				.put(0, "jaclib", System.mapLibraryName("jaclib"), text("jaclib.memory.heap.NativeHeap\n"))
				.put(1, "jaggl", System.mapLibraryName("jaggl"), text(glLibrary));
		Enums loader = new Enums(libraries.cache());
		MathUtil.register(loader, (byte) 0);
		ClientUtil.gameCanvas = new Canvas();
		ClientUtil.gameCanvas.setSize(64, 48);
		ClientSettings.networkSender = new SettingsState(client.assets, 0);
		client.worldView = new WorldView();
		return loader;
	}

	@Test
	void switchingToOpenGlLoadsItsLibrariesFromTheArchive() {
		Enums loader = setUp("jaggl.OpenGL\n");

		// Toolkit 1 is OpenGL, 0 the software one; each switch is written to the settings.
		MapLoader.loadMap(1, null, false, 0);
		assertTrue(BoxSize.cache instanceof GlRenderer);
		assertTrue(loader.isLoaded("jaggl", 0));
		assertEquals(1, ClientSettings.networkSender.config.readState((byte) 0));

		MapLoader.loadMap(0, null, false, 0);
		assertTrue(BoxSize.cache instanceof CanvasRenderContext);
		assertEquals(0, ClientSettings.networkSender.config.readState((byte) 0));
	}

	/**
	 * The client loaded from the stand-in (started on a free port, its home the given one) to the
	 * login screen, as LoadingTest does it.
	 */
	static client loadToLoginScreen(File home, StandIn server) throws Exception {
		System.setProperty("user.home", home.getPath());
		client c = LoadingTest.newClient();
		// The canvas sizes and input wrappers the client's startUp and loop read, set for a
		// 765x503 window.
		Shell.instance = c;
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
		// Both ports point at the StandIn server, so either connection attempt reaches it.
		client.configureServers("localhost", 0);
		ByteTransform.pendingRequest.primaryPort = server.port() * LoadingTest.PORT_ENCODER;
		ByteTransform.pendingRequest.secondaryPort = server.port() * LoadingTest.PORT_ENCODER;
		client.assets = ClientMode2.MODE_0;
		ClientConfig.rsaModulus = server.modulus;
		ClientConfig.rsaModulusAlt = server.modulus;
		c.startUp();
		// Up to 60 s of main loop ticks for the load to reach game state 15, the login screen; the
		// assert after the loop fails if it does not.
		long end = System.currentTimeMillis() + 60000;
		while (234226375 * client.gameState != 15 && System.currentTimeMillis() < end) {
			c.mainLoop();
			Thread.sleep(2);
		}
		assertEquals(15, 234226375 * client.gameState);
		return c;
	}

	/** Runs a script of the given ops (each an op with its int operand, 15 pushing the int) as a button's script runs. */
	static void runOps(int... opsAndOperands) throws Exception {
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(body);
		out.writeByte(0); // no name
		// Each op is a short; op 15 takes a four-byte int operand, any other op a one-byte one.
		for (int i = 0; i < opsAndOperands.length; i += 2) {
			out.writeShort(opsAndOperands[i]);
			if (15 == opsAndOperands[i]) {
				out.writeInt(opsAndOperands[i + 1]);
			} else {
				out.writeByte(opsAndOperands[i + 1]);
			}
		}
		// 191 ends the script; its operand byte is 0.
		out.writeShort(191); // return
		out.writeByte(0);
		// The op count including the return: for runOps(436, 0) it is 2.
		out.writeInt(opsAndOperands.length / 2 + 1);
		out.write(new byte[12]);
		out.writeByte(0);
		out.writeShort(1);
		ScriptUtil.execute(new ObjectDefinition4(new ByteStream(body.toByteArray()), null), 100, new ScriptState(), (byte) 0);
	}

	@Test
	void theOptionsOpsTrialAtTheLoginScreenSwitchesToOpenGl() throws Exception {
		File home = java.nio.file.Files.createTempDirectory("toolkit-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			loadToLoginScreen(home, server);
			assertTrue(BoxSize.cache instanceof CanvasRenderContext);
			// Set true first so the assert below proves the trial clears it.
			client.clientInfoSent = true;
			runOps(436, 0); // the toolkit trial: OpenGL over its stand-in
			assertTrue(BoxSize.cache instanceof GlRenderer);
			assertFalse(client.clientInfoSent, "the changed settings go to the server again (CLIENT_INFO)");
			// Read back from the preferences file, not from the settings in memory.
			assertEquals(1, ClientStateManager.loadDefinitionFile().config.readState((byte) 0)); // kept in the preferences
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			// Stopped in finally so a failed assert does not leave it running into the next test.
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}

	@Test
	void aLibraryThatDoesNotLoadLeavesTheSoftwareToolkit() {
		Enums loader = setUp("jaggl.NoSuchBinding\n");
		MapLoader.loadMap(1, null, false, 0);
		// The failed load leaves the software toolkit in place, and 0 is the value kept in the
		// settings.
		assertTrue(BoxSize.cache instanceof CanvasRenderContext);
		assertFalse(loader.isLoaded("jaggl", 0));
		assertEquals(0, ClientSettings.networkSender.config.readState((byte) 0));
	}
}
