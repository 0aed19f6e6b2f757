package unnamed;

/**
 * The HSL-to-RGB table (NewsLoader.indexes, built by Opcode.initColorTables: 6 bits hue, 3 bits
 * saturation, 7 bits lightness) under the two names ToggleState3 and LowFrequencyOscillator read
 * it by. IdKey.updateFlags, which builds the table, points both at it; until then they are null.
 */
public class ColorPalette {
	/**
	 * Once set, this is the same array as colors, so a write through either shows in both.
	 */
	static int[] palette;
	static int[] colors;
}
