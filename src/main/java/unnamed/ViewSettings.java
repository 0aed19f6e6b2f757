package unnamed;

/**
 * The loading view's placement, as Globals.initClient receives it: the horizontal alignment and
 * origin of the loading bar, its minimum height (originY), the sprite group of its images (scale)
 * and whether the view has been set up. Integers are kept in the encoded form their readers
 * decode.
 */
public class ViewSettings {
	static Alignment alignment;
	/**
	 * originX, originY and scale hold encoded ints; read them only through their decoding
	 * multipliers.
	 */
	static int originX;
	static int originY;
	static int scale;
	static boolean ready;
}
