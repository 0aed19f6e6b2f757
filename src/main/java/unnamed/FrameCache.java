package unnamed;

/**
 * The visible outline of a component's sprite, built by SlotTable.buildMapSquare and kept in its
 * cache under the component's key: for each row of the full sprite, the first visible column and
 * the count of visible columns from there, and the renderer's clip shape made of those rows.
 * spriteId tells which sprite it was built from, so a changed sprite is rebuilt.
 */
public class FrameCache {
	public final int width;
	public final int height;
	public final int[] rowWidths;
	public final int[] rowStarts;
	public final DateFormatter clipShape;
	final int spriteId;

	FrameCache(int width, int height, int[] rowWidths, int[] rowStarts, DateFormatter clipShape, int spriteId) {
		try {
			this.width = width * -1748478747;
			this.height = height * 218809031;
			this.rowWidths = rowWidths;
			this.rowStarts = rowStarts;
			this.clipShape = clipShape;
			this.spriteId = spriteId * 1452567059;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "FrameCache.<init>(" + ')');
		}
	}

	/**
	 * Whether (x, y), relative to the sprite's top left corner, lies on a visible pixel run of its
	 * row. Points above, below or beside the outline are outside.
	 */
	public boolean contains(int x, int y, byte guard) {
		try {
			// Rows outside the outline return false before the arrays are indexed.
			if (y < 0 || y >= this.rowStarts.length) {
				return false;
			}

			int start = this.rowStarts[y];
			// The run end is exclusive: start 3 with width 4 covers x 3 to 6.
			return x >= start && x < start + this.rowWidths[y];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "FrameCache.contains(" + ')');
		}
	}
}
