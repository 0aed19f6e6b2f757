package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * The menu over an npc. The client enters the game from the stand-in as
 * WorldLoginTest does and takes the stand-in's two npcs from its npc update; with the pointer
 * over one in the game view, the frame's world entries (IntSyncState.processWorldClick) hold the
 * npc type's two ops, and a right press opens the menu with them above walk and Cancel; a click on
 * its top row sends the npc's op (ActionDispatch), which the stand-in reads by its size.
 */
class NpcMenuTest {

	/**
	 * The frame's world entry named or labelled "Op 1", or null. The scan below treats a non-null
	 * result as an npc under the pointer.
	 */
	static ScheduledTask npcOp() {
		for (Object node : ListHolder.rootList) {
			ScheduledTask task = (ScheduledTask) node;
			if ("Op 1".equals(task.name) || "Op 1".equals(task.label)) {
				return task;
			}
		}
		return null;
	}

	@Test
	void aRightPressOverAnNpcOpensTheMenuWithItsOps() throws Exception {
		File home = Files.createTempDirectory("npc-menu-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", home.getPath());
			WorldLoginTest.enterGame(server);
			assertTrue(LogoutTest.frames(() -> 2 == client.keptCount * -1950108899, 20000), "the npcs");
			int[] over = null;
			// Scans the game view on a 6-pixel grid, running a tick and a redraw at each point,
			// until an npc's op shows among the world entries.
			for (int y = 40; y < 300 && null == over; y += 6) {
				for (int x = 100; x < 420 && null == over; x += 6) {
					WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
					WorldLoginTest.c.mainLoop();
					WorldLoginTest.c.mainRedraw();
					if (null != npcOp()) {
						over = new int[] { x, y };
					}
				}
			}
			assertNotNull(over, "an npc's op under the pointer");
			// Dispatched straight to the canvas with BUTTON3 and its down mask, so that the client
			// reads a right press at the found point.
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					java.awt.event.InputEvent.BUTTON3_DOWN_MASK, over[0], over[1], 1, false, MouseEvent.BUTTON3));
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					0, over[0], over[1], 1, false, MouseEvent.BUTTON3));
			assertTrue(WorldLoginTest.pump(() -> ListHolder.enabled, 5000), "the menu opened");
			assertEquals(4, ListHolder.itemCount * 2027477025, "two ops, walk and Cancel");
			assertNotNull(npcOp());
			java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
			java.io.PrintStream out = System.out;
			System.setOut(new java.io.PrintStream(log, true));
			try {
				// A point inside the open menu's top row, offset from the menu's origin.
				int x = ArchiveCache.lastId * -374558153 + 10;
				int y = PathFollower.lastId * 137903401 + 27;
				WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
				LogoutTest.frames(() -> false, 100);
				WorldLoginTest.mouse(MouseEvent.MOUSE_PRESSED, x, y);
				WorldLoginTest.mouse(MouseEvent.MOUSE_RELEASED, x, y);
				assertTrue(LogoutTest.frames(() -> log.toString().contains("MENU_OP_"), 5000), "the npc's op sent");
				LogoutTest.frames(() -> false, 1500);
			} finally {
				System.setOut(out);
			}
			assertTrue(log.toString().matches("(?s).*MENU_OP_\\d+ \\(3 bytes\\).*"), log.toString());
			assertFalse(log.toString().contains("no type"), log.toString());
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
