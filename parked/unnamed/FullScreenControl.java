package unnamed;

import java.awt.Frame;
import java.awt.GraphicsDevice;

/**
 * Leaving full screen.
 */
public class FullScreenControl {

	/**
	 * Gives the screen back: the device leaves full-screen mode, which restores the display mode it
	 * had before, and the full-screen frame is closed.
	 */
	static void exitFullScreen(GraphicsDevice device, Frame frame, byte guard) {
		try {
			if (device.getFullScreenWindow() == frame) {
				device.setFullScreenWindow(null);
			}
			frame.setVisible(false);
			frame.dispose();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "FullScreenControl.exitFullScreen(" + ')');
		}
	}
}
