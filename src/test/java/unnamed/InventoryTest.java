package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * An inventory. The client enters the game from the stand-in, reads its container
 * (GamePackets, type 44) into the store, the inventory's load scripts put slot 1's item (item 1,
 * 25 of it) on its component and the drawer has its icon built; a right press over it opens the
 * menu with the item's ops, Drop sends its action packet, which the stand-in reads whole and
 * answers with a slot update (type 53) that empties the slot in the store and on the component.
 */
class InventoryTest {

	/**
	 * The id packs 42 into the high 16 bits and 6 into the low ones (42 << 16 | 6 = 2752518). The
	 * result can be null until that interface is loaded, so the first wait checks for null.
	 */
	static SlotTable slot1() {
		return SceneObjectList.getWidgetById(42 << 16 | 6, (short) 0);
	}

	@Test
	void anItemShownInTheInventoryIsDroppedByItsOp() throws Exception {
		File home = Files.createTempDirectory("inventory-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
		java.io.PrintStream out = System.out;
		System.setOut(new java.io.PrintStream(log, true));
		server.start();
		// Saved here and restored in finally, so later tests see the original home again.
		String savedHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", home.getPath());
			WorldLoginTest.enterGame(server);
			// The slot id and count are stored encoded and read by multiplying. The wait allows 20
			// s for the container packet and the load scripts.
			assertTrue(LogoutTest.frames(() -> null != slot1() && 1 == 89162205 * slot1().slotId, 20000), "slot 1's item on its component");
			assertEquals(25, Inventory.getCount(93, 1, false));
			assertEquals(25, slot1().drawY * -1491464419);
			assertTrue(LogoutTest.frames(() -> null != Drawable2.sharedBuffer.getCachedModel(BoxSize.cache, 1, 25, 0, 0xff000000, 0,
					BaseRenderer.localPlayer.appearance, 0), 5000), "its icon built");
			WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, 606, 436);
			// This condition is never true, so the frames just run out the 300 ms and the hover is
			// seen before the press.
			LogoutTest.frames(() -> false, 300);
			// These events go to the canvas directly: a right-button press, then its release, at
			// the item's position.
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 606, 436, 1, false, MouseEvent.BUTTON3));
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					0, 606, 436, 1, false, MouseEvent.BUTTON3));
			assertTrue(WorldLoginTest.pump(() -> ListHolder.enabled, 5000), "the menu opened");
			// The menu's corner is read from the same encoded fields LocMenuTest uses. 10 lands
			// inside the box, 27 reaches the top row, and each further row is 15 lower.
			int x = ArchiveCache.lastId * -374558153 + 10;
			int y = PathFollower.lastId * 137903401 + 27 + 15; // the second row: Drop
			WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
			LogoutTest.frames(() -> false, 100);
			WorldLoginTest.mouse(MouseEvent.MOUSE_PRESSED, x, y);
			WorldLoginTest.mouse(MouseEvent.MOUSE_RELEASED, x, y);
			assertTrue(LogoutTest.frames(() -> -1 == 89162205 * slot1().slotId, 5000), "the slot emptied on its component");
			assertEquals(-1, Inventory.getItemId(93, 1, false));
			assertEquals(0, Inventory.getItemId(93, 0, false), "the other slots kept");
			assertTrue(log.toString().contains("action5 (12 bytes)"), log.toString());
			assertTrue(log.toString().contains("inventory op Drop on slot 1 (item 1, holding 1 x 25)"), log.toString());
		} finally {
			System.setOut(out);
			System.setProperty("user.home", savedHome);
			server.stop();
			// Stops the loading worker if one was started, so it does not run on into the next
			// test.
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
