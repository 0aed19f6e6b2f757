package unnamed;

import java.awt.GraphicsDevice;

/**
 * The screen device that full screen takes over, or null where there is no screen.
 */
public class DisplayDevices {

	static GraphicsDevice fullScreenDevice;
}
