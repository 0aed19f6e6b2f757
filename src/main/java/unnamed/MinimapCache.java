package unnamed;

/**
 * Holds a static cache that is dropped with the client's other static caches
 * (ClientUtils.clearStaticCaches), to be rebuilt on next use.
 */
public class MinimapCache {

	/**
	 * Starts null; after a clear it stays null until the next use rebuilds it.
	 */
	static Object cache;
}
