package unnamed;

/**
 * What the screen allows.
 */
public class DisplayCapabilities {

	/**
	 * Whether the screen device takes a full-screen window; without it the full-screen mode falls
	 * back to the stored window mode and the full-screen script ops answer nothing.
	 */
	static boolean fullScreenAvailable;
}
