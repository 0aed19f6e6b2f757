package unnamed;

/**
 * Full-screen height of the frame made by BlockStore.setWindowMode (read * -5792991, stored
 * * 780380385); ClientGlobals.fullScreenWidth is its width.
 */
public class ScreenGlobals {
	/**
	 * Static and shared; read and store it with the multipliers named above.
	 */
	static int fullScreenHeight;
}
