package unnamed;

/**
 * Group id of the bundle.
 */
public class IndexIds {

	/**
	 * Reads 0 until set, so a 0 does not show that it was ever assigned.
	 */
	static int bundleGroup;
}
