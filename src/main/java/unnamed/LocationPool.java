package unnamed;

/**
 * Number of pooled locations.
 */
public class LocationPool {

	/**
	 * Starts at 0, as a static int with no initialiser; nothing here bounds it.
	 */
	static int count;
}
