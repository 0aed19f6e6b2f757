package unnamed;

/**
 * One flag per region.
 */
public class RegionFlags {

	/**
	 * Null until assigned, so check it before indexing.
	 */
	static boolean[][] flags;
}
