package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Job: the toolkit switch (MapLoader.loadMap, which the options op's trial and the settings run)
 * makes the OpenGL toolkit through the native-library loader: its libraries are groups of the
 * library archive whose files are loaded as the loader does it (written out, then loaded), and
 * the chosen toolkit is kept in the settings; a library that fails to load sends the switch back
 * to the software toolkit.
 */
class GraphicsToolkitTest {

	static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static Enums setUp(String glLibrary) {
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

		MapLoader.loadMap(1, null, false, 0);
		assertTrue(BoxSize.cache instanceof GlRenderer);
		assertTrue(loader.isLoaded("jaggl", 0));
		assertEquals(1, ClientSettings.networkSender.config.readState((byte) 0));

		MapLoader.loadMap(0, null, false, 0);
		assertTrue(BoxSize.cache instanceof CanvasRenderContext);
		assertEquals(0, ClientSettings.networkSender.config.readState((byte) 0));
	}

	@Test
	void aLibraryThatDoesNotLoadLeavesTheSoftwareToolkit() {
		Enums loader = setUp("jaggl.NoSuchBinding\n");
		MapLoader.loadMap(1, null, false, 0);
		assertTrue(BoxSize.cache instanceof CanvasRenderContext);
		assertFalse(loader.isLoaded("jaggl", 0));
		assertEquals(0, ClientSettings.networkSender.config.readState((byte) 0));
	}
}
