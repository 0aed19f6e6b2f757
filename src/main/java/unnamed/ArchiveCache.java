/*
 * Caches one archive read from a DataStore: a lazily loaded index describes the groups, each
 * group's fetched bytes go into entries, and decodeSubEntries unpacks a group into per-file arrays
 * held in subEntries. Lookups by name lowercase the name, hash it with NameHash and resolve it
 * through the index's name tables, then pass the id through the same checks and loads as the
 * id-based methods. Nearly every public method first calls ensureIndex, which returns false until
 * the store yields an index, so callers get -1, false, 0 or null until then. File reads decode on
 * demand, fetch the group once more if it was not held, and then drop cached files according to
 * cacheMode. The static methods at the end serve script opcodes and a client reset and touch none
 * of the instance state.
 */
package unnamed;

public final class ArchiveCache {

	/**
	 * Source of the index (loadIndex), of each group's bytes (readGroup), of load requests
	 * (requestGroup) and of the load percentage for groups not yet held (readIndexed).
	 */
	DataStore store;
	/**
	 * Null until ensureIndex or loadIndexIfNeeded gets it from the store; both allocate entries
	 * and subEntries at that moment, so those arrays stay null until the first successful index
	 * load.
	 */
	IndexData indexData;
	/**
	 * One slot per group id holding its fetched bytes, plain when keepRaw is set and otherwise
	 * wrapped by ByteTransform; Codec.unwrap turns either form back into bytes for decoding.
	 */
	Object[] entries;
	/**
	 * Per group, an array of decoded files indexed by file id and sized by the group's capacity; a
	 * null row or slot means the file has to be decoded again from entries.
	 */
	Object[][] subEntries;
	/**
	 * When set, fetched bytes are stored plain and are dropped from entries as soon as
	 * decodeSubEntries has unpacked them, so a later decode of that group has to fetch it again.
	 */
	boolean keepRaw;
	/**
	 * Holds the constructor's mode times a constant; every test multiplies it by -1797907915 and
	 * compares the product with 0, 1 (MODE_SPLIT) or 2 (MODE_PACKED).
	 */
	int cacheMode;
	/**
	 * Static and false unless set elsewhere; when true, the range checks throw
	 * IllegalArgumentException naming the failing ids instead of returning false.
	 */
	static boolean strictChecks = false;
	public static int instanceCount;
	public static SlotTable currentWidget;
	/**
	 * Length limit for decompressArchive, read as maxSize * 1969729893; a product of zero turns
	 * the limit off.
	 */
	static int maxSize = 0;
	public static final int MODE_SPLIT = 1;
	public static final int MODE_PACKED = 2;
	static int lastId;
	static final int FLAG_NONE = 0;
	static final int LEVEL_NONE = 0;
	static final int SIZE_ONE = 1;
	/**
	 * Shared by every instance; decompressArchive locks on it around inflateInto, so calls through
	 * that method inflate one at a time.
	 */
	static Decompressor decompressor = new Decompressor();

	/**
	 * Accepts modes 0 to 2; any other mode raises IllegalArgumentException, which the catch below
	 * rethrows wrapped by ErrorWrap. The index is not read here, only on first use through
	 * ensureIndex.
	 */
	public ArchiveCache(DataStore store, boolean keepRaw, int cacheMode) {
		try {
			indexData = null;
			if (cacheMode < 0 || cacheMode > 2) {
				throw new IllegalArgumentException("");
			}
			this.store = store;
			this.keepRaw = keepRaw;
			// The field keeps this product rather than the plain mode; every read multiplies it by
			// -1797907915 before comparing.
			this.cacheMode = cacheMode * 1139009565;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.<init>(" + ')');
		}
	}

	/**
	 * Unpacks a standalone buffer whose header is a compression byte and an int length.
	 * Compression 0 copies length bytes straight out; 1 reads an unpacked length and decodes
	 * through BlockCopier; any other value inflates through the shared decompressor into an array
	 * of the unpacked length.
	 */
	static final byte[] decompressArchive(byte[] archiveData) {
		byte[] output;
		ByteStream buffer = new ByteStream(archiveData);
		int compression = buffer.readUnsignedByte(-438436456);
		int length = buffer.readInt(462849891);

		// A negative length, or one above a nonzero limit, ends the read with a RuntimeException
		// before any array is allocated.
		if (length < 0 || maxSize * 1969729893 != 0 && length > maxSize * 1969729893) {
			throw new RuntimeException();
		}
		if (compression == 0) {
			output = new byte[length];
			buffer.readBytes(output, 0, length, 1014348282);
			return output;
		}

		// Compressed forms carry a second int, the size after unpacking, which sizes the output
		// array and is checked against the same limit.
		int unpackedLength = buffer.readInt(1510629151);
		if (unpackedLength < 0 || 0 != maxSize * 1969729893 && unpackedLength > maxSize * 1969729893) {
			throw new RuntimeException();
		}
		output = new byte[unpackedLength];

		if (SIZE_ONE == compression) {
			BlockCopier.decode(output, unpackedLength, archiveData, length, 9);
		} else {
			synchronized (decompressor) {
				decompressor.inflateInto(buffer, output, (byte) 12);
			}
		}

		return output;
	}

	/**
	 * Fetches group entryId and replaces whatever entries held, with no index or range check, so
	 * ensureIndex must already have allocated entries and entryId must be in range.
	 */
	synchronized void refreshEntry(int entryId) {
		if (keepRaw) {
			entries[entryId] = store.readGroup(entryId, -2111235600);
		} else {
			entries[entryId] = ByteTransform.wrap(store.readGroup(entryId, -1798361335), false, (short) 1000);
		}
	}

	/**
	 * Resolves a group name to its id: the lowercased name is hashed and looked up in
	 * groupNameTable, and any id isValid rejects, whether a negative miss or a group of capacity
	 * zero, comes back as -1.
	 */
	public int lookupId(String name, int unused) {
		try {
			if (!ensureIndex(-1704868165)) {
				return -1;
			}
			// Lowercasing before hashing makes every name lookup ignore case, so "Logo" and "logo"
			// resolve to the same group.
			String keyname = name.toLowerCase();
			int id = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1560171112);
			if (!isValid(id, (short) -5545)) {
				return -1;
			}
			return id;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.l(" + ')');
		}
	}

	/**
	 * Reports only whether the hashed name has a non-negative entry in groupNameTable; unlike
	 * lookupId it does not check the group's capacity.
	 */
	public boolean containsName(String childName, byte unused) {
		try {
			if (!ensureIndex(-1676739637)) {
				return false;
			}
			String keyname = childName.toLowerCase();
			if (indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1964844818) >= 0) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.r(" + ')');
		}
	}

	/**
	 * Resolves the group by name and hands the id to ensureGroupLoaded, where isValid turns a miss
	 * into false and a known group is fetched if it is not held.
	 */
	public boolean isEntryReadyByName(String name, byte unusedduplicate) {
		try {
			if (!ensureIndex(-1966301926)) {
				return false;
			}
			String keyname = name.toLowerCase();
			return ensureGroupLoaded(indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1736222796), 143927262);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.ab(" + ')');
		}
	}

	/**
	 * Same resolution and fetch as isEntryReadyByName, without the wrapping catch.
	 */
	public boolean ensureEntryReadyByName(String name) {
		if (!ensureIndex(-2082539485)) {
			return false;
		}

		String keyname = name.toLowerCase();
		return ensureGroupLoaded(indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1618371220), 1866492999);
	}

	/**
	 * True when the group's bytes are in entries, fetching them once through loadEntry if absent;
	 * false for an invalid id or when the store yields nothing yet. Decoding into files is left to
	 * the file reads.
	 */
	public synchronized boolean ensureGroupLoaded(int entryId, int unused) {
		try {
			if (!isValid(entryId, (short) -19307)) {
				return false;
			}
			if (entries[entryId] != null) {
				return true;
			}
			loadEntry(entryId, (short) 4935);
			if (entries[entryId] != null) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.n(" + ')');
		}
	}

	/**
	 * Walks every group id listed in indexData.ids and fetches each missing one; it goes on after
	 * a failure, so one call asks for every absent group, and returns false if any stayed missing.
	 */
	public synchronized boolean isComplete(byte unusedalso) {
		try {
			if (!ensureIndex(-2073592398)) {
				return false;
			}
			boolean allLoaded = true;

			for (int a = 0; a < indexData.ids.length; a++) {
				int id = indexData.ids[a];
				if (null == entries[id]) {
					loadEntry(id, (short) 27800);
					if (null == entries[id]) {
						allLoaded = false;
					}
				}
			}

			return allLoaded;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.j(" + ')');
		}
	}

	/**
	 * True only when the group name and then the file name both resolve to non-negative ids; the
	 * group id is not passed through isValid, so a group of capacity zero can still pass.
	 */
	public boolean hasSubEntryByName(String name, String name2, int unused) {
		try {
			if (!ensureIndex(-1987773476)) {
				return false;
			}
			String keyname = name.toLowerCase();
			String keyname2 = name2.toLowerCase();
			int groupId = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 2065769436);
			if (groupId < 0) {
				return false;
			}
			// The file table is picked by group id, so the same file name in two groups resolves
			// independently.
			if (this.indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 1714430526) < 0) {
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.b(" + ')');
		}
	}

	/**
	 * Same two lookups as hasSubEntryByName, without the wrapping catch.
	 */
	public boolean containsFile(String name, String name2) {
		if (!ensureIndex(-1991261880)) {
			return false;
		}
		String keyname = name.toLowerCase();
		String keyname2 = name2.toLowerCase();
		int groupId = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1369311928);
		if (groupId < 0) {
			return false;
		}
		if (this.indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 1932166350) < 0) {
			return false;
		}
		return true;
	}

	/**
	 * Same two lookups again, with its own lookup guards.
	 */
	public boolean containsFileAlt(String name, String name2) {
		if (!ensureIndex(-1987095369)) {
			return false;
		}
		String keyname = name.toLowerCase();
		String keyname2 = name2.toLowerCase();
		int groupId = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1297511877);
		if (groupId < 0) {
			return false;
		}
		if (this.indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 2056170653) < 0) {
			return false;
		}
		return true;
	}

	/**
	 * Overall load percentage: each group with files counts for 100 in the total and adds its
	 * getLoadPercent to the sum, and the result is the sum as a share of the total.
	 */
	public synchronized int getOverallProgress() {
		if (!ensureIndex(-1854495562)) {
			return 0;
		}

		int totalChildCount = 0;
		int totalProgress = 0;
		for (int a = 0; a < entries.length; a++) {
			// Groups with no files are left out of both sums, so they neither raise nor lower the
			// result.
			if (indexData.fileCounts[a] > 0) {
				totalChildCount += 100;
				totalProgress += getLoadPercent(a, (byte) -29);
			}
		}

		// An archive with no group that has files counts as fully loaded rather than dividing by
		// zero.
		if (0 == totalChildCount) {
			return 100;
		}

		// With three groups at 100, 50 and 0 percent the totals are 300 and 150, and 100 * 150 /
		// 300 gives 50.
		return 100 * totalProgress / totalChildCount;
	}

	/**
	 * Same resolution as lookupId, without the wrapping catch.
	 */
	public int getIdByName(String fileName) {
		if (!ensureIndex(-1835048010)) {
			return -1;
		}

		String keyname = fileName.toLowerCase();

		int id = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1995200185);
		if (!isValid(id, (short) -15453)) {
			return -1;
		}

		return id;
	}

	/**
	 * Returns the group's file ids: the index's explicit list when it has one, else 0 up to
	 * fileCounts - 1, so a group of 3 files with no list gives {0, 1, 2}. The explicit list is the
	 * index's own array.
	 */
	public synchronized int[] getGroupChildIds(int entryId) {
		if (!isValid(entryId, (short) -18983)) {
			return null;
		}

		int[] childIds = indexData.fileIdOffsets[entryId];
		if (childIds == null) {
			childIds = new int[indexData.fileCounts[entryId]];
			for (int a = 0; a < childIds.length; a++) {
				childIds[a] = a;
			}
		}
		return childIds;
	}

	/**
	 * Addresses a file by one id. With a single group the id is a file of group 0; otherwise it is
	 * a group that must have exactly one file slot, read at file 0, and a group with more slots
	 * throws, rethrown wrapped by the catch.
	 */
	public synchronized boolean ensureEntryLoaded(int groupId, int childId) {
		try {
			if (!ensureIndex(-1968005503)) {
				return false;
			}
			if (indexData.fileCapacities.length == 1) {
				return ensureSubEntryLoaded(0, groupId, -1470367243);
			} else if (!isValid(groupId, (short) -10073)) {
				return false;
			} else if (1 == indexData.fileCapacities[groupId]) {
				return ensureSubEntryLoaded(groupId, 0, 1410134463);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.k(" + ')');
		}
	}

	/**
	 * Same one-id addressing as ensureEntryLoaded, without the wrapping catch.
	 */
	public synchronized boolean ensureFileLoaded(int groupId) {
		if (!ensureIndex(-1622684483)) {
			return false;
		}
		if (indexData.fileCapacities.length == 1) {
			return ensureSubEntryLoaded(0, groupId, 451782911);
		} else if (!isValid(groupId, (short) -7344)) {
			return false;
		} else if (1 == indexData.fileCapacities[groupId]) {
			return ensureSubEntryLoaded(groupId, 0, -156446741);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same one-id addressing again, with its own guards.
	 */
	public synchronized boolean ensureFileLoadedAlt(int groupId) {
		if (!ensureIndex(-1737827784)) {
			return false;
		}
		if (indexData.fileCapacities.length == 1) {
			return ensureSubEntryLoaded(0, groupId, 1987843176);
		} else if (!isValid(groupId, (short) -7445)) {
			return false;
		} else if (1 == indexData.fileCapacities[groupId]) {
			return ensureSubEntryLoaded(groupId, 0, 758547978);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Returns the group's capacity, the length its row in subEntries gets, not its file count; 0
	 * for an invalid group.
	 */
	public int getGroupSize(int entryId, byte unused) {
		try {
			if (!isValid(entryId, (short) -10194)) {
				return 0;
			}
			return indexData.fileCapacities[entryId];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.c(" + ')');
		}
	}

	/**
	 * Resolves the group name, then the file name within it, and makes sure the group is held; a
	 * file name that misses gives a negative id, which isValidEntry inside ensureSubEntryLoaded
	 * turns into false.
	 */
	boolean loadNamedSubEntry(String groupName, String swgid, int unused) {
		try {
			if (!ensureIndex(-2054674927)) {
				return false;
			}
			String keyname = groupName.toLowerCase();
			String keyname2 = swgid.toLowerCase();
			int groupId = indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 2042292890);
			if (!isValid(groupId, (short) -5518)) {
				return false;
			}
			int childId = indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 1556216130);
			return ensureSubEntryLoaded(groupId, childId, 899152706);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.ay(" + ')');
		}
	}

	/**
	 * If the empty name is itself a group, the argument is taken as a file inside that group;
	 * otherwise the argument names a group and the empty name is looked up as its file.
	 */
	public boolean loadFileByName(String nameCString) {
		if (lookupId("", 1267435351) != -1) {
			return loadNamedSubEntry("", nameCString, -515671954);
		} else {
			return loadNamedSubEntry(nameCString, "", -515671954);
		}
	}

	/**
	 * Checks a group and file id pair: both non-negative, the group below the group count, the
	 * file below that group's capacity. With capacities {4, 1}, (0, 3) passes and (1, 1) fails.
	 */
	public synchronized boolean isInRangeChecked(int groupId, int fileId) {
		if (!ensureIndex(-1694397947)) {
			return false;
		}
		if (groupId < 0 || fileId < 0 || groupId >= indexData.fileCapacities.length || fileId >= indexData.fileCapacities[groupId]) {
			if (strictChecks) {
				throw new IllegalArgumentException(Integer.toString(groupId) + " " + fileId);
			}
			return false;
		}
		return true;
	}

	/**
	 * Same pair check as isInRangeChecked.
	 */
	public synchronized boolean isInRange(int groupId, int fileId) {
		if (!ensureIndex(-1647907879)) {
			return false;
		}
		if (groupId < 0 || fileId < 0 || groupId >= indexData.fileCapacities.length || fileId >= indexData.fileCapacities[groupId]) {
			if (strictChecks) {
				throw new IllegalArgumentException(groupId + " " + fileId);
			}
			return false;
		}
		return true;
	}

	/**
	 * Drops the group's decoded files but not its fetched bytes, so the next read decodes again,
	 * fetching from the store only if keepRaw already emptied the entry.
	 */
	public synchronized void discardEntry(int entryId, byte unused) {
		try {
			if (!isValid(entryId, (short) -14326)) {
				return;
			}
			if (null != subEntries) {
				subEntries[entryId] = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.u(" + ')');
		}
	}

	/**
	 * Passes the group id to store.requestGroup with no index or range check and caches nothing.
	 */
	public void queueLoad(int entryId) {
		store.requestGroup(entryId, 1767245732);
	}

	public void queueLoadAlt(int entryId) {
		store.requestGroup(entryId, 1263344609);
	}

	public void prefetchEntry(int entryId) {
		store.requestGroup(entryId, 169049088);
	}

	public void scheduleLoad(int entryId) {
		store.requestGroup(entryId, -766198700);
	}

	/**
	 * Number of groups, taken as the length of fileCapacities, or -1 while the index is not
	 * loaded.
	 */
	public int getGroupCount() {
		if (!ensureIndex(-1642872524)) {
			return -1;
		}
		return indexData.fileCapacities.length;
	}

	public int getGroupCountAlt() {
		if (!ensureIndex(-2083151940)) {
			return -1;
		}
		return indexData.fileCapacities.length;
	}

	/**
	 * Same count as getGroupCount, with failures rethrown wrapped.
	 */
	public int countGroups(int unused) {
		try {
			if (!ensureIndex(-2092304351)) {
				return -1;
			}
			return indexData.fileCapacities.length;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.a(" + ')');
		}
	}

	/**
	 * Same rule as isValid: a group counts only if it is in range and has a capacity above zero.
	 */
	synchronized boolean isGroupInRange(int entryId) {
		if (!ensureIndex(-1821406388)) {
			return false;
		}
		if (entryId < 0 || entryId >= indexData.fileCapacities.length || 0 == indexData.fileCapacities[entryId]) {
			if (strictChecks) {
				throw new IllegalArgumentException(Integer.toString(entryId));
			}
			return false;
		}
		return true;
	}

	/**
	 * Loads the index on its first success and allocates both caches; while the store returns null
	 * it returns false, and the next call tries again. Being synchronized, two threads cannot both
	 * allocate and replace each other's caches.
	 */
	synchronized boolean ensureIndex(int unused) {
		try {
			if (null == indexData) {
				indexData = store.loadIndex(1305082791);
				if (null == indexData) {
					return false;
				}

				// Both caches are sized from indexData.slotCount through a fixed multiplier and
				// are indexed by group id.
				entries = new Object[193472147 * indexData.slotCount];
				subEntries = new Object[indexData.slotCount * 193472147][];
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.p(" + ')');
		}
	}

	/**
	 * Range check only, with the one-id addressing of ensureEntryLoaded; nothing is fetched.
	 */
	public boolean isEntryAvailable(int fileId) {
		if (!ensureIndex(-1679305161)) {
			return false;
		}

		if (indexData.fileCapacities.length == 1) {
			return isValidEntry(0, fileId, 1815569784);
		} else if (!isValid(fileId, (short) -22904)) {
			return false;
		} else if (1 == indexData.fileCapacities[fileId]) {
			return isValidEntry(fileId, 0, -1608638357);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Unpacks group entryId from entries into its file slots. It returns false only when the group
	 * is invalid or not fetched, and true when every file was already present or the unpack
	 * finished. When slotId is given and has any nonzero int, the bytes are first passed through
	 * ByteStream.decipherRange.
	 */
	synchronized boolean decodeSubEntries(int entryId, int childId, int[] slotId, int unused) {
		try {
			if (!isValid(entryId, (short) -25375)) {
				return false;
			}
			if (entries[entryId] == null) {
				return false;
			}
			int childCount = indexData.fileCounts[entryId];
			int[] childIds = indexData.fileIdOffsets[entryId];

			// The row is sized by capacity rather than file count because ids from fileIdOffsets
			// may skip numbers and index the row directly.
			if (null == subEntries[entryId]) {
				subEntries[entryId] = new Object[indexData.fileCapacities[entryId]];
			}

			Object[] entrySubEntries = subEntries[entryId];
			boolean allPresent = true;

			// If every listed file is present the group is not unpacked again; a single missing
			// file forces a full unpack.
			for (int a = 0; a < childCount; a++) {
				int actualChildId;
				if (null == childIds) {
					actualChildId = a;
				} else {
					actualChildId = childIds[a];
				}

				if (null == entrySubEntries[actualChildId]) {
					allPresent = false;
					break;
				}
			}

			if (allPresent) {
				return true;
			}

			byte[] entryData;
			// A slotId of four zeros is handled like no slotId. Otherwise the deciphered range
			// starts at offset 5 and ends at the stored length plus 5 when the compression byte is
			// 0, or plus 9 otherwise.
			if (null != slotId && (0 != slotId[0] || 0 != slotId[1] || 0 != slotId[2] || slotId[3] != 0)) {
				entryData = Codec.unwrap(entries[entryId], true, 184537791);
				ByteStream buffer = new ByteStream(entryData);
				int compressionType = buffer.readUnsignedByte(-438436456);
				buffer.decipherRange(slotId, 5, buffer.readInt(-122900848) + (0 == compressionType ? 5 : 9), -1328476832);
			} else {
				entryData = Codec.unwrap(entries[entryId], false, 184537791);
			}

			byte[] unpackedData;
			try {
				unpackedData = Unpacker.decompress(entryData, 239722417);
			} catch (RuntimeException ex) {
				// The rethrown message records whether slotId was given, the group id, the byte
				// count, hashes of all bytes and of all but the last two, the group's revision and
				// the index crc product.
				throw ErrorWrap.wrapException(ex, (slotId != null) + " " + entryId + " " + entryData.length + " " + ByteChecksum.computeHash(entryData, entryData.length, 1408781464) + " " + ByteChecksum.computeHash(entryData, entryData.length - 2, 1116650465)
				+ " " + indexData.fileRevisions[entryId] + " " + indexData.crc * -1801593227);
			}

			// With keepRaw the fetched bytes are released once unpacked, so from here only
			// subEntries holds this group's data.
			if (keepRaw) {
				entries[entryId] = null;
			}

			if (childCount > 1) {
				// The last byte holds the chunk count; the delta-encoded chunk sizes sit just before it.
				if (-1797907915 * cacheMode != MODE_PACKED) {
					// Example with childCount 3 and an unpacked length of 101: byte 100 gives 2
					// chunks, so the table of 2 * 3 sizes at 4 bytes each starts at 100 - 24 = 76,
					// while file data starts at 0, laid out chunk by chunk and file by file within
					// a chunk.
					int sectorsCount = unpackedData.length;
					sectorsCount -= 1;
					int entriesCount = unpackedData[sectorsCount] & 0xff;

					int buffPosition = sectorsCount - entriesCount * childCount * 4;
					ByteStream buffer = new ByteStream(unpackedData);
					int[] sizes = new int[childCount];
					buffer.position = 188292325 * buffPosition;

					// First pass: within a chunk each int is a delta on the previous file's piece,
					// so deltas 10, 5, -3 give pieces of 10, 15 and 12; each file's total is its
					// pieces summed over all chunks.
					for (int b = 0; b < entriesCount; b++) {
						int sizeTmp = 0;

						for (int a = 0; a < childCount; a++) {
							sizeTmp += buffer.readInt(-1652969143);
							sizes[a] += sizeTmp;
						}
					}

					byte[][] dataGroupEntries = new byte[childCount][];

					// sizes is reused as the write offset into each file, so it is zeroed right
					// after each array is allocated.
					for (int a = 0; a < childCount; a++) {
						dataGroupEntries[a] = new byte[sizes[a]];
						sizes[a] = 0;
					}

					// Second pass rewinds to the table and copies each piece in the same order,
					// while endBuffPos walks the data area from 0.
					buffer.position = buffPosition * 188292325;
					int endBuffPos = 0;

					for (int b = 0; b < entriesCount; b++) {
						int sizeTemp = 0;

						for (int a = 0; a < childCount; a++) {
							sizeTemp += buffer.readInt(369701380);
							System.arraycopy(unpackedData, endBuffPos, dataGroupEntries[a], sizes[a], sizeTemp);
							sizes[a] += sizeTemp;
							endBuffPos += sizeTemp;
						}
					}

					// A mode product of 0 keeps each file wrapped through ByteTransform; the other
					// modes store the plain array.
					for (int a = 0; a < childCount; a++) {
						int sloti;
						if (null == childIds) {
							sloti = a;
						} else {
							sloti = childIds[a];
						}
						if (0 == -1797907915 * cacheMode) {
							entrySubEntries[sloti] = ByteTransform.wrap(dataGroupEntries[a], false, (short) 1000);
						} else {
							entrySubEntries[sloti] = dataGroupEntries[a];
						}
					}
				} else {
					// In MODE_PACKED only the requested childId is extracted: the first pass sums
					// its pieces and the second copies just those, while endBuffPos still steps
					// over every file's piece.
					int sectorsCount = unpackedData.length;
					sectorsCount -= 1;
					int entriesCount = unpackedData[sectorsCount] & 0xff;

					int buffPosition = sectorsCount - entriesCount * childCount * 4;

					ByteStream buffer = new ByteStream(unpackedData);
					int totalSize = 0;
					int slotToRead = 0;

					buffer.position = buffPosition * 188292325;
					for (int a = 0; a < entriesCount; a++) {
						int packedSize = 0;

						for (int b = 0; b < childCount; b++) {

							packedSize += buffer.readInt(-1508884983);
							int sloti;
							if (childIds == null) {
								sloti = b;
							} else {
								sloti = childIds[b];
							}

							if (childId == sloti) {
								totalSize += packedSize;
								slotToRead = sloti;
							}
						}
					}

					// A requested file that is absent or empty leaves its slot null but still
					// returns true, so the read that follows yields null.
					if (0 == totalSize) {
						return true;
					}

					byte[] dataGroupEntry = new byte[totalSize];
					int arrayOffset = 0;

					int endBuffPos = 0;
					buffer.position = 188292325 * buffPosition;

					for (int b = 0; b < entriesCount; b++) {
						int packedSize = 0;
						for (int a = 0; a < childCount; a++) {
							packedSize += buffer.readInt(1747319661);

							int sloti;
							if (childIds == null) {
								sloti = a;
							} else {
								sloti = childIds[a];
							}

							if (childId == sloti) {
								System.arraycopy(unpackedData, endBuffPos, dataGroupEntry, arrayOffset, packedSize);
								arrayOffset += packedSize;
							}
							endBuffPos += packedSize;
						}
					}

					// Only this file's slot is filled; the rest of the group stays null, so
					// reading another file unpacks the group again.
					entrySubEntries[slotToRead] = dataGroupEntry;
				}
			} else {
				// A one-file group is the whole unpacked buffer with no chunk table, stored at the
				// file's listed id, or 0 without a list.
				int sloti;
				if (childIds == null) {
					sloti = 0;
				} else {
					sloti = childIds[0];
				}

				if (0 == cacheMode * -1797907915) {
					entrySubEntries[sloti] = ByteTransform.wrap(unpackedData, false, (short) 1000);
				} else {
					entrySubEntries[sloti] = unpackedData;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.h(" + ')');
		}
	}

	/**
	 * Reads one file with no slotId through getSubEntryData.
	 */
	public byte[] getEntryData(int entryId, int slotId, int unused) {
		try {
			return getSubEntryData(entryId, slotId, null, -1128517144);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.o(" + ')');
		}
	}

	/**
	 * Resolves group and file names and makes sure the group is held, as loadNamedSubEntry does.
	 */
	boolean ensureSubEntryLoadedByName(String index, String archive) {
		if (!ensureIndex(-2070625088)) {
			return false;
		}

		String keyname = index.toLowerCase();
		String keyname2 = archive.toLowerCase();

		int groupId = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1549884062);
		if (!isValid(groupId, (short) -31708)) {
			return false;
		}

		int subId = this.indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 1672722965);
		return ensureSubEntryLoaded(groupId, subId, -155389522);
	}

	/**
	 * Returns null when the index or group is missing; the file name is not checked here, so a
	 * miss reaches getEntryData as a negative id, which isValidEntry turns into null.
	 */
	public synchronized byte[] getFileDataByNames(String group, String file) {
		if (!ensureIndex(-1977558350)) {
			return null;
		}

		String keyname = group.toLowerCase();
		String keyname2 = file.toLowerCase();

		int groupId = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1543939733);
		if (!isValid(groupId, (short) -3153)) {
			return null;
		}

		int childId = this.indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 1812556831);
		return getEntryData(groupId, childId, 220747979);
	}

	/**
	 * Same name resolution and read as getFileDataByNames.
	 */
	public synchronized byte[] getFileDataByNamesAlt(String group, String file) {
		if (!ensureIndex(-1894377422)) {
			return null;
		}

		String keyname = group.toLowerCase();
		String keyname2 = file.toLowerCase();

		int groupId = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1982753390);
		if (!isValid(groupId, (short) -1099)) {
			return null;
		}

		int childId = this.indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 1500711890);
		return getEntryData(groupId, childId, 220747979);
	}

	/**
	 * Same unchecked fetch as refreshEntry.
	 */
	synchronized void reloadEntry(int entryId) {
		if (keepRaw) {
			entries[entryId] = store.readGroup(entryId, -2082829656);
		} else {
			entries[entryId] = ByteTransform.wrap(store.readGroup(entryId, -2012045924), false, (short) 1000);
		}
	}

	/**
	 * Same choice between the empty group and the named group as loadFileByName, with failures
	 * rethrown wrapped.
	 */
	public boolean loadByNameOrAlias(String swga, byte unused) {
		try {
			if (lookupId("", 1267435351) != -1) {
				return loadNamedSubEntry("", swga, -515671954);
			} else {
				return loadNamedSubEntry(swga, "", -515671954);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.ax(" + ')');
		}
	}

	/**
	 * The group test most methods share: the index must load, and the id must be in range with a
	 * capacity above zero. A strict-mode failure throws, and the catch below rethrows it wrapped.
	 */
	synchronized boolean isValid(int entryId, short unused) {
		try {
			if (!ensureIndex(-1609816100)) {
				return false;
			}
			if (entryId < 0 || entryId >= indexData.fileCapacities.length || 0 == indexData.fileCapacities[entryId]) {
				if (strictChecks) {
					throw new IllegalArgumentException(Integer.toString(entryId));
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.f(" + ')');
		}
	}

	/**
	 * True when the file is already decoded or its group's bytes are held, fetching the group once
	 * otherwise. It never decodes; the file read still does the unpacking.
	 */
	public synchronized boolean ensureSubEntryLoaded(int groupId, int subId, int unused) {
		try {
			if (!isValidEntry(groupId, subId, 171423896)) {
				return false;
			}
			if (null != subEntries[groupId] && subEntries[groupId][subId] != null) {
				return true;
			}
			if (null != entries[groupId]) {
				return true;
			}
			loadEntry(groupId, (short) 14485);
			if (entries[groupId] != null) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.m(" + ')');
		}
	}

	/**
	 * Returns the index's crc product, throwing IllegalStateException rather than a sentinel while
	 * the index is not loaded, since any int could be a real value.
	 */
	public int getVersion() {
		if (!ensureIndex(-1623017416)) {
			throw new IllegalStateException("");
		}
		return indexData.crc * -1801593227;
	}

	/**
	 * Same value and failure as getVersion.
	 */
	public int getIndexVersion() {
		if (!ensureIndex(-1675669783)) {
			throw new IllegalStateException("");
		}
		return indexData.crc * -1801593227;
	}

	/**
	 * Same choice between the empty group and the named group as loadFileByName.
	 */
	public boolean loadEntryByName(String subEntryName) {
		if (lookupId("", 1267435351) != -1) {
			return loadNamedSubEntry("", subEntryName, -515671954);
		} else {
			return loadNamedSubEntry(subEntryName, "", -515671954);
		}
	}

	/**
	 * Stores what store.readGroup returns for the group, wrapped unless keepRaw; callers test the
	 * slot afterwards to learn whether the fetch worked.
	 */
	synchronized void loadEntry(int entryId, short unused) {
		try {
			if (keepRaw) {
				entries[entryId] = store.readGroup(entryId, -1760341084);
			} else {
				entries[entryId] = ByteTransform.wrap(store.readGroup(entryId, -1877578523), false, (short) 1000);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.t(" + ')');
		}
	}

	/**
	 * Same lazy index load and cache allocation as ensureIndex, without the wrapping catch.
	 */
	synchronized boolean loadIndexIfNeeded() {
		if (null == indexData) {
			indexData = store.loadIndex(1932747414);

			if (null == indexData) {
				return false;
			}
			entries = new Object[193472147 * indexData.slotCount];
			subEntries = new Object[indexData.slotCount * 193472147][];
		}
		return true;
	}

	/**
	 * Same pair check as isInRangeChecked.
	 */
	public synchronized boolean isInRangeAlt(int groupId, int fileId) {
		if (!ensureIndex(-1870560132)) {
			return false;
		}

		if (groupId < 0 || fileId < 0 || groupId >= indexData.fileCapacities.length || fileId >= indexData.fileCapacities[groupId]) {
			if (strictChecks) {
				throw new IllegalArgumentException(groupId + " " + fileId);
			}
			return false;
		}

		return true;
	}

	/**
	 * Checks a file id against its group's capacity; a group of capacity 0 fails for every file
	 * id, since none is below 0.
	 */
	public synchronized boolean isValidEntry(int entryId, int slotId, int unused) {
		try {
			if (!ensureIndex(-1755466949)) {
				return false;
			}

			if (entryId < 0 || slotId < 0 || entryId >= indexData.fileCapacities.length || slotId >= indexData.fileCapacities[entryId]) {
				if (strictChecks) {
					throw new IllegalArgumentException(entryId + " " + slotId);
				}
				return false;
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.q(" + ')');
		}
	}

	// The forms the world map's load step asks for the font groups by: a request of the group,
	// as requestEntry.
	public void prefetch(int entryId, int unused) {
		requestEntry(entryId, unused);
	}

	public void evict(int entryId, int unused) {
		requestEntry(entryId, unused);
	}

	/**
	 * Forwards to store.requestGroup and rethrows any RuntimeException wrapped.
	 */
	public void requestEntry(int entryId, int unused) {
		try {
			store.requestGroup(entryId, -1223699981);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.g(" + ')');
		}
	}

	/**
	 * Same crc product as getVersion, with the missing-index exception rethrown wrapped.
	 */
	public int getVersionAlt(byte unused) {
		try {
			if (!ensureIndex(-1833594565)) {
				throw new IllegalStateException("");
			}
			return indexData.crc * -1801593227;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.w(" + ')');
		}
	}

	/**
	 * Returns one file's bytes, or null when the ids are out of range, the group cannot be
	 * fetched, or the slot stays empty. If the slot is empty and decoding fails because the group
	 * is not held, the group is fetched once and decoding retried; a second failure gives null.
	 */
	public synchronized byte[] getSubEntryData(int entryId, int childId, int[] slotId, int unusedduplicate) {
		try {
			if (!isValidEntry(entryId, childId, -1892725374)) {
				return null;
			}
			byte[] data = null;
			if ((subEntries[entryId] == null || subEntries[entryId][childId] == null)
				&& !decodeSubEntries(entryId, childId, slotId, 1896415373)) {
				loadEntry(entryId, (short) 20680);
				if (!decodeSubEntries(entryId, childId, slotId, 2025988583)) {
					return null;
				}
			}
			// A null row after a successful decode ends the read with an exception rather than
			// returning null.
			if (subEntries[entryId] == null) {
				throw new RuntimeException("");
			}
			if (null != subEntries[entryId][childId]) {
				data = Codec.unwrap(subEntries[entryId][childId], false, 184537791);
				if (null == data) {
					throw new RuntimeException("");
				}
			}

			// Eviction follows only a successful read: product 1 clears this file, and the whole
			// row when the group has one slot; product 2 clears the row; 0 keeps everything, so
			// repeated reads cost no decode.
			if (null != data) {
				if (cacheMode * -1797907915 == 1) {
					subEntries[entryId][childId] = null;
					if (this.indexData.fileCapacities[entryId] == 1) {
						subEntries[entryId] = null;
					}
				} else if (2 == cacheMode * -1797907915) {
					subEntries[entryId] = null;
				}
			}
			return data;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.z(" + ')');
		}
	}

	/**
	 * Takes a precomputed name hash instead of a string, so no lowercasing or NameHash step runs;
	 * the result is checked with isValid as in lookupId.
	 */
	public int resolveId(int id, int unused) {
		try {
			if (!ensureIndex(-1830614429)) {
				return -1;
			}
			int resolvedId = indexData.groupNameTable.lookup(id, 1326034128);
			if (!isValid(resolvedId, (short) -6978)) {
				return -1;
			}
			return resolvedId;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.d(" + ')');
		}
	}

	/**
	 * Same hash lookup as resolveId, without the wrapping catch.
	 */
	public int resolveGroupId(int id) {
		if (!ensureIndex(-1904965594)) {
			return -1;
		}
		int resolvedId = indexData.groupNameTable.lookup(id, 1547479150);
		if (!isValid(resolvedId, (short) -31833)) {
			return -1;
		}
		return resolvedId;
	}

	/**
	 * Same hash lookup again.
	 */
	public int findGroupId(int id) {
		if (!ensureIndex(-1762735909)) {
			return -1;
		}
		int resolvedId = indexData.groupNameTable.lookup(id, 1633124581);
		if (!isValid(resolvedId, (short) -27534)) {
			return -1;
		}
		return resolvedId;
	}

	/**
	 * Frees the name tables. Afterwards any by-name method dereferences a null table and throws
	 * NullPointerException, so call it only once names are no longer needed; id-based calls keep
	 * working.
	 */
	public void dropTables(boolean clearNames, boolean clearTable2) {
		if (!ensureIndex(-1726033364)) {
			return;
		}

		if (clearNames) {
			this.indexData.hashes = null;
			this.indexData.groupNameTable = null;
		}

		if (clearTable2) {
			this.indexData.subTableIds = null;
			this.indexData.fileNameTables = null;
		}
	}

	/**
	 * Same table release as dropTables.
	 */
	public void releaseTables(boolean clearNames, boolean clearFileTables) {
		if (!ensureIndex(-1883649040)) {
			return;
		}

		if (clearNames) {
			this.indexData.hashes = null;
			this.indexData.groupNameTable = null;
		}

		if (clearFileTables) {
			this.indexData.subTableIds = null;
			this.indexData.fileNameTables = null;
		}
	}

	/**
	 * Same name test as containsName, without the capacity check and without the wrapping catch.
	 */
	public boolean containsNameSimple(String childNameCString) {
		if (!ensureIndex(-2135605939)) {
			return false;
		}

		String keyname = childNameCString.toLowerCase();

		if (indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1893337104) >= 0) {
			return true;
		}

		return false;
	}

	/**
	 * Percent for a named group: 100 once its bytes are held, otherwise the store's figure, and 0
	 * for an unknown name.
	 */
	public int getProgressByName(String name, int unused) {
		try {
			if (!ensureIndex(-1778002036)) {
				return 0;
			}
			String keyname = name.toLowerCase();
			return getLoadPercent(indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1970754397), (byte) -44);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.as(" + ')');
		}
	}

	/**
	 * Same capacity as getGroupSize.
	 */
	public int getCount(int groupId) {
		if (!isValid(groupId, (short) -3539)) {
			return 0;
		}
		return indexData.fileCapacities[groupId];
	}

	/**
	 * Same named percentage as getProgressByName, without the wrapping catch.
	 */
	public int getLoadProgressByName(String fileCString) {
		if (!ensureIndex(-2006156124)) {
			return 0;
		}

		String keyname = fileCString.toLowerCase();
		return getLoadPercent(indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1611840393), (byte) 3);
	}

	public int getLoadProgressByNameAlt(String fileCString) {
		if (!ensureIndex(-2110747998)) {
			return 0;
		}

		String keyname = fileCString.toLowerCase();
		return getLoadPercent(indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1896632440), (byte) -6);
	}

	/**
	 * Same read and eviction rules as getSubEntryData, without the wrapping catch.
	 */
	public synchronized byte[] getSubEntryDataAlt(int entryId, int childId, int[] slotId) {
		if (!isValidEntry(entryId, childId, -782492329)) {
			return null;
		}
		byte[] data = null;
		if ((subEntries[entryId] == null || subEntries[entryId][childId] == null)
			&& !decodeSubEntries(entryId, childId, slotId, 1708908795)) {
			loadEntry(entryId, (short) 1371);
			if (!decodeSubEntries(entryId, childId, slotId, 1853422130)) {
				return null;
			}
		}
		if (subEntries[entryId] == null) {
			throw new RuntimeException("");
		}
		if (null != subEntries[entryId][childId]) {
			data = Codec.unwrap(subEntries[entryId][childId], false, 184537791);
			if (null == data) {
				throw new RuntimeException("");
			}
		}

		if (null != data) {
			if (cacheMode * -1797907915 == 1) {
				subEntries[entryId][childId] = null;
				if (this.indexData.fileCapacities[entryId] == 1) {
					subEntries[entryId] = null;
				}
			} else if (2 == cacheMode * -1797907915) {
				subEntries[entryId] = null;
			}
		}
		return data;
	}

	/**
	 * Same percentage rule as getLoadPercent.
	 */
	synchronized int getLoadProgress(int entryId) {
		if (!isValid(entryId, (short) -14746)) {
			return 0;
		}
		if (entries[entryId] != null) {
			return 100;
		}
		return store.readIndexed(entryId, (byte) -105);
	}

	/**
	 * Same table release as dropTables.
	 */
	public void dropTablesAlt(boolean clearNames, boolean clearFileTables) {
		if (!ensureIndex(-1780960554)) {
			return;
		}
		if (clearNames) {
			indexData.hashes = null;
			indexData.groupNameTable = null;
		}
		if (clearFileTables) {
			indexData.subTableIds = null;
			indexData.fileNameTables = null;
		}
	}

	/**
	 * Same weighted percentage as getOverallProgress, with failures rethrown wrapped.
	 */
	public synchronized int getTotalProgress(int unusedThisToo) {
		try {
			if (!ensureIndex(-1881250803)) {
				return 0;
			}
			int totalChildCount = 0;
			int totalProgress = 0;
			for (int a = 0; a < entries.length; a++) {
				if (indexData.fileCounts[a] > 0) {
					totalChildCount += 100;
					totalProgress += getLoadPercent(a, (byte) 75);
				}
			}
			if (0 == totalChildCount) {
				return 100;
			}
			return 100 * totalProgress / totalChildCount;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.e(" + ')');
		}
	}

	/**
	 * Same read and eviction rules as getSubEntryData.
	 */
	public synchronized byte[] getSubEntryDataByIds(int entryId, int childId, int[] slotId) {
		if (!isValidEntry(entryId, childId, -1199551072)) {
			return null;
		}
		byte[] data = null;
		if ((subEntries[entryId] == null || subEntries[entryId][childId] == null)
			&& !decodeSubEntries(entryId, childId, slotId, 1755609625)) {
			loadEntry(entryId, (short) 16340);
			if (!decodeSubEntries(entryId, childId, slotId, 2120534398)) {
				return null;
			}
		}
		if (subEntries[entryId] == null) {
			throw new RuntimeException("");
		}
		if (null != subEntries[entryId][childId]) {
			data = Codec.unwrap(subEntries[entryId][childId], false, 184537791);
			if (null == data) {
				throw new RuntimeException("");
			}
		}

		if (null != data) {
			if (cacheMode * -1797907915 == 1) {
				subEntries[entryId][childId] = null;
				if (this.indexData.fileCapacities[entryId] == 1) {
					subEntries[entryId] = null;
				}
			} else if (2 == cacheMode * -1797907915) {
				subEntries[entryId] = null;
			}
		}
		return data;
	}

	/**
	 * Same range check and one-id addressing as isEntryAvailable.
	 */
	public boolean isEntryAvailableAlt(int entryId) {
		if (!ensureIndex(-1673866956)) {
			return false;
		}
		if (indexData.fileCapacities.length == 1) {
			return isValidEntry(0, entryId, -368923043);
		} else if (!isValid(entryId, (short) -1996)) {
			return false;
		} else if (1 == indexData.fileCapacities[entryId]) {
			return isValidEntry(entryId, 0, 306010196);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Same crc product and failure as getVersion.
	 */
	public int getVersionNumber() {
		if (!ensureIndex(-1655662160)) {
			throw new IllegalStateException("");
		}
		return indexData.crc * -1801593227;
	}

	/**
	 * Same release of decoded files as discardEntry, without the wrapping catch.
	 */
	public synchronized void clearSubEntries(int entryId) {
		if (!isValid(entryId, (short) -11730)) {
			return;
		}
		if (null != subEntries) {
			subEntries[entryId] = null;
		}
	}

	/**
	 * Same unpacking as decodeSubEntries, without the wrapping catch; the two must change together
	 * if the group layout changes.
	 */
	synchronized boolean decodeSubEntriesAlt(int entryId, int childId, int[] slotId) {
		if (!isValid(entryId, (short) -20)) {
			return false;
		}
		if (entries[entryId] == null) {
			return false;
		}
		int childCount = indexData.fileCounts[entryId];
		int[] childIds = indexData.fileIdOffsets[entryId];

		if (null == subEntries[entryId]) {
			subEntries[entryId] = new Object[indexData.fileCapacities[entryId]];
		}

		Object[] entrySubEntries = subEntries[entryId];
		boolean allPresent = true;

		for (int a = 0; a < childCount; a++) {
			int actualChildId;
			if (null == childIds) {
				actualChildId = a;
			} else {
				actualChildId = childIds[a];
			}

			if (null == entrySubEntries[actualChildId]) {
				allPresent = false;
				break;
			}
		}

		if (allPresent) {
			return true;
		}

		byte[] entryData;
		if (null != slotId && (0 != slotId[0] || 0 != slotId[1] || 0 != slotId[2] || slotId[3] != 0)) {
			entryData = Codec.unwrap(entries[entryId], true, 184537791);
			ByteStream buffer = new ByteStream(entryData);
			int compressionType = buffer.readUnsignedByte(-438436456);
			buffer.decipherRange(slotId, 5, buffer.readInt(-2057121553) + (0 == compressionType ? 5 : 9), -2061861636);
		} else {
			entryData = Codec.unwrap(entries[entryId], false, 184537791);
		}

		byte[] unpackedData;
		try {
			unpackedData = Unpacker.decompress(entryData, -242486970);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, (slotId != null) + " " + entryId + " " + entryData.length + " " + ByteChecksum.computeHash(entryData, entryData.length, 1867139458) + " " + ByteChecksum.computeHash(entryData, entryData.length - 2, 765042289)
			+ " " + indexData.fileRevisions[entryId] + " " + indexData.crc * -1801593227);
		}

		if (keepRaw) {
			entries[entryId] = null;
		}

		if (childCount > 1) {
			// The last byte holds the chunk count; the delta-encoded chunk sizes sit just before it.
			if (-1797907915 * cacheMode != MODE_PACKED) {
				int sectorsCount = unpackedData.length;
				sectorsCount -= 1;
				int entriesCount = unpackedData[sectorsCount] & 0xff;

				int buffPosition = sectorsCount - entriesCount * childCount * 4;
				ByteStream buffer = new ByteStream(unpackedData);
				int[] sizes = new int[childCount];
				buffer.position = 188292325 * buffPosition;

				for (int b = 0; b < entriesCount; b++) {
					int sizeTmp = 0;

					for (int a = 0; a < childCount; a++) {
						sizeTmp += buffer.readInt(1792835570);
						sizes[a] += sizeTmp;
					}
				}

				byte[][] dataGroupEntries = new byte[childCount][];

				for (int a = 0; a < childCount; a++) {
					dataGroupEntries[a] = new byte[sizes[a]];
					sizes[a] = 0;
				}

				buffer.position = buffPosition * 188292325;
				int endBuffPos = 0;

				for (int b = 0; b < entriesCount; b++) {
					int sizeTemp = 0;

					for (int a = 0; a < childCount; a++) {
						sizeTemp += buffer.readInt(984561266);
						System.arraycopy(unpackedData, endBuffPos, dataGroupEntries[a], sizes[a], sizeTemp);
						sizes[a] += sizeTemp;
						endBuffPos += sizeTemp;
					}
				}

				for (int a = 0; a < childCount; a++) {
					int sloti;
					if (null == childIds) {
						sloti = a;
					} else {
						sloti = childIds[a];
					}
					if (0 == -1797907915 * cacheMode) {
						entrySubEntries[sloti] = ByteTransform.wrap(dataGroupEntries[a], false, (short) 1000);
					} else {
						entrySubEntries[sloti] = dataGroupEntries[a];
					}
				}
			} else {
				int sectorsCount = unpackedData.length;
				sectorsCount -= 1;
				int entriesCount = unpackedData[sectorsCount] & 0xff;

				int buffPosition = sectorsCount - entriesCount * childCount * 4;

				ByteStream buffer = new ByteStream(unpackedData);
				int totalSize = 0;
				int slotToRead = 0;

				buffer.position = buffPosition * 188292325;
				for (int a = 0; a < entriesCount; a++) {
					int packedSize = 0;

					for (int b = 0; b < childCount; b++) {

						packedSize += buffer.readInt(-1854738154);
						int sloti;
						if (childIds == null) {
							sloti = b;
						} else {
							sloti = childIds[b];
						}

						if (childId == sloti) {
							totalSize += packedSize;
							slotToRead = sloti;
						}
					}
				}

				if (0 == totalSize) {
					return true;
				}

				byte[] dataGroupEntry = new byte[totalSize];
				int arrayOffset = 0;

				int endBuffPos = 0;
				buffer.position = 188292325 * buffPosition;

				for (int b = 0; b < entriesCount; b++) {
					int packedSize = 0;
					for (int a = 0; a < childCount; a++) {
						packedSize += buffer.readInt(-1406751013);

						int sloti;
						if (childIds == null) {
							sloti = a;
						} else {
							sloti = childIds[a];
						}

						if (childId == sloti) {
							System.arraycopy(unpackedData, endBuffPos, dataGroupEntry, arrayOffset, packedSize);
							arrayOffset += packedSize;
						}
						endBuffPos += packedSize;
					}
				}

				entrySubEntries[slotToRead] = dataGroupEntry;
			}
		} else {
			int sloti;
			if (childIds == null) {
				sloti = 0;
			} else {
				sloti = childIds[0];
			}

			if (0 == cacheMode * -1797907915) {
				entrySubEntries[sloti] = ByteTransform.wrap(unpackedData, false, (short) 1000);
			} else {
				entrySubEntries[sloti] = unpackedData;
			}
		}

		return true;
	}

	/**
	 * Same range check and one-id addressing as isEntryAvailable, with a larger group's exception
	 * rethrown wrapped.
	 */
	public boolean canLoadEntry(int entryId, int unused) {
		try {
			if (!ensureIndex(-1841479759)) {
				return false;
			}
			if (indexData.fileCapacities.length == 1) {
				return isValidEntry(0, entryId, 1561311414);
			} else if (!isValid(entryId, (short) -6833)) {
				return false;
			} else if (1 == indexData.fileCapacities[entryId]) {
				return isValidEntry(entryId, 0, 1503822090);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.v(" + ')');
		}
	}

	/**
	 * Same name test as containsName.
	 */
	public boolean containsNameAlt(String name) {
		if (!ensureIndex(-1613141361)) {
			return false;
		}

		String keyname = name.toLowerCase();

		if (indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1306720986) >= 0) {
			return true;
		}

		return false;
	}

	/**
	 * Same named fetch as isEntryReadyByName.
	 */
	public boolean ensureEntryReadyByNameAlt(String name) {
		if (!ensureIndex(-1864060309)) {
			return false;
		}

		String keyname = name.toLowerCase();
		return ensureGroupLoaded(indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1310015189), 279790088);
	}

	/**
	 * Same two-name fetch as ensureSubEntryLoadedByName.
	 */
	boolean ensureSubEntryLoadedByNameAlt(String group, String file) {
		if (!ensureIndex(-1635594592)) {
			return false;
		}

		String keyname = group.toLowerCase();
		String keyname2 = file.toLowerCase();

		int groupId = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1363496023);
		if (!isValid(groupId, (short) -18075)) {
			return false;
		}

		int subId = this.indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 1800451241);
		return ensureSubEntryLoaded(groupId, subId, 620096175);
	}

	/**
	 * Same file id list as getGroupChildIds.
	 */
	public synchronized int[] getGroupChildIdsAlt(int entryId) {
		if (!isValid(entryId, (short) -21954)) {
			return null;
		}

		int[] childIds = indexData.fileIdOffsets[entryId];
		if (childIds == null) {
			childIds = new int[indexData.fileCounts[entryId]];
			for (int a = 0; a < childIds.length; a++) {
				childIds[a] = a;
			}
		}
		return childIds;
	}

	/**
	 * Same table release as dropTables, with failures rethrown wrapped.
	 */
	public void reset(boolean clearNames, boolean clearFileIndexMap, int unused) {
		try {
			if (!ensureIndex(-2109231230)) {
				return;
			}

			if (clearNames) {
				this.indexData.hashes = null;
				this.indexData.groupNameTable = null;
			}

			if (clearFileIndexMap) {
				this.indexData.subTableIds = null;
				this.indexData.fileNameTables = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.s(" + ')');
		}
	}

	/**
	 * Same file id list as getGroupChildIds, with failures rethrown wrapped.
	 */
	public synchronized int[] getChildIds(int groupId, int unused) {
		try {
			if (!isValid(groupId, (short) -7538)) {
				return null;
			}

			int[] childIds = indexData.fileIdOffsets[groupId];
			if (childIds == null) {
				childIds = new int[indexData.fileCounts[groupId]];
				for (int a = 0; a < childIds.length; a++) {
					childIds[a] = a;
				}
			}
			return childIds;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.i(" + ')');
		}
	}

	/**
	 * One-id read: with one group the id is a file of group 0, otherwise a group of capacity one
	 * read at file 0; a larger group throws, rethrown wrapped.
	 */
	public synchronized byte[] getFileData(int groupId, int childId) {
		try {
			if (!ensureIndex(-1864736738)) {
				return null;
			}
			if (1 == indexData.fileCapacities.length) {
				return getEntryData(0, groupId, 220747979);
			} else if (!isValid(groupId, (short) -26322)) {
				return null;
			} else if (1 == indexData.fileCapacities[groupId]) {
				return getEntryData(groupId, 0, 220747979);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.y(" + ')');
		}
	}

	/**
	 * Same read and eviction rules as getSubEntryData.
	 */
	public synchronized byte[] getSubEntryDataChecked(int entryId, int childId, int[] slotId) {
		if (!isValidEntry(entryId, childId, -325347009)) {
			return null;
		}
		byte[] data = null;
		if ((subEntries[entryId] == null || subEntries[entryId][childId] == null)
			&& !decodeSubEntries(entryId, childId, slotId, 1607775405)) {
			loadEntry(entryId, (short) 23967);
			if (!decodeSubEntries(entryId, childId, slotId, 1737657188)) {
				return null;
			}
		}
		if (subEntries[entryId] == null) {
			throw new RuntimeException("");
		}
		if (null != subEntries[entryId][childId]) {
			data = Codec.unwrap(subEntries[entryId][childId], false, 184537791);
			if (null == data) {
				throw new RuntimeException("");
			}
		}

		if (null != data) {
			if (cacheMode * -1797907915 == 1) {
				subEntries[entryId][childId] = null;
				if (this.indexData.fileCapacities[entryId] == 1) {
					subEntries[entryId] = null;
				}
			} else if (2 == cacheMode * -1797907915) {
				subEntries[entryId] = null;
			}
		}
		return data;
	}

	/**
	 * Same fetch-once rule as ensureGroupLoaded.
	 */
	public synchronized boolean ensureGroupReady(int entryId) {
		if (!isValid(entryId, (short) -17793)) {
			return false;
		}
		if (entries[entryId] != null) {
			return true;
		}
		loadEntry(entryId, (short) 3914);
		if (entries[entryId] != null) {
			return true;
		}
		return false;
	}

	public synchronized boolean ensureGroupReadyAlt(int entryId) {
		if (!isValid(entryId, (short) -32074)) {
			return false;
		}
		if (entries[entryId] != null) {
			return true;
		}
		loadEntry(entryId, (short) 19039);
		if (entries[entryId] != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same two-name read as getFileDataByNames, with failures rethrown wrapped.
	 */
	public synchronized byte[] getArchive(String childNameCString, String fileNameCString, int groupNameCStringDuplicate) {
		try {
			if (!ensureIndex(-2020866265)) {
				return null;
			}

			String keyname = childNameCString.toLowerCase();
			String keyname2 = fileNameCString.toLowerCase();

			int groupId = this.indexData.groupNameTable.lookup(NameHash.hash(keyname, 649971317), 1809438672);
			if (!isValid(groupId, (short) -25748)) {
				return null;
			}

			int childId = this.indexData.fileNameTables[groupId].lookup(NameHash.hash(keyname2, 649971317), 2043491333);
			return getEntryData(groupId, childId, 220747979);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.ah(" + ')');
		}
	}

	/**
	 * Reads one file with no slotId, as getEntryData does.
	 */
	public byte[] getEntryDataSimple(int groupId, int childId) {
		return getSubEntryData(groupId, childId, null, -2131257726);
	}

	public void queueLoadC(int entryId) {
		store.requestGroup(entryId, 1827088651);
	}

	/**
	 * Same fetch-once rule as ensureGroupLoaded.
	 */
	public synchronized boolean ensureGroupReadyB(int entryId) {
		if (!isValid(entryId, (short) -26033)) {
			return false;
		}
		if (entries[entryId] != null) {
			return true;
		}
		loadEntry(entryId, (short) 6798);
		if (entries[entryId] != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same fetch of every listed group as isComplete.
	 */
	public synchronized boolean ensureAllChildrenLoaded() {
		if (!ensureIndex(-2037334222)) {
			return false;
		}
		boolean allLoaded = true;

		for (int a = 0; a < indexData.ids.length; a++) {
			int id = indexData.ids[a];
			if (null == entries[id]) {
				loadEntry(id, (short) 4808);
				if (null == entries[id]) {
					allLoaded = false;
				}
			}
		}

		return allLoaded;
	}

	public synchronized boolean ensureAllChildrenLoadedAlt() {
		if (!ensureIndex(-1910378426)) {
			return false;
		}
		boolean allLoaded = true;

		for (int a = 0; a < indexData.ids.length; a++) {
			int id = indexData.ids[a];
			if (null == entries[id]) {
				loadEntry(id, (short) 26946);
				if (null == entries[id]) {
					allLoaded = false;
				}
			}
		}

		return allLoaded;
	}

	/**
	 * The figure all progress methods add up: 0 for an invalid group, 100 once entries holds it,
	 * otherwise whatever store.readIndexed reports.
	 */
	synchronized int getLoadPercent(int entryId, byte unused) {
		try {
			if (!isValid(entryId, (short) -11134)) {
				return 0;
			}
			if (entries[entryId] != null) {
				return 100;
			}
			return store.readIndexed(entryId, (byte) 19);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.x(" + ')');
		}
	}

	/**
	 * Pushes ScriptConstants.current onto the int stack: stackPointer is moved by its fixed step
	 * first and the value goes into the slot just below the scaled pointer.
	 */
	static final void scriptPushSl(ScriptState state, int unused) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ScriptConstants.current;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.yv(" + ')');
		}
	}

	/**
	 * Ignores the script state and only calls DecorPlacement.smoothCameraZoom.
	 */
	static final void scriptGo(ScriptState state, byte unused) {
		try {
			DecorPlacement.smoothCameraZoom(-1568278036);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.ajr(" + ')');
		}
	}

	/**
	 * Pops two ints, a key into client.nodeTable and a value to compare, and pushes 1 when a node
	 * exists for the key and its left field, read through its multiplier, equals the value,
	 * otherwise 0.
	 */
	static final void scriptCheckWidget(ScriptState state, int unused) {
		try {
			state.stackPointer -= -1591818214;
			int widget = state.intStack[291343045 * state.stackPointer];
			int componentId = state.intStack[1 + state.stackPointer * 291343045];
			ActorNode componentNode = (ActorNode) client.nodeTable.get(widget);
			if (componentNode != null && -557223357 * componentNode.left == componentId) {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.st(" + ')');
		}
	}

	/**
	 * Pops one int; 1 sets both the hpBar and quickChat settings to 2, any other value sets both
	 * to 1. It then calls updateLoginState and sendPacket and clears client.clientInfoSent.
	 */
	static final void scriptSetFlags(ScriptState state, int unused) {
		try {
			boolean enabled = state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1;
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, enabled ? 2 : 1, (byte) 0);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.quickChat, enabled ? 2 : 1, (byte) 0);
			EntryTable.updateLoginState(513771801);
			TargetCalculator.sendPacket(1910230878);
			client.clientInfoSent = false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.amh(" + ')');
		}
	}

	/**
	 * Pushes the idle state of the hpBar setting onto the int stack.
	 */
	static final void scriptPushDv(ScriptState state, int unused) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.hpBar.getIdleState(-1981534806);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.ahe(" + ')');
		}
	}

	/**
	 * Sends a RESET packet, then walks client.nodeTable and releases each node whose top field,
	 * read through its multiplier, is zero.
	 */
	public static final void clearPlayers(boolean force, int unused) {
		try {
			RecyclableBuffer packet1 = RecyclableBuffer.create(PacketType.RESET, client.connection.cipher, (byte) 33);
			client.connection.send(packet1, (byte) -127);
			for (ActorNode player1 = (ActorNode) client.nodeTable.first((byte) -83); null != player1; player1 = (ActorNode) client.nodeTable.next((byte) 54)) {
				// If the node reached by next is no longer linked, the walk restarts from the
				// first node, which keeps it going after releaseLinkedEntities unlinks nodes.
				if (!player1.isLinked(-243841329)) {
					player1 = (ActorNode) client.nodeTable.first((byte) -36);
					if (player1 == null) {
						break;
					}
				}
				if (0 == -1055742487 * player1.top) {
					AudioResampler.releaseLinkedEntities(player1, true, force, -1713907590);
				}
			}
			// Any pending interface is flagged and cleared last, so nothing refers to it after the
			// reset.
			if (null != client.pendingInterface) {
				ClientUtil.markFlagged(client.pendingInterface, (byte) -116);
				client.pendingInterface = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.la(" + ')');
		}
	}

	/**
	 * Pops a string from the object stack; when readIntArrayOperand returns something for it, the
	 * last character is cut off before buildArgs turns the text into the widget's handler, and
	 * decodedFlag is set.
	 */
	static final void setWidgetText(SlotTable widget, EntryTable table, ScriptState state, int unused) {
		try {
			String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			if (PlacementMode.readIntArrayOperand(text, state, (byte) 69) != null) {
				text = text.substring(0, text.length() - 1);
			}
			widget.handler = ItemDef.buildArgs(text, state, (byte) -26);
			widget.decodedFlag = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nf.la(" + ')');
		}
	}

	// The forms callers use for the two reads above, with the same arguments.
	public byte[] getFile(int groupId, int fileId, int unused) {
		return getEntryData(groupId, fileId, unused);
	}

	public byte[] getFile(int groupId, int fileId, int[] keys, int unused) {
		return getSubEntryData(groupId, fileId, keys, unused);
	}

	// Readiness checks under the names their callers use: a group, a file addressed by one id,
	// and a file of a group.
	public boolean isGroupLoaded(int groupId, int unused) {
		return ensureGroupLoaded(groupId, unused);
	}

	public boolean isGroupReady(int groupId, int unused) {
		return ensureGroupLoaded(groupId, unused);
	}

	// The form the map element sprites are loaded through: the group, as ensureGroupLoaded.
	public boolean tryLoadGroup(int groupId, int unused) {
		return ensureGroupLoaded(groupId, unused);
	}

	/**
	 * One-id form: a file of group 0 when there is one group, else a group with one file slot.
	 */
	public boolean isFileReady(int id, int unused) {
		return ensureEntryLoaded(id, unused);
	}

	public boolean isFileReady(int groupId, int fileId, int unused) {
		return ensureSubEntryLoaded(groupId, fileId, unused);
	}

	// What the login block sends for each archive: its index revision, as getVersionAlt (the one
	// accessor here that takes a byte guard) returns it.
	public int getChecksum(byte unused) {
		return getVersionAlt(unused);
	}

	/**
	 * Group count, or -1 before the index loads.
	 */
	public int getGroupCount(int unused) {
		return countGroups(unused);
	}

	// A file of a group, by group and file id.
	public boolean isLoaded(int groupId, int fileId, int unused) {
		return ensureSubEntryLoaded(groupId, fileId, unused);
	}

	// The forms that address a file by one id, as ensureEntryLoaded and getFileData take it.
	public boolean isReady(int id, int unused) {
		return ensureEntryLoaded(id, unused);
	}

	/**
	 * Returns a file's bytes through getFileData, not a size.
	 */
	public byte[] getSize(int id, int unused) {
		return getFileData(id, unused);
	}

	public int getGroupCountSimple(int unused) {
		return countGroups(unused);
	}

	/**
	 * Drops the group's decoded files and keeps its fetched bytes.
	 */
	public void unloadGroup(int groupId, byte unused) {
		discardEntry(groupId, unused);
	}

	/**
	 * The group's slot capacity, 0 for an invalid group.
	 */
	public int getFileCount(int groupId, byte unused) {
		return getGroupSize(groupId, unused);
	}

	// True once every group is loaded, so the progress reads as complete.
	public boolean isEmpty(byte unused) {
		// Also starts a fetch of every group that is still missing.
		return isComplete(unused);
	}

	/**
	 * The component the pointer rests on this frame: the frame step clears it before the
	 * interface pass and, when the pass leaves it unset, resets client.hoverCycles. Nothing in the
	 * tree sets it, so its type is not told: Object.
	 */
	static Object current;
}
