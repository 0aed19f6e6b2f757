package unnamed;

/**
 * The redraw of a screen region the menu or a submenu covered once it closes (ClientHelpers2.clearState,
 * WidgetBase.clearCache): the region is marked for redraw as any covered area is
 * (ComponentNode.invalidate), and the next frame draws it again.
 */
public class Rasterizer {

	static void redrawRegion(int x, int y, int width, int height, byte guard) {
		// The same rectangle that was covered, with the guard passed on unchanged.
		ComponentNode.invalidate(x, y, width, height, guard);
	}
}
