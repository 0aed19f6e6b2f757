package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * A loc in the world. The stand-in's region carries one loc beside the player, its
 * type and model in the plain cache; the map loader builds the scene once the loc's model is
 * loaded, and with the pointer over the loc the frame's world entries hold its op. A right press
 * opens the menu, a click on its top row sends the loc's op (ActionDispatch, 13 bytes), which the
 * stand-in logs and answers by turning the loc (zone base and TILE_UPDATE); the zone update places
 * it again, turned, and the session goes on.
 */
class LocMenuTest {

	/**
	 * Every node in rootList is cast to ScheduledTask. The op is matched by its exact name.
	 */
	static boolean locOpListed() {
		for (Object node : ListHolder.rootList) {
			if ("Loc op".equals(((ScheduledTask) node).name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void theLocsOpIsListedSentAndAnsweredByATileUpdate() throws Exception {
		File home = Files.createTempDirectory("loc-menu-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", home.getPath());
			WorldLoginTest.enterGame(server);
			// Waits for both npcs, so the region is in and drawn before the scan starts.
			assertTrue(LogoutTest.frames(() -> 2 == client.keptCount * -1950108899, 20000), "the npcs");
			int[] over = null;
			// The scan covers x 10 to 509 and y 40 to 329 in 6 px steps, stopping at the first
			// point that lists the op. Each point gets a tick and a redraw, since the world
			// entries are rebuilt per frame.
			for (int y = 40; y < 330 && null == over; y += 6) {
				for (int x = 10; x < 510 && null == over; x += 6) {
					WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
					WorldLoginTest.c.mainLoop();
					WorldLoginTest.c.mainRedraw();
					if (locOpListed()) {
						over = new int[] { x, y };
					}
				}
			}
			assertNotNull(over, "the loc's op under the pointer");
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					java.awt.event.InputEvent.BUTTON3_DOWN_MASK, over[0], over[1], 1, false, MouseEvent.BUTTON3));
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					0, over[0], over[1], 1, false, MouseEvent.BUTTON3));
			assertTrue(WorldLoginTest.pump(() -> ListHolder.enabled, 5000), "the menu opened");
			// Capture starts only after the menu is open, so the log checks below cover the click
			// and what follows.
			java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
			java.io.PrintStream out = System.out;
			System.setOut(new java.io.PrintStream(log, true));
			try {
				int x = ArchiveCache.lastId * -374558153 + 10;
				// The top row, with no extra 15 added as in InventoryTest.
				int y = PathFollower.lastId * 137903401 + 27;
				WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
				LogoutTest.frames(() -> false, 100);
				WorldLoginTest.mouse(MouseEvent.MOUSE_PRESSED, x, y);
				WorldLoginTest.mouse(MouseEvent.MOUSE_RELEASED, x, y);
				assertTrue(LogoutTest.frames(() -> log.toString().contains("TILE_UPDATE"), 5000), log.toString());
				// Two more seconds of frames let the zone update be applied. Any error or close
				// after TILE_UPDATE also reaches the log.
				LogoutTest.frames(() -> false, 2000);
			} finally {
				System.setOut(out);
			}
			assertTrue(log.toString().contains("loc op MENU_OP_3 on loc 0 at (54, 53)"), log.toString());
			// (?s) lets .* cross line breaks, so a match on any line fails the test.
			assertFalse(log.toString().matches("(?s).*(Error|closed|no type).*"), log.toString());
			assertEquals(14, WorldLoginTest.state(), "still in game");
			// Plane 0 at (54, 53), the tile the logged op names.
			WallPlacement loc = (WallPlacement) client.worldView.scene.tiles[0][54][53].owner.target;
			assertEquals(1, loc.sizeY, "the loc placed again, turned a quarter");
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
