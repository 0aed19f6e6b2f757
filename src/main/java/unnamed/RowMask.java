package unnamed;

/**
 * A clip of the pure-Java toolkit made of one run of pixels a row (PalettedSpriteDraw's
 * blendClippedRows): for each row, the first column inside and the count of columns from there,
 * as FrameCache builds a component's outline. Rows outside the array, or of width 0, clip
 * everything.
 */
public class RowMask extends DateFormatter {
	final int width;
	final int height;
	/**
	 * Indexed by row, paired with rowWidths at the same index.
	 */
	final int[] rowStarts;
	final int[] rowWidths;

	/**
	 * Both arrays are kept by reference, so later writes by their builder show in the clip.
	 */
	RowMask(int width, int height, int[] rowStarts, int[] rowWidths) {
		this.width = width;
		this.height = height;
		this.rowStarts = rowStarts;
		this.rowWidths = rowWidths;
	}
}
