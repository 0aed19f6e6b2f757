package unnamed;

/**
 * Where the social channel stands: DEFAULT after a reset, closed once the close packet is sent,
 * pendingName while a name is waiting for an answer (PendingNameHolder holds it).
 */
public class MenuState {

	/**
	 * The three states are told apart by reference, so no other instance may stand for one of
	 * them.
	 */
	static final MenuState DEFAULT = new MenuState();

	static final MenuState closed = new MenuState();

	static final MenuState pendingName = new MenuState();

	/**
	 * The number a script reads for the state (IdMatcher.pushSystemString pushes it beside the
	 * pending name). Chosen: the states numbered in declaration order, DEFAULT 0, closed 1,
	 * pendingName 2; the tree holds no numbers of its own for them.
	 */
	int getValue(int guard) {
		// Any instance that is not DEFAULT or closed reads as 2, the same as pendingName.
		return this == DEFAULT ? 0 : this == closed ? 1 : 2;
	}

	/**
	 * The menu's selected target, dropped when the client leaves the game
	 * (ProximityEvaluator.resetClientState). The tree only clears it, so its type is not told:
	 * Object.
	 */
	static Object target;
}
