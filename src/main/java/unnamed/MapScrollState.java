package unnamed;

/**
 * Scroll state of the world map view: the map coordinate at the centre of the view along y. The
 * x centre is ArchiveCache.instanceCount. Stored encoded: read it as centerY * -1568782189 and
 * write value * 64099739.
 */
public class MapScrollState {

	/**
	 * Always go through the two multipliers; the raw field is not a coordinate.
	 */
	static int centerY;

}
