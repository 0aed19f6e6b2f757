package unnamed;

/**
 * The fade of the open menu's highlight: the menu box and its outline are drawn with alpha
 * 255 less this count (LocOffsetY, client.drawBorder), read as hashSeed * 1886156059. Nothing in
 * the tree sets it, so it stays 0 and the highlight is drawn fully opaque.
 */
public class DefaultMapFactory {

	static int hashSeed;

	/** Run by LoadTracker.clearCachedClient when the renderer is replaced; what it clears is not in the tree. */
	static void clearDefaults(int guard) {
		throw new RuntimeException("DefaultMapFactory.clearDefaults absent");
	}
}
