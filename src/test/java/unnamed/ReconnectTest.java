package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * A dropped game connection. The client enters the game from the stand-in as
 * WorldLoginTest does; the stand-in then drops its game connection (a file "drop" in its data
 * directory), the in-game tick sees the connection fail and takes the reconnect path: state 5, a
 * world login with the session token (type 28), answered with response 15 and the player sync,
 * then back in game (14) on the world connection, with the local player and the scene.
 */
class ReconnectTest {

	@Test
	void aDroppedGameConnectionReconnectsWithTheSessionToken() throws Exception {
		File home = Files.createTempDirectory("reconnect-home").toFile();
		StandIn server = new StandIn(0, new File(home, "standin"), new int[] {0}, 2);
		server.start();
		String savedHome = System.getProperty("user.home");
		try {
			System.setProperty("user.home", home.getPath());
			WorldLoginTest.enterGame(server);
			assertTrue(WorldLoginTest.pump(() -> null != client.worldView.getScene(0), 20000), "the region is built");
			// The token before the drop, which the reconnect must keep.
			long token = LoginFlow.sessionToken * 6586464109134146775L;
			assertTrue(new File(home, "standin/drop").createNewFile());
			// State 5 must show before 14, so the client is shown to reconnect rather than to stay
			// in game.
			assertTrue(WorldLoginTest.pump(() -> WorldLoginTest.state() == 5, 20000), "reconnecting, state " + WorldLoginTest.state());
			assertTrue(WorldLoginTest.pump(() -> WorldLoginTest.state() == 14, 20000), "in game again, state " + WorldLoginTest.state() + ", login step " + LoginFlow.loginState * -106272133);
			assertEquals(15, LoginFlow.maxRetries * 2002490097, "the world login's response");
			assertEquals(token, LoginFlow.sessionToken * 6586464109134146775L);
			// The reconnect must leave the game on the world connection, not on a connection of
			// its own.
			assertSame(client.connection, Connections.current, "the game runs on the world connection");
			assertNotNull(BaseRenderer.localPlayer);
			assertTrue(WorldLoginTest.pump(() -> null != client.worldView.getScene(0), 20000), "the scene");
			// A few more ticks on the new connection must keep the client in game.
			for (int i = 0; i < 5; i++) {
				WorldLoginTest.c.mainLoop();
				WorldLoginTest.c.mainRedraw();
			}
			assertEquals(14, WorldLoginTest.state());
		} finally {
			System.setProperty("user.home", savedHome);
			server.stop();
			if (null != NameHash.worker) {
				NameHash.worker.stop(1879487887);
			}
		}
	}
}
