package unnamed;

/**
 * The last non-zero status byte the login server answered before the login block was sent
 * (LoginFlow's settings step records it, then shows it through InterfaceHandler).
 */
public class LoginErrors {
	static int lastStatus;

	/**
	 * Stores whatever status it is given, replacing the previous one.
	 */
	static void record(int status, int guard) {
		lastStatus = status;
	}
}
