package unnamed;

/**
 * Run by LoadTracker.clearCachedClient when the renderer is replaced, with the other steps that
 * drop what the old renderer made. It is EnumKind.flushStreams: the one static int-guarded drop of
 * toolkit-built objects that nothing calls (the loc models and frames LocModel2 caches, which the
 * old renderer built).
 */
public class DisplayManager {
	static void resetDisplay(int guard) {
		// Only forwards the guard; EnumKind.flushStreams does the dropping.
		EnumKind.flushStreams(guard);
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
