package unnamed;

/**
 * The world map's refresh request (WorldMap.requestRefresh): the map re-picked under the scene's
 * base tile, WorldMap.refreshMapB, one of the uncalled copies of the frame step's refreshMapA
 * (the same form: a force flag).
 */
public class MapRefresher {

	static void refresh(boolean force, byte guard) {
		// The guard is not passed on; force reaches refreshMapB unchanged.
		WorldMap.refreshMapB(force);
	}
}
