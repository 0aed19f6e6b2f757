package unnamed;

/**
 * The name filter in use and scratch slots shared by text measuring.
 */
public class DimensionMeasurerHolder {

	static ChatFilter nameFormat;
	/**
	 * Static, so every measuring call reuses the same array.
	 */
	static int[] scratchSlots;
}
