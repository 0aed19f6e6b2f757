package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * A ground item. The stand-in drops an item near the player after the world login
 * (zone base, then POINT_ADD); the client files it as a pile, which the minimap's item dots read,
 * and with the pointer over it the menu lists the item type's ground op; choosing it sends the
 * ground op's packet, which the stand-in reads whole and answers with POINT_REMOVE: the pile goes.
 */
class GroundItemTest {

	/**
	 * Returns the first menu entry whose name or label is "Take", or null when the menu has none.
	 * The sweep below uses the null to tell whether the pointer is over the item.
	 */
	static ScheduledTask take() {
		for (Object node : ListHolder.rootList) {
			ScheduledTask task = (ScheduledTask) node;
			if ("Take".equals(task.name) || "Take".equals(task.label)) {
				return task;
			}
		}
		return null;
	}

	@Test
	void aDroppedItemIsTakenFromTheMenu() throws Exception {
		File home = Files.createTempDirectory("ground-item-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
		java.io.PrintStream out = System.out;
		try {
			System.setProperty("user.home", home.getPath());
			WorldLoginTest.enterGame(server);
			assertTrue(LogoutTest.frames(() -> null != client.mapMarkers.first((byte) 0), 20000), "the item's minimap dot");
			int[] over = null;
			// Sweeps the view in 6-pixel steps, running one frame per position so the menu is
			// rebuilt for each one. Both loops stop at the first position whose menu holds the
			// ground op.
			for (int y = 40; y < 330 && null == over; y += 6) {
				for (int x = 10; x < 510 && null == over; x += 6) {
					WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
					WorldLoginTest.c.mainLoop();
					WorldLoginTest.c.mainRedraw();
					if (null != take()) {
						over = new int[] {x, y};
					}
				}
			}
			assertNotNull(over, "the item's ground op under the pointer");
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					java.awt.event.InputEvent.BUTTON3_DOWN_MASK, over[0], over[1], 1, false, MouseEvent.BUTTON3));
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					0, over[0], over[1], 1, false, MouseEvent.BUTTON3));
			assertTrue(WorldLoginTest.pump(() -> ListHolder.enabled, 5000), "the menu opened");
			assertNotNull(take());
			System.setOut(new java.io.PrintStream(log, true));
			// A point offset from the open menu's corner, which is read the same way InGameTest
			// reads it. The press there must pick the Take row, because the packet and log
			// assertions depend on it.
			int x = ArchiveCache.lastId * -374558153 + 10;
			int y = PathFollower.lastId * 137903401 + 27;
			WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
			// The condition never holds, so this simply runs 100 frames and lets the move register
			// before the press.
			LogoutTest.frames(() -> false, 100);
			WorldLoginTest.mouse(MouseEvent.MOUSE_PRESSED, x, y);
			WorldLoginTest.mouse(MouseEvent.MOUSE_RELEASED, x, y);
			assertTrue(LogoutTest.frames(() -> null == client.mapMarkers.first((byte) 0), 5000), "the pile taken away");
		} finally {
			System.setOut(out);
			System.setProperty("user.home", savedHome);
			server.stop();
			// The worker is stopped only when one exists, so the next test starts without it.
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
		// Checked after System.out has been restored. The whole log is the failure message.
		assertTrue(log.toString().contains("MENU_OP_20 (13 bytes)"), log.toString());
		assertTrue(log.toString().contains("item 0 taken"), log.toString());
	}
}
