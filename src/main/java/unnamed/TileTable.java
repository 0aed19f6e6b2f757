package unnamed;

/**
 * Number of tile entries.
 */
public class TileTable {

	/**
	 * It is static and not assigned in this file, so it starts at 0.
	 */
	static int count;
}
