package unnamed;

/**
 * The inventory-type table: inventoryTypes hands out the ZoneStorage record of an inventory id
 * (its slot count), which Inventory.countEmptySlots and FrameBase's script op read. Each record is
 * read from its file of the config archive (SyncMode.callbackHandler, the archive the other
 * config loaders take) in group Owner.inventoryTypes, decoded, and kept in a cache; an id with no
 * data still gets a record (0 slots), and that record is cached too, as SpeedSettings does.
 *
 * Chosen: the group (Owner.inventoryTypes, 29, the next free number) and the cache size (64, as
 * the other config loaders). The archive is looked up on each miss, so the table needs no set-up
 * step beyond the one that loads the config archive.
 */
public class ClientCaches {

	static final ClientCaches inventoryTypes = new ClientCaches();

	final LinkedCache recordCache = new LinkedCache(64);

	public ZoneStorage getSlots(int id, int guard) {
		try {
			ZoneStorage storage;
			synchronized (this.recordCache) {
				storage = (ZoneStorage) this.recordCache.pollValue(id);
			}
			if (storage != null) {
				return storage;
			}
			ArchiveCache archive = SyncMode.callbackHandler;
			byte[] data;
			synchronized (archive) {
				data = archive.getEntryData(-1414336951 * Owner.inventoryTypes.groupId, id, 220747979);
			}
			storage = new ZoneStorage();
			if (data != null) {
				storage.decode(new ByteStream(data), guard);
			}
			synchronized (this.recordCache) {
				this.recordCache.put(storage, id);
			}
			return storage;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ClientCaches.getSlots(" + ')');
		}
	}
}
