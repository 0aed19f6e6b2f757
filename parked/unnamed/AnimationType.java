package unnamed;

/**
 * Holds the cache of map element definitions, built while the client loads; the map, the minimap
 * and the scripts read their element definitions through it.
 */
public class AnimationType {

	static DataCache dataCache;
}
