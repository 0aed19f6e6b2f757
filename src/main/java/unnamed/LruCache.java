package unnamed;

/**
 * The hash table under the name some files give it (the table of LinkedCache and ObjectCache2).
 */
public class LruCache extends NodeTable {

	/**
	 * Archive the fonts are loaded from (NameHash opens it); the load tracker's LRU_CACHE kind
	 * and the login checksums read it too.
	 */
	static ArchiveCache fontStore;

	/**
	 * size goes to NodeTable unchanged; this class adds no behaviour of its own.
	 */
	public LruCache(int size) {
		super(size);
	}
}
