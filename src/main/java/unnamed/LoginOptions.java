package unnamed;

/**
 * Options the login reply sets.
 */
public class LoginOptions {

	/**
	 * False until a login reply sets it, as a static boolean starts.
	 */
	static boolean quickChat;
}
