package unnamed;

/**
 * The world map's visible rectangle: its left edge, relative to the map origin, that the overview
 * draws its viewport box from (WorldMap sets it with the bottom edge and size beside it).
 */
public class ArchiveLoader {

	// Read as viewportX * 1812970523, stored times 154910227.
	static int viewportX;
}
