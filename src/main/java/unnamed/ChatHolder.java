package unnamed;

/**
 * The chat mode in use; null until one is chosen.
 */
public class ChatHolder {

	/**
	 * Readers get null here until a chat mode is chosen.
	 */
	static ChatMode mode;
}
