package unnamed;

/**
 * Tile of the destination flag.
 */
public class WorldPositionUtil {

	/**
	 * Static, so one flag tile serves the whole client.
	 */
	static int flagZ;
}
