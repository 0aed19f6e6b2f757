package unnamed;

import java.awt.Image;

/**
 * The off-screen image the loading screen draws into before copying it to the canvas. It is
 * created from the canvas on first use and kept for later frames.
 */
public class DrawBuffers {

	/**
	 * Null until the loading screen first draws, then reused.
	 */
	static Image backBuffer;
}
