package unnamed;

/**
 * Fills a map area's polygon on the minimap (MapRenderer.drawOverlayShape): the points (x, y
 * pairs, already rotated onto the screen) in the given colour, clipped to the minimap's mask (its
 * row starts and widths). Where the mask lies on the screen is not passed and the tree holds no
 * polygon fill of this form.
 *
 * Absent bodies: fill.
 */
public class PolygonFill {
	static void fill(RenderContext context, int[] points, int color, int[] rowStarts, int[] rowWidths) {
		throw new RuntimeException("PolygonFill.fill: the masked polygon fill is absent from the tree");
	}
}
