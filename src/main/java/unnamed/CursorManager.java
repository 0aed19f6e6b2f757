package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * Sets a component's cursor from ARGB pixels and a hot spot. Null pixels restore the default
 * cursor.
 */
public final class CursorManager {

	public void setcustomcursor(Component component, int[] pixels, int width, int height, Point hotspot) {
		if (null == pixels) {
			// In AWT a null cursor makes the component show its parent's cursor.
			component.setCursor(null);
			return;
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		// pixels must hold at least width * height entries, one row every width, or setRGB throws.
		image.setRGB(0, 0, width, height, pixels, 0, width);
		component.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(image, hotspot, null));
	}
}
