package unnamed;

/**
 * The loader of the param-only records (ParamTable: opcode 249's int and string params) that
 * HitTarget's param op reads by id; StaticHelpers.resetAll empties its cache with the others.
 * Built like ComponentCache: the records come from their group of the config archive
 * (SyncMode.callbackHandler, read when first needed, as it is set before any script runs), are
 * decoded on a miss and kept in a LinkedCache of 64.
 *
 * Chosen here, as the tree lacks them: the group (Owner.structs, 28) and the cache size (64, as
 * the other config loaders). entries and configs are the two callers' names for the one loader.
 */
public class ConfigStore {
	static final ConfigStore entries = new ConfigStore();
	/**
	 * The same object as entries, so clearing either clears both.
	 */
	static final ConfigStore configs = entries;

	final LinkedCache cache = new LinkedCache(64);

	ConfigStore() {
	}

	/** The record; an id with no data still gives (and caches) an empty record. */
	public ParamTable get(int id, int guard) {
		try {
			ParamTable record;
			synchronized (this.cache) {
				record = (ParamTable) this.cache.pollValue(id);
			}
			if (record != null) {
				return record;
			}
			// Read on each miss rather than when the store is built, since it is set later than
			// this static.
			ArchiveCache archive = SyncMode.callbackHandler;
			byte[] data;
			synchronized (archive) {
				// Encoded group id, decoded with the same key as ComponentCache uses.
				data = archive.getEntryData(Owner.structs.groupId * -1414336951, id, 220747979);
			}
			record = new ParamTable();
			if (data != null) {
				record.decode(new ByteStream(data), 0);
			}
			synchronized (this.cache) {
				this.cache.put(record, id);
			}
			return record;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ConfigStore.get(" + ')');
		}
	}

	/** Drops every cached record. */
	public void clear(int guard) {
		synchronized (this.cache) {
			// The int guard is narrowed to a byte, so only its low 8 bits reach clear.
			this.cache.clear((byte) guard);
		}
	}
}
