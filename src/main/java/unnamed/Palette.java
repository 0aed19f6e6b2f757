package unnamed;

/**
 * One full-screen display mode as the display backend lists it: four ints, in this order, each
 * stored under its multiplier.
 */
public class Palette {
	/**
	 * Width and height of the mode, read in this order before depth and frequency.
	 */
	public int width;
	public int height;
	/**
	 * Bits per pixel.
	 */
	public int depth;
	/**
	 * Refresh rate in hertz; 0 where the backend does not say.
	 */
	public int frequency;
}
