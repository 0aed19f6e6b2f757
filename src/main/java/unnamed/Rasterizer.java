package unnamed;

/**
 * The redraw of the world's overlays over a screen region (WidgetBase.clearCache, once the
 * selected group is dropped): the same four overlay passes SkillDefIterator.drawRegion runs over
 * x, y, width by height.
 */
public class Rasterizer {

	static void redrawRegion(int x, int y, int width, int height, byte guard) {
		SkillDefIterator.drawRegion(x, y, width, height, guard);
	}
}
