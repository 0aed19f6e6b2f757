package unnamed;

/**
 * A definition loader the loader stage makes over the config archive (NameHash, among the other
 * config loaders) and hands to the world map's setup with the map's other configs. Nothing in the
 * tree reads a record from it, so only what it is made from is kept; its record type can't be
 * told from the tree.
 */
public class Resources {

	/**
	 * Kept only as given; nothing reads a record through these three.
	 */
	final ClientMode2 game;
	final ClientContext language;
	final ArchiveCache configArchive;

	Resources(ClientMode2 game, ClientContext language, ArchiveCache configArchive) {
		this.game = game;
		this.language = language;
		this.configArchive = configArchive;
	}

	/**
	 * Releases a buffer the menu kept (ViewportBase.clearPendingLists, which nothing calls). A null
	 * buffer has nothing to release; what a kept one holds is absent from the tree.
	 */
	static void release(Object buffer, short guard) {
		if (buffer == null) {
			return;
		}
		// A kept buffer fails here, naming what is absent, instead of being dropped.
		throw new RuntimeException("Resources.release: the menu's buffer is absent");
	}

	/**
	 * The records read from the config archive, kept by id. Nothing in the tree reads a record, so
	 * it stays empty. Chosen: 64 entries, as ComponentCache keeps.
	 */
	final LinkedCache records = new LinkedCache(64);

	/**
	 * The record cache, in the form the login screen's reset reaches it to let its entries go
	 * (flush(..).flush(..): LoginFlow, ResourceLoader).
	 */
	LinkedCache flush(int guard) {
		// Returns the cache itself, not a copy, so entries a caller flushes are gone from this
		// loader too.
		return this.records;
	}
}
