/*
 * Draws the frame image tiled across a rectangle, shifted sideways over time so that it scrolls.
 * All four draw overrides use one formula. The owning LocationObject's variant is multiplied by
 * the clock, divided by 10 and taken modulo the tile width. Tiling then starts one tile width left
 * of x, so the gap opened by the shift is still covered.
 */
package unnamed;

import java.io.File;

public class SlotDrawer extends ScrollBarWidget {
	static File cacheFile;

	@Override
	void drawRect(int x, int y, int width, int height) {
		// A zero-width frame makes the modulo below throw ArithmeticException.
		int tileWidth = frame.getWidth();
		// animated horizontal offset, wrapping every tile width
		int offset = -1780721575 * ((LocationObject) this.context).variant * (MapRenderer.getClockValue(-1114623600)) / 10 % tileWidth;
		// For example, with tileWidth 32, offset 10, x 100 and width 50, drawing starts at 78 with
		// width 72, ending at 150 as requested. Java's % keeps the sign, so a negative product
		// gives an offset between -tileWidth and 0 and tiles start further left, while the end
		// stays at x + width.
		frame.drawTiled(offset + x - tileWidth, y, width + tileWidth - offset, height);
	}

	@Override
	void drawPanelRect(int x, int y, int width, int height) {
		int tileWidth = frame.getWidth();
		// Same formula as drawRect.
		int offset = -1780721575 * ((LocationObject) this.context).variant * (MapRenderer.getClockValue(-1113624418)) / 10 % tileWidth;
		frame.drawTiled(offset + x - tileWidth, y, width + tileWidth - offset, height);
	}

	@Override
	void drawBox(int x, int y, int width, int height) {
		int tileWidth = frame.getWidth();
		// Same formula as drawRect.
		int offset = -1780721575 * ((LocationObject) this.context).variant * (MapRenderer.getClockValue(-800805304)) / 10 % tileWidth;
		frame.drawTiled(offset + x - tileWidth, y, width + tileWidth - offset, height);
	}

	/**
	 * The draw methods cast this.context to LocationObject, so any other context type throws
	 * ClassCastException when drawing.
	 */
	SlotDrawer(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, LocationObject location) {
		super(primaryArchive, secondaryArchive, location);
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aks.<init>(" + ')');
		}
	}

	@Override
	void fillRegion(int x, int y, int width, int height, int dummy) {
		try {
			int tileWidth = frame.getWidth();
			// Same formula as drawRect; the only difference is that a failure here is wrapped with
			// this method's tag.
			int offset = -1780721575 * ((LocationObject) this.context).variant * (MapRenderer.getClockValue(-580534598)) / 10 % tileWidth;
			frame.drawTiled(offset + x - tileWidth, y, width + tileWidth - offset, height);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aks.l(" + ')');
		}
	}
}
