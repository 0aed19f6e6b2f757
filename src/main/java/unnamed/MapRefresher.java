package unnamed;

/**
 * The world map's refresh request (WorldMap.requestRefresh). What a refresh redoes is not in the
 * tree.
 *
 * Absent bodies: refresh.
 */
public class MapRefresher {
	static void refresh(boolean force, byte guard) {
		throw new RuntimeException("MapRefresher.refresh: the world map refresh is absent from the tree");
	}
}
