package unnamed;

import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Full screen on the default screen device: the display modes it offers, and a frame taken to
 * full screen in one of them and back. Platform and ThreadedRenderer reach it through
 * DepthComparator.sharedSorter, which stays null (full screen off) where the device has none.
 */
public class DisplayBackend {
	final GraphicsDevice device;
	/** The mode the screen had before a frame went full screen, restored on leaving it. */
	DisplayMode previousMode;

	DisplayBackend(GraphicsDevice device) {
		this.device = device;
	}

	/** The backend of the default screen, or null when there is no screen or no full screen. */
	static DisplayBackend create() {
		try {
			// A headless VM has no screen device to query.
			if (GraphicsEnvironment.isHeadless()) {
				return null;
			}
			GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			if (!device.isFullScreenSupported()) {
				return null;
			}
			return new DisplayBackend(device);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * The modes as four ints each: width, height, bits per pixel and refresh rate, as
	 * BitFlags.decodeQuads and Platform.readModes read them.
	 */
	int[] getModes(byte guard) {
		DisplayMode[] modes = device.getDisplayModes();
		// Four ints per mode, so mode 2 starts at index 8.
		int[] values = new int[modes.length << 2];
		for (int i = 0; i < modes.length; i++) {
			values[i << 2] = modes[i].getWidth();
			values[(i << 2) + 1] = modes[i].getHeight();
			values[(i << 2) + 2] = modes[i].getBitDepth();
			values[(i << 2) + 3] = modes[i].getRefreshRate();
		}
		return values;
	}

	/**
	 * Takes the frame to full screen and sets the mode of that width, height and bit depth; a
	 * refresh rate of 0 takes whichever the screen offers for it.
	 */
	void enterFullScreen(Frame frame, int width, int height, int bitDepth, int refreshRate, byte guard) {
		// Saved before the window switches, so exitFullScreen can put it back.
		previousMode = device.getDisplayMode();
		// AWT throws IllegalComponentStateException here if the frame is already displayable.
		frame.setUndecorated(true);
		frame.enableInputMethods(false);
		device.setFullScreenWindow(frame);
		if (device.isDisplayChangeSupported()) {
			DisplayMode mode = null;
			for (DisplayMode candidate : device.getDisplayModes()) {
				if (candidate.getWidth() == width && candidate.getHeight() == height && candidate.getBitDepth() == bitDepth
						&& (refreshRate == 0 || candidate.getRefreshRate() == refreshRate)) {
					mode = candidate;
					break;
				}
			}
			if (mode == null) {
				// No offered mode matched, so the requested one is tried as is. AWT throws
				// IllegalArgumentException for a mode the screen rejects.
				mode = new DisplayMode(width, height, bitDepth, refreshRate == 0 ? DisplayMode.REFRESH_RATE_UNKNOWN : refreshRate);
			}
			device.setDisplayMode(mode);
		}
	}

	/** Gives the screen back its earlier mode and leaves full screen. */
	void exitFullScreen(byte guard) {
		// The mode is restored before the window leaves full screen, because AWT changes display
		// modes only while a full-screen window is set.
		if (previousMode != null && device.isDisplayChangeSupported()) {
			device.setDisplayMode(previousMode);
		}
		// Cleared so a second exit does not set the mode again.
		previousMode = null;
		device.setFullScreenWindow(null);
	}
}
