package unnamed;

/**
 * The hash table under the name some files give it (the table of LinkedCache and ObjectCache2).
 */
public class LruCache extends NodeTable {

	/** Archive the LRU cache slot reads from (SlotKind.LRU_CACHE). */
	static ArchiveCache source;

	static ArchiveCache archive;

	public LruCache(int size) {
		super(size);
	}
}
