package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * A logout and a new login. The client enters the game from the stand-in as
 * WorldLoginTest does and keeps the stand-in's two npcs; the logout (what the server's logout
 * packet runs) closes its world socket and returns it to the login screen, from which it logs in
 * and enters the game again and draws its first frames, before the new session's npc update,
 * without the last session's npcs.
 */
class LogoutTest {

	static boolean frames(java.util.function.BooleanSupplier done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			WorldLoginTest.c.mainLoop();
			WorldLoginTest.c.mainRedraw();
			Thread.sleep(2);
		}
		return done.getAsBoolean();
	}

	@Test
	void aLogoutReturnsToTheLoginScreenAndTheGameCanBeEnteredAgain() throws Exception {
		File home = Files.createTempDirectory("logout-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", home.getPath());
			WorldLoginTest.enterGame(server);
			// Waits for the npc update before logging out, so the second session has last
			// session's npcs to be without.
			assertTrue(frames(() -> 2 == client.keptCount * -1950108899, 20000), "the npcs");
			// The world stream is taken before the logout, so its socket can still be checked
			// after the logout.
			ItemDispatcher world = client.connection.getStream(0);
			LogoutStateSlot.logout(false, (byte) 0);
			assertTrue(((StreamSocketConnection) world).socket.isClosed(), "the world socket is closed");
			assertEquals(15, WorldLoginTest.state(), "the login screen");
			PropertyRecord.setSession("user", "pass", (byte) 0);
			assertTrue(WorldLoginTest.pump(() -> WorldLoginTest.state() == 17, 20000), "lobby, state " + WorldLoginTest.state());
			// Half a second of ticks before the click, so the lobby is ready to take it.
			WorldLoginTest.pump(() -> false, 500);
			WorldLoginTest.click(380, 232);
			assertTrue(WorldLoginTest.pump(() -> WorldLoginTest.state() == 14, 20000), "in game again, state " + WorldLoginTest.state());
			assertTrue(WorldLoginTest.pump(() -> null != client.worldView.getScene(0), 20000), "the region is built");
			// The first frames after the region is built, before the new npc update, must not
			// throw the client out of state 14.
			frames(() -> false, 200);
			assertEquals(14, WorldLoginTest.state());
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			// Stops the worker that entering the game left running, if one was started, so it does
			// not outlive the test.
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
