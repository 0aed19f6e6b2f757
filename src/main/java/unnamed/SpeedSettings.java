package unnamed;

/**
 * The loader of ModelSlots records: each is read from its own file of the config archive group
 * Owner.modelSlots, decoded, and kept in recordCache; the models the slots name are read from
 * archive and kept in modelCache (ModelSlots.loadMissingModels fills it). Every cache is locked on
 * its own monitor while it is used.
 *
 * speedFactor is the fixed part of each step the camera takes toward its target while it follows
 * (RegionSyncTask.updateCameraFollow adds it to the distance-scaled part); GameUtil sets it with
 * the other camera settings, and a reset zeroes it. It is stored encoded (written times
 * -1193349075, read times 1350098853).
 */
public class SpeedSettings {

	static int speedFactor;

	final ArchiveCache configArchive;
	final ArchiveCache archive;
	final LinkedCache recordCache = new LinkedCache(64);
	final LinkedCache modelCache = new LinkedCache(64);

	SpeedSettings(ClientMode2 mode, ClientContext context, ArchiveCache configArchive, ArchiveCache archive) {
		try {
			this.configArchive = configArchive;
			this.archive = archive;
			this.configArchive.getGroupSize(Owner.modelSlots.groupId * -1414336951, (byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "SpeedSettings.<init>(" + ')');
		}
	}

	/**
	 * The record for the id, decoded on first use; an id with no data still gives a record with
	 * every slot empty, and that record is cached too.
	 */
	public ModelSlots get(int id, int guard) {
		try {
			ModelSlots slots;
			synchronized (this.recordCache) {
				// Each lock is held only for its own step and never nested, so get cannot deadlock
				// with setLevel.
				slots = (ModelSlots) this.recordCache.pollValue(id);
			}
			// Lookup and store are under separate locks, so two threads missing the same id may
			// both decode it; the later put replaces the earlier record.
			if (slots != null) {
				return slots;
			}
			byte[] data;
			synchronized (this.configArchive) {
				data = this.configArchive.getEntryData(-1414336951 * Owner.modelSlots.groupId, id, 220747979);
			}
			slots = new ModelSlots();
			// Lets the record reach this loader's model cache when it loads the models it names.
			slots.slotCache = this;
			if (data != null) {
				slots.readAllOpcodes(new ByteStream(data));
			}
			synchronized (this.recordCache) {
				this.recordCache.put(slots, id);
			}
			return slots;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "SpeedSettings.get(" + ')');
		}
	}

	/**
	 * Ages both caches by one step, as the other loaders' per-tick clean-up does; entries older
	 * than age give up their hard reference.
	 */
	public void setLevel(int age, int guard) {
		try {
			synchronized (this.recordCache) {
				// guard is passed through unchanged to both caches.
				this.recordCache.expireEntries(age, guard);
			}
			synchronized (this.modelCache) {
				this.modelCache.expireEntries(age, guard);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "SpeedSettings.setLevel(" + ')');
		}
	}
}
