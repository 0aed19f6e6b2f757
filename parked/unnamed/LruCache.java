package unnamed;

/**
 * The hash table under the name some files give it (the table of LinkedCache and ObjectCache2).
 */
public class LruCache extends NodeTable {

	/** Archive the LRU cache slot reads from (SlotKind.LRU_CACHE). */
	static ArchiveCache source;

	static ArchiveCache archive;

	/** Archive the fonts are loaded from (NameHash opens it). */
	static ArchiveCache fontStore;

	public LruCache(int size) {
		super(size);
	}
}
