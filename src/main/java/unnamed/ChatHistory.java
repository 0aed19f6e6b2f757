package unnamed;

/**
 * The selected chat history entry, dropped when the client leaves the game
 * (ProximityEvaluator). The tree only clears it, so its type is not told: Object.
 */
public class ChatHistory {

	/**
	 * Set to null when the client leaves the game.
	 */
	static Object selected;
}
