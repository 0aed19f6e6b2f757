package unnamed;

/**
 * Cleared by LoadTracker.clearCachedClient when the renderer is replaced, with the other caches
 * that hold the old renderer's resources. What it holds is not in the tree.
 */
public class MapFactory {
	static void clearMaps(byte guard) {
		throw new RuntimeException("MapFactory.clearMaps absent");
	}
}
