package unnamed;

/**
 * The chat's step of each in-game tick (ProximityEvaluator.processFrame). Chosen: the tree shows
 * nothing of what this step changes (new messages are filed and stamped with client.chatUpdateCycle
 * when they arrive, MessageHandler.addEntry), and it runs on every in-game tick, so it must not
 * fail; it leaves the state as it is until the step's body is known.
 */
public class ChatUpdater {

	/**
	 * Runs on every in-game tick, so anything added here must not throw.
	 */
	static void update(int guard) {
		// No effect known (see above).
	}
}
