package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job: the window mode an options script chooses (op 987, after op 109 lays the window out in it)
 * is kept in the preferences file and read back at the next start; a mode other than fixed (1) or
 * resizable (2) is dropped. And op 109 lays the game out in the mode: resizable follows the size
 * the applet is laid out at, fixed keeps the game size, centred.
 */
class WindowModeSaveTest {

	/**
	 * Builds a one-script body that pushes mode, keeps it as the window mode (op 987) and returns,
	 * then runs it.
	 */
	static void run(int mode) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeByte(0); // no name
		out.writeShort(15); // push int
		out.writeInt(mode);
		out.writeShort(987); // keep the window mode
		out.writeByte(0);
		out.writeShort(191); // return
		out.writeByte(0);
		out.writeInt(3);
		out.write(new byte[12]);
		out.writeByte(0);
		out.writeShort(1);
		ScriptUtil.execute(new ObjectDefinition4(new ByteStream(body.toByteArray()), null), 100, new ScriptState(), (byte) 0);
	}

	@Test
	void resizableFollowsTheWindowAndFixedKeepsTheGameSizeCentred() throws Exception {
		java.io.File home = java.nio.file.Files.createTempDirectory("window-home").toFile();
		standin.StandIn server = new standin.StandIn(0, new java.io.File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			client c = GraphicsToolkitTest.loadToLoginScreen(home, server);
			if (java.awt.GraphicsEnvironment.isHeadless()) { // the applet made without its constructor (LoadingTest) gets its child list
				java.lang.reflect.Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
				field.setAccessible(true);
				sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
				unsafe.putObject(c, unsafe.objectFieldOffset(java.awt.Container.class.getDeclaredField("component")), new java.util.ArrayList<java.awt.Component>());
			}
			c.setSize(1000, 700); // the page (or frame) the applet is laid out in
			GraphicsToolkitTest.runOps(15, 2, 109, 0); // resizable
			assertEquals(2, CryptKeyLoader.getClientMode((byte) 3));
			assertEquals(new java.awt.Dimension(1000, 700), ClientUtil.gameCanvas.getSize());
			c.setSize(900, 600);
			// Resizable only follows a new size once the applet is laid out again, as a real
			// resize does.
			c.layout(); // as a resize lays the applet out
			assertEquals(new java.awt.Dimension(900, 600), ClientUtil.gameCanvas.getSize());
			GraphicsToolkitTest.runOps(15, 1, 109, 0); // fixed
			assertEquals(1, CryptKeyLoader.getClientMode((byte) 3));
			// Fixed keeps 765x503 and centres it across 900: (900 - 765) / 2 = 67, rounded down.
			assertEquals(new java.awt.Rectangle(67, 0, 765, 503), ClientUtil.gameCanvas.getBounds());
		} finally {
			// The client reads user.home, so later tests would otherwise see the temporary folder.
			System.setProperty("user.home", savedHome);
			server.stop();
			// Stops the client's worker thread, so it does not outlive the test and run into the
			// next one.
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}

	@Test
	void theChosenWindowModeIsInThePreferencesAtTheNextStart(@TempDir File home) throws Exception {
		Context.primaryDefinitions = new DefinitionCache(null, BaseFilter.NONE, null, null);
		CacheResource.defaultLoader = new LevelTable(null, null, 0);
		SlotDrawer.cacheFile = home;
		client.assets = ClientMode2.MODE_0; // game=0
		ClientSettings.networkSender = new SettingsState(client.assets, 0);

		run(1);
		// Reading the file back stands for the next start, so only what was saved can pass.
		ClientSettings.networkSender = ClientStateManager.loadDefinitionFile(); // the next start
		assertEquals(1, ClientSettings.networkSender.playerModel.getIndex(0));

		run(2);
		// Mode 3 is neither fixed nor resizable, so it is dropped and the saved mode stays 2.
		run(3);
		ClientSettings.networkSender = ClientStateManager.loadDefinitionFile();
		assertEquals(2, ClientSettings.networkSender.playerModel.getIndex(0));
	}
}
