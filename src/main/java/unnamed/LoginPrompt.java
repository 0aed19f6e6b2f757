package unnamed;

/**
 * Whether the login reply asks to show the prompt.
 */
public class LoginPrompt {

	/**
	 * False until a login reply sets it, as a static boolean starts.
	 */
	static boolean showPrompt;
}
