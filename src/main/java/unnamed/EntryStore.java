package unnamed;

/**
 * A shared cache that StaticHelpers.resetAll empties with the others; nothing else in the tree
 * names it, so what fills it is not known.
 * Chosen value: a LinkedCache of 64 entries, the size ComponentCache gives its own.
 */
public class EntryStore {
	/**
	 * The capacity is 64; resetAll empties the cache but never replaces it.
	 */
	static final LinkedCache entries = new LinkedCache(64);
}
