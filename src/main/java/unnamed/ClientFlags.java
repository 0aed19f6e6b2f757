package unnamed;

/**
 * Whether the client is in full-screen mode.
 */
public class ClientFlags {

	/**
	 * False by default, so the client starts out of full-screen mode.
	 */
	static boolean fullscreen;
}
