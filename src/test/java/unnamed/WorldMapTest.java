package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * The world map as a user opens it, against the stand-in (in game as WorldLoginTest gets there):
 * the side panel's map button (standin.PanelContent, its click listener's script runs op 1023 with
 * area 0 and the player's tile) selects the area through the map ops' step
 * (StateSyncer.applyDisplaySettings), the frames load it a step each (WorldMap.loadStep), and the
 * interface drawer draws it in the component of the map's content type (WorldMap.drawMapView): the
 * area's rectangles (standin.MapContent) on the map's ground, centred on the tile the op names.
 */
class WorldMapTest {

	/**
	 * Like WorldLoginTest.pump, but it also draws each frame, since the map loads one step per
	 * frame.
	 */
	static boolean frames(BooleanSupplier done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			WorldLoginTest.c.mainLoop();
			WorldLoginTest.c.mainRedraw();
			Thread.sleep(2);
		}
		return done.getAsBoolean();
	}

	/**
	 * The area is current and its stage has reached 100, the count this check takes as fully
	 * loaded.
	 */
	static boolean loaded(int area) {
		return MapBase.areas.get(area) == WorldMap.currentMap && 100 == WorldMap.stage * 1433391753;
	}

	@Test
	void theMapButtonOpensTheAreaAndTheFramesDrawIt() throws Exception {
		File home = Files.createTempDirectory("world-map-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", home.getPath());
			WorldLoginTest.enterGame(server);
			// on entering the world the tick picks the area under the player: the overview (area 1)
			assertTrue(frames(() -> loaded(1), 20000), "the overview, stage " + WorldMap.stage * 1433391753);

			frames(() -> false, 1000); // the side panel opens (sub-interface 176) and is laid out
			// the panel's map button, hovered in one tick and pressed in the next, as a user does
			// (the in-game tick takes the tick's first mouse event for the menu: here the press)
			WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, 125, 374);
			WorldLoginTest.c.mainLoop();
			WorldLoginTest.mouse(MouseEvent.MOUSE_PRESSED, 125, 374);
			WorldLoginTest.mouse(MouseEvent.MOUSE_RELEASED, 125, 374);
			assertTrue(frames(() -> loaded(0), 20000), "the local area, stage " + WorldMap.stage * 1433391753);
			// One more frame, so the pixels show the area just loaded.
			WorldLoginTest.c.mainRedraw();
			// The view (260,338, 244x161) at zoom 8 shows tiles 22..82 across and 72..32 down,
			// centred on the op's tile (52, 52): tile x maps to 260 + (x - 22) * 244 / 60, tile y's
			// row starts at 338 + (71 - y) * 162 / 40. On row 416 (tile y 52) the blocks 36..67 and
			// 70..79 are land (316..446, 455..494), the rest is ground; at the centre column, row
			// 350 (tile y 69) is the block 44..59 x 66..69.
			int[] pixels = ((CanvasRenderContext) BoxSize.cache).pixels;
			// Tile 52 maps to 260 + 30 * 244 / 60 = 382; a pixel lies at x + y * 765. The alpha
			// bits are added for the colour constants.
			assertEquals(WorldMap.LAND_COLOUR, 0xff000000 | pixels[382 + 416 * 765]);
			// Pixel 450 is tile 22 + 190 * 60 / 244, so about 68, the ground between the blocks
			// 36..67 and 70..79.
			assertEquals(WorldMap.SEA_COLOUR, 0xff000000 | pixels[450 + 416 * 765]);
			assertEquals(WorldMap.LAND_COLOUR, 0xff000000 | pixels[470 + 416 * 765]);
			// Pixel 300 is tile 22 + 40 * 60 / 244, so about 31, left of the first block.
			assertEquals(WorldMap.SEA_COLOUR, 0xff000000 | pixels[300 + 416 * 765]);
			assertEquals(WorldMap.LAND_COLOUR, 0xff000000 | pixels[382 + 350 * 765]);
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
