package unnamed;

/**
 * Cleared by LoadTracker.clearCachedClient when the renderer is replaced, with the other caches
 * that hold the old renderer's resources. What it holds is not in the tree.
 */
public class DisplayManager {
	static void resetDisplay(int guard) {
		throw new RuntimeException("DisplayManager.resetDisplay absent");
	}

	/**
	 * The loader the display manager has active, which the debug cache reset resets
	 * (StaticHelpers.resetAll). What it is is absent from the tree (chosen type: a
	 * CachedGroupLoader, whose reset the same pass calls on InterfaceHandler.sharedLoader).
	 */
	CachedGroupLoader active(int guard) {
		throw new RuntimeException("DisplayManager.active: the display's active loader is absent");
	}
}
