package unnamed;

/**
 * What the in-game tick does when the game connection fails (a flagged failure, 2250 idle input
 * ticks, or a flush that throws): it closes the game connection and moves to state 5, the
 * reconnecting state, whose entry (ClientCommands.setClientState) starts the world login with the
 * session token the world login gave (ViewMode.isBusy, Position.resetStatics). The world, the
 * local player's index and the open interfaces are kept: the reconnect's answer, response 15,
 * carries only the player sync (PriorityLevel.resetSession, ServerEntry.readPlayerSync), read for
 * the kept index and scene; a failed reconnect goes to the login screen (returnToPreviousState).
 * Chosen: the tree holds no connection-lost handler; LogoutStateSlot.logout(true) also ends in
 * state 5 but first resets the world and the local index (-1), which response 15 can't restore.
 */
public class Disconnector {

	static void disconnect(int guard) {
		// Closed before state 5's entry starts the world login. The world and the local index stay
		// as they are.
		client.connection.close(guard);
		ClientCommands.setClientState(5, guard);
	}
}
