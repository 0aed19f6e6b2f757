package unnamed;

/**
 * The fade of the open menu's highlight: the menu box and its outline are drawn with alpha
 * 255 less this count (LocOffsetY, client.drawBorder), read as hashSeed * 1886156059. Nothing in
 * the tree sets it, so it stays 0 and the highlight is drawn fully opaque.
 */
public class DefaultMapFactory {

	static int hashSeed;

	/**
	 * Run by LoadTracker.clearCachedClient when the renderer is replaced, with the other steps
	 * that drop what the old renderer made. Chosen (the tree holds no body): the npc types' caches
	 * are emptied (BufferKind.sharedCache, ModelLoader5.clearCaches: the definitions and the models
	 * built from them), so they load again for the new renderer.
	 */
	static void clearDefaults(int guard) {
		// Before the npc types load, there is nothing to clear.
		if (null != BufferKind.sharedCache) {
			// Only the caches are emptied, and the cache object stays for the new renderer.
			BufferKind.sharedCache.clearCaches();
		}
	}
}
