package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.Players;
import standin.StandIn;

/**
 * Another player. The client enters the game as WorldLoginTest does; a second session
 * enters the stand-in's world, and the client's player update (RecordCodec.sortPlayerSlots) adds
 * it with its looks and names; with the pointer over it, the frame's world entries hold the
 * player options the stand-in sent (InputGuard.buildChatMessage), and choosing one sends its op
 * (MENU_OP_44), which the stand-in logs with the player's name; when that session's connection
 * ends, the next update removes the player.
 */
class PlayerMenuTest {

	/** The frame's world entry of the given menu opcode, or null. */
	static ScheduledTask entry(int opcode) {
		for (Object node : ListHolder.rootList) {
			ScheduledTask task = (ScheduledTask) node;
			if (opcode == task.state * -888428341) {
				return task;
			}
		}
		return null;
	}

	static ScheduledTask playerOp() {
		return entry(44);
	}

	/**
	 * The first player slot that is not the local player, or null. It must turn null once the
	 * second session leaves.
	 */
	static Npc other() {
		for (Npc player : client.players) {
			if (null != player && BaseRenderer.localPlayer != player) {
				return player;
			}
		}
		return null;
	}

	@Test
	void anotherPlayerIsAddedItsOpIsSentAndItIsRemoved() throws Exception {
		File home = Files.createTempDirectory("player-menu-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		try (ServerSocket pair = new ServerSocket(0); Socket second = new Socket("localhost", pair.getLocalPort())) {
			System.setProperty("user.home", home.getPath());
			WorldLoginTest.enterGame(server);
			Players.enter(pair.accept(), "user2");
			// The player must be visible as well as present, so the scan below can find it in the
			// view.
			assertTrue(LogoutTest.frames(() -> null != other() && other().isVisible(0), 20000), "the other player");
			assertEquals("user2", other().name);
			int[] over = null;
			for (int y = 40; y < 300 && null == over; y += 6) {
				for (int x = 100; x < 420 && null == over; x += 6) {
					WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
					WorldLoginTest.c.mainLoop();
					WorldLoginTest.c.mainRedraw();
					if (null != playerOp() && null == entry(9)) { // the player alone, no npc
						over = new int[] {x, y};
					}
				}
			}
			assertNotNull(over, "the other player's op under the pointer");
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, over[0], over[1], 1, false, MouseEvent.BUTTON3));
			ClientUtil.gameCanvas.dispatchEvent(new MouseEvent(ClientUtil.gameCanvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					0, over[0], over[1], 1, false, MouseEvent.BUTTON3));
			assertTrue(WorldLoginTest.pump(() -> ListHolder.enabled, 5000), "the menu opened");
			assertEquals(4, ListHolder.itemCount * 2027477025, "the two player options, walk and Cancel");
			assertTrue(playerOp().label.contains("user2"), playerOp().label);
			System.setOut(new PrintStream(log, true));
			int x = ArchiveCache.lastId * -374558153 + 10;
			int y = PathFollower.lastId * 137903401 + 27; // the top row
			WorldLoginTest.mouse(MouseEvent.MOUSE_MOVED, x, y);
			LogoutTest.frames(() -> false, 100);
			WorldLoginTest.mouse(MouseEvent.MOUSE_PRESSED, x, y);
			WorldLoginTest.mouse(MouseEvent.MOUSE_RELEASED, x, y);
			assertTrue(LogoutTest.frames(() -> log.toString().contains("player op"), 5000), "the player's op sent");
			assertTrue(log.toString().contains("on player 2, \"user2\""), log.toString());
			// Ending the second session's connection must make the next player update remove the
			// player.
			second.close();
			assertTrue(LogoutTest.frames(() -> null == other(), 10000), "the player removed");
		} finally {
			System.setOut(out);
			System.setProperty("user.home", savedHome);
			server.stop();
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
