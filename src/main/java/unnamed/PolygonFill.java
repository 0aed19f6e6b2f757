package unnamed;

/**
 * Fills a map element's polygon inside the minimap component's outline (MapRenderer and
 * TerrainQuad's map elements). The outline's rows (FrameCache.rowStarts and rowWidths) are relative
 * to the component's top left corner, which is the toolkit's clip corner while the component is
 * drawn, as it has no other way to know where the component lies. Rows are filled by scanline,
 * each span between two crossings of the polygon's edges at the row's middle (even-odd rule).
 *
 * Chosen: the spans are drawn with fillRect in mode 1, as the element's outline lines are drawn.
 */
public class PolygonFill {

	static void fill(RenderContext toolkit, int[] points, int color, int[] rowStarts, int[] rowWidths) {
		int count = points.length / 2;
		// Fewer than three points enclose no area; an odd trailing value is ignored.
		if (count < 3) {
			return;
		}
		int[] clip = new int[4];
		// clip holds left, top, right and bottom; right and bottom are exclusive.
		toolkit.fillBuffer(clip);
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (int i = 0; i < count; i++) {
			minY = Math.min(minY, points[i * 2 + 1]);
			maxY = Math.max(maxY, points[i * 2 + 1]);
		}
		minY = Math.max(minY, clip[1]);
		// Rows stop at the clip bottom and at the outline's last row, so rowStarts is never read
		// past its end; minY at the clip top keeps row at 0 or more.
		maxY = Math.min(maxY, Math.min(clip[3] - 1, clip[1] + rowStarts.length - 1));
		// Each edge crosses a row's middle at most once, so count slots are enough.
		int[] crossings = new int[count];
		for (int y = minY; y <= maxY; y++) {
			int row = y - clip[1];
			int rowLeft = clip[0] + rowStarts[row];
			int rowRight = rowLeft + rowWidths[row];
			// Crossings of the edges with the line through the middle of the row.
			float middle = y + 0.5F;
			int found = 0;
			for (int i = 0, j = count - 1; i < count; j = i++) {
				int x0 = points[j * 2];
				int y0 = points[j * 2 + 1];
				int x1 = points[i * 2];
				int y1 = points[i * 2 + 1];
				// The middle is never a whole number, so no vertex lies on it; a horizontal edge
				// never crosses, so y1 - y0 is never zero below.
				if ((y0 <= middle) != (y1 <= middle)) {
					crossings[found++] = (int) (x0 + (middle - y0) * (x1 - x0) / (float) (y1 - y0) + 0.5F);
				}
			}
			java.util.Arrays.sort(crossings, 0, found);
			// In sorted order, the inside runs from each even crossing to the next.
			for (int k = 0; k + 1 < found; k += 2) {
				int left = Math.max(crossings[k], Math.max(rowLeft, clip[0]));
				int right = Math.min(crossings[k + 1], Math.min(rowRight, clip[2]));
				// Spans clipped away by the outline row or the clip come out empty and are
				// skipped.
				if (right > left) {
					toolkit.fillRect(left, y, right - left, 1, color, 1);
				}
			}
		}
	}
}
