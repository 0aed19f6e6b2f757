package unnamed;

/**
 * The window mode the display is in now, as the login block and the layout change report it.
 */
public class Display {
	/**
	 * 3 while a full-screen frame is up, 2 while the game area is resizable, else 1 (fixed).
	 */
	static int getMode(byte guard) {
		if (null != FullScreenState.fullScreenFrame) {
			return 3;
		}
		return client.resizable ? 2 : 1;
	}
}
