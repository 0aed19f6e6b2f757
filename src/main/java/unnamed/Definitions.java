package unnamed;

/**
 * Run by LoadTracker.clearCachedClient when the renderer is replaced, with the other steps that
 * drop what the old renderer made.
 *
 * Chosen (the tree holds no body): the item types' caches are emptied (Drawable2.sharedBuffer,
 * RecordCache.clearCaches: the records and the models and frames built from them), so they load
 * again for the new renderer, as the resets beside it empty the caches they hold.
 */
public class Definitions {
	static void clearDefinitions(byte guard) {
		// There is nothing to empty until the shared buffer exists; the guard is passed to
		// clearCaches unchanged.
		if (null != Drawable2.sharedBuffer) {
			Drawable2.sharedBuffer.clearCaches(guard);
		}
	}
}
