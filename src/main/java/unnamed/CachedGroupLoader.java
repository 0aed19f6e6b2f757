/*
 * Loads entries by index from two archive stores: raw bytes come from dataStore and a BitmapFont
 * header from headerStore, and an ObjectDecoder turns the pair into a CacheResult. A lookup first
 * checks a table pre-decoded for the ids array. It then checks the LinkedCache under a key built
 * from the index and the writeCache flag. Only after both miss does it read and decode from the
 * stores and put the result in the cache. getObject hands out the decoded model, while getModel
 * and its aliases hand out the header, and several methods wrap runtime exceptions through
 * ErrorWrap.wrapException with a tag.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

// Reads entries from a data store and decodes them with an ObjectDecoder, keeping the
// decoded results in a cache keyed by index and flag. The entries listed in ids can be
// decoded up front into a separate table, which is consulted before the cache.
public class CachedGroupLoader {

	/**
	 * Source of the raw bytes handed to the decoder, read with getFileData.
	 */
	final ArchiveCache dataStore;
	/**
	 * Source of the BitmapFont header loaded through ArchiveLoader4 for the same index; the count
	 * methods also probe it with ensureEntryLoaded.
	 */
	final ArchiveCache headerStore;
	/**
	 * Ids eligible for up-front decoding; may be null, in which case every count method returns 0
	 * and loadEntry never consults the pre-decoded table.
	 */
	final int[] ids;
	/**
	 * Decoded results are keyed by index << 1 | writeCache, so index 5 is stored at key 10 when
	 * writeCache is false and at key 11 when it is true; the two flag values never share an entry.
	 */
	final LinkedCache lruCache = new LinkedCache(20);
	/**
	 * Pre-decoded results keyed by the position of the id in ids, not by the id itself; null until
	 * a fill or decode-all method runs, and set back to null by dropDecoded and its duplicates.
	 */
	Map decodedEntries = null;

	public CachedGroupLoader(ArchiveCache dataStore, ArchiveCache sectorStore, int[] ids) {
		try {
			this.dataStore = dataStore;
			headerStore = sectorStore;
			if (ids != null)
				this.ids = ids;
			else
				this.ids = null;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.<init>(" + ')');
		}
	}

	/**
	 * When the table is filled and no recheck is asked for, assumes every id is present in both
	 * stores, so 3 ids give 6; otherwise counts each store for which ensureEntryLoaded reports
	 * true, up to two per id.
	 */
	public int countPresent(boolean recheckDisk) {
		if (ids == null) {
			return 0;
		}
		else if (!recheckDisk && null != decodedEntries) {
			return ids.length * 2;
		}
		else {
			int count = 0;
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				if (this.dataStore.ensureEntryLoaded(id, -1224675099)) {
					count++;
				}
				if (this.headerStore.ensureEntryLoaded(id, -319893637)) {
					count++;
				}
			}

			return count;
		}
	}

	/**
	 * Same counting as countPresent; countRecords repeats it as well.
	 */
	public int countIndexedEntries(boolean recheckDisk) {
		if (ids == null) {
			return 0;
		}
		else if (!recheckDisk && null != decodedEntries) {
			return ids.length * 2;
		}
		else {
			int count = 0;
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				if (this.dataStore.ensureEntryLoaded(id, 409298285)) {
					count++;
				}
				if (this.headerStore.ensureEntryLoaded(id, 914482644)) {
					count++;
				}
			}

			return count;
		}
	}

	public int countTotal() {
		return countEntries(false, 2050158629);
	}

	public int getEntryCount(int val) {
		try {
			return countEntries(false, 2015487706);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.f(" + ')');
		}
	}

	/**
	 * Returns null for index -1. A hit in the pre-decoded table is returned as is, whatever
	 * hasExtra and writeCache say. A cache hit is returned next, and only a miss on both reads the
	 * stores.
	 */
	CacheResult loadEntry(ObjectDecoder decoder, int index, boolean hasExtra, boolean writeCache, byte dummy) {
		try {
			if (-1 == index) {
				return null;
			}
			else {
				if (this.ids != null && this.decodedEntries != null) {
					for (int i = 0; i < this.ids.length; i++) {
						if (this.ids[i] == index) {
							// Uses the first position that matches, so a duplicate id in ids
							// always maps to its earliest table slot.
							return (CacheResult)this.decodedEntries.get(i);
						}
					}
				}

				CacheResult cached = (CacheResult)this.lruCache.pollValue(index << 1 | (writeCache?1:0));
				if (null != cached) {
					// A result cached by a call with hasExtra false has a null entry, so a later
					// call that wants the header loads it here and stores it on the cached result,
					// sparing later calls that load.
					if (hasExtra && cached.entry == null) {
						BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, index, (byte) 114);
						if (null == header) {
							// A missing header yields null here even though the decoded result
							// stays in the cache.
							return null;
						}

						cached.entry = header;
					}

					return cached;
				}
				else {
					// Cache miss: both the data and the header must exist, otherwise null is
					// returned and nothing is cached.
					byte[] data = this.dataStore.getFileData(index, -751567742);
					if (data == null) {
						return null;
					}
					else {
						BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, index, (byte) 85);
						if (null == header) {
							return null;
						}

						CacheResult result;
						// The header is always passed to the decoder, but kept on the result only
						// when hasExtra is set.
						if (hasExtra) {
							result = new CacheResult(decoder.decode(data, header, writeCache, -1607560468), header);
						}
						else {
							result = new CacheResult(decoder.decode(data, header, writeCache, 1462209418), null);
						}

						// Stored under the same flag-bearing key used for the lookup above, so a
						// second call with the same index and writeCache hits the cache.
						this.lruCache.put(result, index << 1 | (writeCache?1:0));
						return result;
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.z(" + ')');
		}
	}

	public int countRecords(boolean recheckDisk) {
		if (ids == null) {
			return 0;
		}
		else if (!recheckDisk && null != decodedEntries) {
			return ids.length * 2;
		}
		else {
			int count = 0;
			for (int i = 0; i < ids.length; i++) {
				int id = ids[i];
				if (this.dataStore.ensureEntryLoaded(id, 115982703)) {
					count++;
				}
				if (this.headerStore.ensureEntryLoaded(id, -807785315)) {
					count++;
				}
			}

			return count;
		}
	}

	/**
	 * The counting routine behind countTotal, getEntryCount, getEntryTotal, countAllEntries and
	 * countAll, each of which passes recheckDisk false.
	 */
	public int countEntries(boolean recheckDisk, int dummy) {
		try {
			if (ids == null) {
				return 0;
			}
			else if (!recheckDisk && null != decodedEntries) {
				return ids.length * 2;
			}
			else {
				int count = 0;
				for (int i = 0; i < ids.length; i++) {
					int id = ids[i];
					if (this.dataStore.ensureEntryLoaded(id, 1074696041)) {
						count++;
					}
					if (this.headerStore.ensureEntryLoaded(id, 1032736971)) {
						count++;
					}
				}

				return count;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.q(" + ')');
		}
	}

	/**
	 * Reports two slots per id without touching the stores or the table; getSlotCount and
	 * getSlotTotal compute the same.
	 */
	public int getCapacity(int val) {
		try {
			if (ids == null) {
				return 0;
			}
			else {
				return ids.length * 2;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.t(" + ')');
		}
	}

	/**
	 * Returns the decoded model rather than the header; null when loadEntry finds nothing,
	 * including for index -1.
	 */
	public Object getObject(ObjectDecoder decoder, int index, boolean hasExtra, boolean writeCache, int dummy) {
		try {
			CacheResult cached = loadEntry(decoder, index, hasExtra, writeCache, (byte) -54);
			if (cached == null) {
				return null;
			}
			else {
				return cached.model;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.g(" + ')');
		}
	}

	public int getSlotCount() {
		if (ids == null) {
			return 0;
		}
		else {
			return ids.length * 2;
		}
	}

	/**
	 * Forwards the index to the cache's expireEntries; evictIndex, evictSlot, removeEntry and
	 * clearSlots do the same.
	 */
	public void evictEntry(int index) {
		this.lruCache.expireEntries(index, -1703206712);
	}

	public int getSlotTotal() {
		if (ids == null) {
			return 0;
		}
		else {
			return ids.length * 2;
		}
	}

	/**
	 * Always asks for the header with writeCache true, so it shares cache key index << 1 | 1 with
	 * getModel, loadModel and any getObject call that passes writeCache true.
	 */
	public BitmapFont getModelOrNull(ObjectDecoder decoder, int index) {
		CacheResult cached = loadEntry(decoder, index, true, true, (byte) 23);
		if (cached == null) {
			return null;
		}
		else {
			return (BitmapFont)cached.entry;
		}
	}

	/**
	 * Calls the cache's clear, as clearCache does; the releaseAll used by resetSlots, flushAll,
	 * clearAllSlots and removeFromCache is a separate cache operation.
	 */
	public void flushCache() {
		this.lruCache.clear((byte) -55);
	}

	public int getEntryTotal() {
		return countEntries(false, 2108925259);
	}

	/*
	 * The forms the interface font and sprite loads call this loader by (InterfaceHandler's
	 * sharedLoader): load/loadRenderer are getObject, loadGroup/loadFont getModel, clearSlots
	 * removeEntry and reset removeFromCache.
	 */
	public Object load(ObjectDecoder decoder, int index, boolean hasExtra, boolean writeCache, int dummy) {
		return getObject(decoder, index, hasExtra, writeCache, dummy);
	}

	public Object loadRenderer(ObjectDecoder decoder, int index, boolean hasExtra, boolean writeCache, int dummy) {
		return getObject(decoder, index, hasExtra, writeCache, dummy);
	}

	public BitmapFont loadGroup(ObjectDecoder decoder, int index, int dummy) {
		return getModel(decoder, index, dummy);
	}

	public BitmapFont loadFont(ObjectDecoder decoder, int index, int dummy) {
		return getModel(decoder, index, dummy);
	}

	public void clearSlots(int index, int dummy) {
		removeEntry(index, dummy);
	}

	public void reset(int val) {
		removeFromCache(val);
	}

	/**
	 * Same as getModelOrNull, but wraps runtime exceptions; loadGroup and loadFont route here.
	 */
	public BitmapFont getModel(ObjectDecoder decoder, int index, int dummy) {
		try {
			CacheResult cached = loadEntry(decoder, index, true, true, (byte) 97);
			if (cached == null) {
				return null;
			}
			else {
				return (BitmapFont)cached.entry;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.o(" + ')');
		}
	}

	public BitmapFont loadModel(ObjectDecoder decoder, int index) {
		CacheResult cached = loadEntry(decoder, index, true, true, (byte) -13);
		if (cached == null) {
			return null;
		}
		else {
			return (BitmapFont)cached.entry;
		}
	}

	/**
	 * Decodes every id in ids up front with writeCache true and replaces any previous table; ids
	 * must be non-null. Results go into the table rather than the cache, so loadEntry returns them
	 * ahead of any cached copy.
	 */
	public void fillDecoded(ObjectDecoder decoder) {
		this.decodedEntries = new HashMap(this.ids.length);

		for (int i = 0; i < this.ids.length; i++) {
			int id = this.ids[i];
			BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, id, (byte) 81);
			this.decodedEntries.put(i, new CacheResult(decoder.decode(this.dataStore.getFileData(id, -751567742), header, true, -1310900797), header));
		}
	}

	/**
	 * Same lookup order as loadEntry, without the exception wrapping; lookupOrDecode and
	 * fetchEntry repeat it.
	 */
	CacheResult lookupEntry(ObjectDecoder decoder, int index, boolean hasExtra, boolean writeCache) {
		if (-1 == index) {
			return null;
		}
		else {
			if (this.ids != null && this.decodedEntries != null) {
				for (int i = 0; i < this.ids.length; i++) {
					if (this.ids[i] == index) {
						return (CacheResult)this.decodedEntries.get(i);
					}
				}
			}

			CacheResult cached = (CacheResult)this.lruCache.pollValue(index << 1 | (writeCache?1:0));
			if (null != cached) {
				if (hasExtra && cached.entry == null) {
					BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, index, (byte) 98);
					if (null == header) {
						return null;
					}

					cached.entry = header;
				}

				return cached;
			}
			else {
				byte[] data = this.dataStore.getFileData(index, -751567742);
				if (data == null) {
					return null;
				}
				else {
					BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, index, (byte) 71);
					if (null == header) {
						return null;
					}

					CacheResult result;
					if (hasExtra) {
						result = new CacheResult(decoder.decode(data, header, writeCache, -653357746), header);
					}
					else {
						result = new CacheResult(decoder.decode(data, header, writeCache, 1702944334), null);
					}

					this.lruCache.put(result, index << 1 | (writeCache?1:0));
					return result;
				}
			}
		}
	}

	public void evictIndex(int n) {
		this.lruCache.expireEntries(n, -888202827);
	}

	public void resetSlots() {
		this.lruCache.releaseAll(-1608803939);
	}

	CacheResult lookupOrDecode(ObjectDecoder decoder, int index, boolean hasExtra, boolean writeCache) {
		if (-1 == index) {
			return null;
		}
		else {
			if (this.ids != null && this.decodedEntries != null) {
				for (int i = 0; i < this.ids.length; i++) {
					if (this.ids[i] == index) {
						return (CacheResult)this.decodedEntries.get(i);
					}
				}
			}

			CacheResult cached = (CacheResult)this.lruCache.pollValue(index << 1 | (writeCache?1:0));
			if (null != cached) {
				if (hasExtra && cached.entry == null) {
					BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, index, (byte) 90);
					if (null == header) {
						return null;
					}

					cached.entry = header;
				}

				return cached;
			}
			else {
				byte[] data = this.dataStore.getFileData(index, -751567742);
				if (data == null) {
					return null;
				}
				else {
					BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, index, (byte) 120);
					if (null == header) {
						return null;
					}

					CacheResult result;
					if (hasExtra) {
						result = new CacheResult(decoder.decode(data, header, writeCache, 1802669828), header);
					}
					else {
						result = new CacheResult(decoder.decode(data, header, writeCache, -511531413), null);
					}

					this.lruCache.put(result, index << 1 | (writeCache?1:0));
					return result;
				}
			}
		}
	}

	public void removeEntry(int index, int dummy) {
		try {
			this.lruCache.expireEntries(index, 173730782);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.k(" + ')');
		}
	}

	/**
	 * Once the table is cleared, lookups fall back to the cache and the stores, and the count
	 * methods probe the stores again.
	 */
	public void dropDecoded() {
		this.decodedEntries = null;
	}

	/**
	 * Hands the settings to LoadTracker.queueRequest and uses no state of this loader.
	 */
	public static void releaseQueue(WidgetSettings settings, int x) {
		try {
			LoadTracker.queueRequest(settings, (byte) -10);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.p(" + ')');
		}
	}

	/**
	 * Same as fillDecoded.
	 */
	public void fillDecodedAll(ObjectDecoder decoder) {
		this.decodedEntries = new HashMap(this.ids.length);

		for (int i = 0; i < this.ids.length; i++) {
			int id = this.ids[i];
			BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, id, (byte) 98);
			this.decodedEntries.put(i, new CacheResult(decoder.decode(this.dataStore.getFileData(id, -751567742), header, true, 2138259124), header));
		}
	}

	public void resetTable(int dummy) {
		try {
			this.decodedEntries = null;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.w(" + ')');
		}
	}

	CacheResult fetchEntry(ObjectDecoder decoder, int index, boolean hasExtra, boolean writeCache) {
		if (-1 == index) {
			return null;
		}
		else {
			if (this.ids != null && this.decodedEntries != null) {
				for (int i = 0; i < this.ids.length; i++) {
					if (this.ids[i] == index) {
						return (CacheResult)this.decodedEntries.get(i);
					}
				}
			}

			CacheResult cached = (CacheResult)this.lruCache.pollValue(index << 1 | (writeCache?1:0));
			if (null != cached) {
				if (hasExtra && cached.entry == null) {
					BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, index, (byte) 127);
					if (null == header) {
						return null;
					}

					cached.entry = header;
				}

				return cached;
			}
			else {
				byte[] data = this.dataStore.getFileData(index, -751567742);
				if (data == null) {
					return null;
				}
				else {
					BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, index, (byte) 94);
					if (null == header) {
						return null;
					}

					CacheResult result;
					if (hasExtra) {
						result = new CacheResult(decoder.decode(data, header, writeCache, -94198440), header);
					}
					else {
						result = new CacheResult(decoder.decode(data, header, writeCache, -758094019), null);
					}

					this.lruCache.put(result, index << 1 | (writeCache?1:0));
					return result;
				}
			}
		}
	}

	public void flushAll() {
		this.lruCache.releaseAll(-1246241530);
	}

	public void clearAllSlots() {
		this.lruCache.releaseAll(-442342791);
	}

	public void invalidateDecoded() {
		this.decodedEntries = null;
	}

	public void releaseDecoded() {
		this.decodedEntries = null;
	}

	/**
	 * Same as fillDecoded, with runtime exceptions wrapped.
	 */
	public void decodeAll(ObjectDecoder decoder, int dummy) {
		try {
			this.decodedEntries = new HashMap(this.ids.length);

			for (int i = 0; i < this.ids.length; i++) {
				int id = this.ids[i];
				BitmapFont header = ArchiveLoader4.loadArchive(this.headerStore, id, (byte) 80);
				this.decodedEntries.put(i, new CacheResult(decoder.decode(this.dataStore.getFileData(id, -751567742), header, true, 1118997708), header));
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.p(" + ')');
		}
	}

	public void removeFromCache(int val) {
		try {
			this.lruCache.releaseAll(-1036662291);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.n(" + ')');
		}
	}

	public int countAllEntries() {
		return countEntries(false, 2032446717);
	}

	public int countAll() {
		return countEntries(false, 1931360712);
	}

	public void evictSlot(int slot) {
		this.lruCache.expireEntries(slot, -59961632);
	}

	public void clearCache(byte dummy) {
		try {
			this.lruCache.clear((byte) -108);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lw.m(" + ')');
		}
	}
}
