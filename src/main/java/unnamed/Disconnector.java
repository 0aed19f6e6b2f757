package unnamed;

/**
 * What the in-game tick does when the game connection fails (a flagged failure, 2250 idle input
 * ticks, or a flush that throws): it logs out to reconnect, LogoutStateSlot.logout(true), which
 * closes every connection, resets the world and moves to state 5, the reconnecting state. That
 * reconnect path is the one nothing else in the tree takes, so the choice of it here is the
 * plainest reading of the name (chosen; the tree holds no other connection-lost handler).
 */
public class Disconnector {

	static void disconnect(int guard) {
		LogoutStateSlot.logout(true, (byte) 3);
	}
}
