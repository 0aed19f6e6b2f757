package unnamed;

import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;

/**
 * Entering full screen.
 */
public class FullScreenFactory {

	/**
	 * Takes over the device with an undecorated frame in the display mode of the given size. A
	 * depth or refresh rate of 0 takes any, preferring the deepest colours, then the highest rate.
	 * Returns null, with the screen as it was, when the device has no such mode or refuses it.
	 */
	static Frame enterFullScreen(GraphicsDevice device, int width, int height, int depth, int refreshRate, int guard) {
		try {
			if (!device.isFullScreenSupported()) {
				return null;
			}
			DisplayMode best = null;
			DisplayMode[] modes = device.getDisplayModes();
			for (int i = 0; i < modes.length; i++) {
				DisplayMode mode = modes[i];
				if (mode.getWidth() != width || mode.getHeight() != height) {
					continue;
				}
				if (depth != 0 && mode.getBitDepth() != depth || refreshRate != 0 && mode.getRefreshRate() != refreshRate) {
					continue;
				}
				if (null == best || mode.getBitDepth() > best.getBitDepth()
						|| mode.getBitDepth() == best.getBitDepth() && mode.getRefreshRate() > best.getRefreshRate()) {
					best = mode;
				}
			}
			if (null == best) {
				return null;
			}
			Frame frame = new Frame();
			frame.setResizable(false);
			frame.setUndecorated(true);
			device.setFullScreenWindow(frame);
			try {
				if (!best.equals(device.getDisplayMode())) {
					if (!device.isDisplayChangeSupported()) {
						throw new IllegalStateException();
					}
					device.setDisplayMode(best);
				}
			} catch (RuntimeException e) {
				device.setFullScreenWindow(null);
				frame.dispose();
				return null;
			}
			return frame;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "FullScreenFactory.enterFullScreen(" + ')');
		}
	}
}
