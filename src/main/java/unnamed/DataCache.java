/*
 * Caches LocationDefinition objects by int id in pageCache, decoding a missing entry from an
 * archive group on its first request and storing the result. The lookups here only put into
 * pageCache, while secondaryCache is sized, cleared, released and evicted alongside it. Each
 * access to a cache or to the archive holds that object's monitor. The clear, release, evict and
 * resize methods differ only in the int they pass on and in whether they wrap RuntimeExceptions.
 * The static script handlers at the end pop operands from a ScriptState.
 */
package unnamed;

public class DataCache {

	/**
	 * Capacity of secondaryCache when the constructor creates it.
	 */
	public static final int SMALL_CACHE_SIZE = 64;
	final ArchiveCache indexStore;
	/**
	 * Capacity of pageCache when the constructor creates it.
	 */
	public static final int LARGE_CACHE_SIZE = 128;
	final ArchiveCache archive;
	LinkedCache pageCache;
	LinkedCache secondaryCache;


	/**
	 * Replaces both caches with new empty ones, which drops every cached definition. resizeCaches,
	 * setCacheSizes and reinitCaches do the same but do not wrap RuntimeExceptions.
	 */
	public void initCaches(int pageSize, int secondarySize, byte unused) {
		try {
			pageCache = new LinkedCache(pageSize);
			secondaryCache = new LinkedCache(secondarySize);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.w(" + ')');
		}
	}


	public LocationDefinition getPage(int id, int unused) {
		try {
			LocationDefinition cached;
			// The int id is widened to long to form the cache key, matching the key used by put
			// and removeByKey.
			synchronized(this.pageCache) {
				cached = (LocationDefinition)this.pageCache.pollValue((long) id);
			}

			if(cached != null) {
				return cached;
			}
			else
			{
				// Not cached yet: decode the entry from the archive and cache it
				byte[] data;
				synchronized (this.archive) {
					// The group comes from Owner.archiveIndex and the entry from id. A null result
					// leaves the new definition with its default fields.
					data = this.archive.getEntryData(-1414336951 * Owner.archiveIndex.groupId, id, 220747979);
				}

				// The definition records its id, scaled, and a back-reference to this cache before
				// any decoding happens.
				LocationDefinition def = new LocationDefinition();
				def.width = id * -1820238517;
				def.context = this;

				if (null != data) {
					def.decodeChecked(new ByteStream(data), 905486110);
				}

				// Bounds are computed whether or not any data was decoded.
				def.computeBoundsChecked(-1668311512);
				synchronized (this.pageCache) {
					this.pageCache.put(def, (long) id);
					return def;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.p(" + ')');
		}
	}


	/**
	 * clearCaches, expireEntries, resetCaches, releaseAll and discardCaches each call releaseAll
	 * on pageCache and then on secondaryCache. reclaimEntries, compactCaches and softClear call
	 * clear instead.
	 */
	public void clearCaches() {
		synchronized(this.pageCache) {
			this.pageCache.releaseAll(1129907832);
		}
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseAll(-856990147);
		}
	}


	public void reclaimEntries(short unused) {
		try {
			synchronized(this.pageCache) {
				this.pageCache.clear((byte)-35);
			}

			synchronized(this.secondaryCache) {
				this.secondaryCache.clear((byte)-25);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.f(" + ')');
		}
	}


	/**
	 * Removes id from both caches, so the next lookup decodes it from the archive again.
	 * deleteEntry and evictEntry do the same.
	 */
	public void releaseEntry(int id) {
		synchronized(this.pageCache) {
			this.pageCache.removeByKey((long) id);
		}
		synchronized(this.secondaryCache) {
			this.secondaryCache.removeByKey((long) id);
		}
	}


	public void expireEntries(short unused) {
		try {
			synchronized(this.pageCache) {
				this.pageCache.releaseAll(-1002721656);
			}

			synchronized(this.secondaryCache) {
				this.secondaryCache.releaseAll(-330713165);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.t(" + ')');
		}
	}


	public void compactCaches() {
		synchronized(this.pageCache) {
			this.pageCache.clear((byte)-57);
		}

		synchronized(this.secondaryCache) {
			this.secondaryCache.clear((byte)-123);
		}
	}


	/**
	 * Same lookup-then-decode path as getPage, but without wrapping RuntimeExceptions. loadEntry
	 * and fetchEntry are identical to this one.
	 */
	public LocationDefinition lookupEntry(int id) {
		LocationDefinition cached;
		synchronized(this.pageCache) {
			cached = (LocationDefinition)this.pageCache.pollValue((long) id);
		}

		if(cached != null) {
			return cached;
		}
		else
		{
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.getEntryData(-1414336951 * Owner.archiveIndex.groupId, id, 220747979);
			}

			LocationDefinition def = new LocationDefinition();
			def.width = id * -1820238517;
			def.context = this;

			if (null != data) {
				def.decodeChecked(new ByteStream(data), 619521850);
			}

			def.computeBoundsChecked(-1420605247);
			synchronized (this.pageCache) {
				this.pageCache.put(def, (long) id);
				return def;
			}
		}
	}


	public LocationDefinition loadEntry(int id) {
		LocationDefinition cached;
		synchronized(this.pageCache) {
			cached = (LocationDefinition)this.pageCache.pollValue((long) id);
		}

		if(cached != null) {
			return cached;
		}
		else
		{
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.getEntryData(-1414336951 * Owner.archiveIndex.groupId, id, 220747979);
			}

			LocationDefinition def = new LocationDefinition();
			def.width = id * -1820238517;
			def.context = this;

			if (null != data) {
				def.decodeChecked(new ByteStream(data), 1465448891);
			}

			def.computeBoundsChecked(-1226382837);
			synchronized (this.pageCache) {
				this.pageCache.put(def, (long) id);
				return def;
			}
		}
	}


	public void resizeCaches(int pageSize, int secondarySize) {
		this.pageCache = new LinkedCache(pageSize);
		this.secondaryCache = new LinkedCache(secondarySize);
	}


	public void setCacheSizes(int pageSize, int secondarySize) {
		this.pageCache = new LinkedCache(pageSize);
		this.secondaryCache = new LinkedCache(secondarySize);
	}


	public void reinitCaches(int pageSize, int secondarySize) {
		this.pageCache = new LinkedCache(pageSize);
		this.secondaryCache = new LinkedCache(secondarySize);
	}


	public void deleteEntry(int id, byte unused) {
		try {
			synchronized(this.pageCache) {
				this.pageCache.removeByKey((long) id);
			}

			synchronized(this.secondaryCache) {
				this.secondaryCache.removeByKey((long) id);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.q(" + ')');
		}
	}


	public void softClear() {
		synchronized(this.pageCache) {
			this.pageCache.clear((byte)-99);
		}

		synchronized(this.secondaryCache) {
			this.secondaryCache.clear((byte)-15);
		}
	}


	public void evictEntry(int id) {
		synchronized(this.pageCache) {
			this.pageCache.removeByKey((long) id);
		}
		synchronized(this.secondaryCache) {
			this.secondaryCache.removeByKey((long) id);
		}
	}


	public void resetCaches() {
		synchronized(this.pageCache) {
			this.pageCache.releaseAll(-1685808617);
		}
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseAll(-1202370126);
		}
	}


	public LocationDefinition fetchEntry(int id) {
		LocationDefinition cached;
		synchronized(this.pageCache) {
			cached = (LocationDefinition)this.pageCache.pollValue((long) id);
		}

		if(cached != null) {
			return cached;
		}
		else
		{
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.getEntryData(-1414336951 * Owner.archiveIndex.groupId, id, 220747979);
			}

			LocationDefinition def = new LocationDefinition();
			def.width = id * -1820238517;
			def.context = this;

			if (null != data) {
				def.decodeChecked(new ByteStream(data), 1698276428);
			}

			def.computeBoundsChecked(-532614308);
			synchronized (this.pageCache) {
				this.pageCache.put(def, (long) id);
				return def;
			}
		}
	}


	public void releaseAll() {
		synchronized(this.pageCache) {
			this.pageCache.releaseAll(-1312511022);
		}
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseAll(1023579087);
		}
	}


	public void discardCaches() {
		synchronized(this.pageCache) {
			this.pageCache.releaseAll(-585477916);
		}
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseAll(-338167204);
		}
	}


	public static DefinitionCache2 sharedInstance;


	/**
	 * Starts with a 128-entry pageCache and a 64-entry secondaryCache, matching LARGE_CACHE_SIZE
	 * and SMALL_CACHE_SIZE.
	 */
	public DataCache(ClientMode2 clientMode, ClientContext clientContext, ArchiveCache archive, ArchiveCache indexStore) {
		try {
			this.pageCache = new LinkedCache(128);
			this.secondaryCache = new LinkedCache(64);
			this.archive = archive;
			this.indexStore = indexStore;
			this.archive.getGroupSize(-1414336951 * Owner.archiveIndex.groupId, (byte)45);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.<init>(" + ')');
		}
	}


	static final void scriptPopNpc(ScriptState state, int unused) {
		try {
			// Pops a widget id and passes the widget and the model cache for id >> 16 to
			// WidgetSlot.handleWidget.
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			WidgetSlot.handleWidget(SceneObjectList.getWidgetById(id, (short)22872), SlotTable.modelCaches[id >> 16], state, -107763294);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.mb(" + ')');
		}
	}


	static final void drawModel(ScriptState state, int unused) {
		try {
			// Pops four ints. The third is passed later in the spawnEffect argument list than the
			// fourth, so stack order differs from argument order.
			state.stackPointer -= 1111330868;
			int first = state.intStack[291343045 * state.stackPointer];
			int second = state.intStack[1 + state.stackPointer * 291343045];
			int third = state.intStack[2 + state.stackPointer * 291343045];
			int fourth = state.intStack[state.stackPointer * 291343045 + 3];
			ArchiveLoader4.cacheHandle.spawnEffect(SyncMode.MODE_NONE, first, second, fourth, DisplayMode.FOUR.getTaggedId(1831839683), Mode2.FOURTH, 0.0F, 0.0F, null, 0, 256, third, (short)11246);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.tp(" + ')');
		}
	}


	static final void scriptLookupOp(ScriptState state, int unused) {
		try {
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// After popping the id, pushes the effective level that CacheResource.defaultLoader
			// reports for it.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = CacheResource.defaultLoader.getEffectiveLevel(id, (byte)4);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "si.ug(" + ')');
		}
	}

	/**
	 * Ages both caches' entries by age, as every other loader's expire step does
	 * (EvalContext.bindTabs passes 5 to each; ArchiveCache4.updateEntry is the same two-cache form).
	 */
	public void setSlotC(int age, byte dummy) {
		synchronized (this.pageCache) {
			this.pageCache.expireEntries(age, -1892721771);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireEntries(age, -844396640);
		}
	}
}
