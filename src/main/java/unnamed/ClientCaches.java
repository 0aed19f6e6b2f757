package unnamed;

/**
 * The inventory type loader (inventoryTypes): ZoneStorage records by id, which Inventory and
 * FrameBase read the slot count of. Built like ComponentCache: the records come from their group
 * of the config archive (SyncMode.callbackHandler, read when first needed, as it is set before the
 * game runs), are decoded on a miss and kept in a LinkedCache of 64.
 *
 * Chosen here, as the tree lacks them: the group (Owner.inventoryTypes, 29) and the cache size
 * (64, as the other config loaders).
 */
public class ClientCaches {
	static final ClientCaches inventoryTypes = new ClientCaches();

	final LinkedCache cache = new LinkedCache(64);

	ClientCaches() {
	}

	/** The inventory type; an id with no record still gives (and caches) one with 0 slots. */
	ZoneStorage getSlots(int id, int guard) {
		try {
			ZoneStorage type;
			// The lock is released between lookup and put, so two threads missing one id may both
			// decode it. The later put replaces the first.
			synchronized (this.cache) {
				type = (ZoneStorage) this.cache.pollValue(id);
			}
			if (type != null) {
				return type;
			}
			ArchiveCache archive = SyncMode.callbackHandler;
			byte[] data;
			synchronized (archive) {
				// groupId is stored encoded; the multiply gives the group to read.
				data = archive.getEntryData(Owner.inventoryTypes.groupId * -1414336951, id, 220747979);
			}
			type = new ZoneStorage();
			if (data != null) {
				type.decode(new ByteStream(data), 0);
			}
			synchronized (this.cache) {
				this.cache.put(type, id);
			}
			return type;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ClientCaches.getSlots(" + ')');
		}
	}
}
