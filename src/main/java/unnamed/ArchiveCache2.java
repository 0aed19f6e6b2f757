/*
 * Manages a set of lazily created ResourceStore entries, one per archive id, using a main index
 * fetched from cacheProvider and, when a loader is present, a second updated index used only to
 * decide which stores may prefetch. The index-load methods poll the main index request and, once
 * it finishes, parse it and either size the entries array or push fresh metadata into the stores
 * that already exist. The tick methods refresh and sweep every store, then take one step of a
 * small state machine: reload the main index, request the updated index, or parse it and set each
 * store's prefetch flag. The reset methods drop both indexes and start the main index request
 * again. The static helpers at the end are script operations and a character counter that use none
 * of this state.
 */
package unnamed;

import java.math.BigInteger;

public class ArchiveCache2 {
	/**
	 * One store per archive id, filled on demand; the array is allocated with the length of the
	 * first index that loads and is reused as is by later loads.
	 */
	ResourceStore[] entries;
	ArchiveRequester loader;
	RequestLoader storage;
	/**
	 * Request for the main index (archive 255, file 255); null means no request has been started
	 * yet, for example because the provider was full.
	 */
	BufferReader indexFile;
	BigInteger rsaExponent;
	BigInteger rsaModulus;
	/**
	 * Loader request for the updated index; it is set back to null once its bytes have been
	 * consumed, whether or not they parsed.
	 */
	FutureLoader pendingRequest;
	CryptKeyLoader index;
	AbstractNetworkChannel cacheProvider;
	/**
	 * Set true once the updated index has been handled for the current main index, which makes
	 * every tick method stop early; a main index load or a reset clears it so the comparison can
	 * run again.
	 */
	boolean dirty;
	/**
	 * It is only assigned when parsing succeeds, so a failed parse leaves the previous updated
	 * index in place for createEntry to compare against.
	 */
	CryptKeyLoader updatedIndex;

	/**
	 * Needs a loaded index (which also means entries exists) and an id within entries, otherwise
	 * it throws; with prefetch false the store gets no loader at all.
	 */
	ResourceStore createEntry(int id, CacheFile dataFile, CacheFile metaFile,
			boolean create, boolean prefetch) {
		if (this.index == null)
			throw new RuntimeException();
		if (id < 0 || id >= entries.length)
			throw new RuntimeException();
		// A repeat call returns the existing store unchanged, so the files and prefetch flag
		// passed this time are ignored.
		if (null != entries[id])
			return entries[id];
		Base64Helper meta = this.index.entries[id];
		ResourceStore store = new ResourceStore(id, dataFile, metaFile,
				cacheProvider, prefetch ? loader : null, storage,
				901349769 * meta.packedX, meta.payload, meta.heightKey * 288325201,
				create, -1964385205 * meta.widthKey);
		entries[id] = store;

		// Compare against the newer index once it has arrived
		if (updatedIndex != null && prefetch) {
			Base64Helper updatedMeta = updatedIndex.entries[id];
			// Prefetch is turned on only when the store's archive matches the updated index's
			// metadata for the same id.
			entries[id].setPrefetch(
					entries[id].isSameArchive(updatedMeta.packedX * 901349769,
							updatedMeta.payload, updatedMeta.heightKey * 288325201,
							updatedMeta.widthKey * -1964385205, (byte) -102),
					1936754515);
		}

		return store;
	}

	/**
	 * Polling call: it returns false while the provider is full or the request is still active, so
	 * callers repeat it until it returns true; after that it returns true at once until a reset
	 * clears the index.
	 */
	public boolean loadIndex() {
		if (index != null)
			return true;

		if (null == indexFile) {
			if (cacheProvider.isFull(813153043))
				return false;
			indexFile = cacheProvider.createRequest(255, 255, (byte) 0, true,
					(byte) -11);
		}

		// An active request has not finished, so its bytes are not read yet.
		if (indexFile.active)
			return false;

		ByteStream stream = new ByteStream(indexFile.getBytesAt(1699488380));
		index = new CryptKeyLoader(stream, rsaModulus, rsaExponent);

		// A first load sizes the array from the index; a reload after a reset keeps the array and
		// updates only the stores that already exist.
		if (null == entries) {
			entries = new ResourceStore[index.entries.length];
		} else {
			for (int i = 0; i < entries.length; i++) {
				if (null != entries[i]) {
					Base64Helper meta = index.entries[i];
					entries[i].setArchive(meta.packedX * 901349769, meta.payload,
							meta.heightKey * 288325201, meta.widthKey * -1964385205,
							(byte) -60);

					// Stores that have a remote source lose prefetch until the next tick compares
					// them with a newly fetched updated index.
					if (entries[i].hasRemote(-338151760))
						entries[i].setPrefetch(false, -1669258338);
				}
			}
		}

		// Clearing dirty lets the tick methods fetch and compare the updated index again for this
		// main index.
		dirty = false;
		return true;
	}

	/**
	 * Same steps and results as loadIndex; ensureIndexLoaded and loadIndexChecked repeat them too,
	 * and loadIndexChecked also wraps any runtime exception with a tag.
	 */
	public boolean tryLoadIndex() {
		if (index != null)
			return true;

		if (null == indexFile) {
			if (cacheProvider.isFull(1933858724))
				return false;
			indexFile = cacheProvider.createRequest(255, 255, (byte) 0, true,
					(byte) -46);
		}

		if (indexFile.active)
			return false;

		ByteStream stream = new ByteStream(indexFile.getBytesAt(1711883941));
		index = new CryptKeyLoader(stream, rsaModulus, rsaExponent);

		if (null == entries) {
			entries = new ResourceStore[index.entries.length];
		} else {
			for (int i = 0; i < entries.length; i++) {
				if (null != entries[i]) {
					Base64Helper meta = index.entries[i];
					entries[i].setArchive(meta.packedX * 901349769, meta.payload,
							meta.heightKey * 288325201, meta.widthKey * -1964385205,
							(byte) 65);

					if (entries[i].hasRemote(-338151760))
						entries[i].setPrefetch(false, -1775314704);
				}
			}
		}

		dirty = false;
		return true;
	}

	/**
	 * Always passes create as true and does not forward salt; failures come back wrapped with a
	 * tag.
	 */
	public ResourceStore getEntry(int id, CacheFile dataFile,
			CacheFile metaFile, boolean prefetch, int salt) {
		try {
			return getOrCreateEntry(id, dataFile, metaFile, true, prefetch, 194460907);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					(new StringBuilder()).append("mu.f(").append(')').toString());
		}
	}

	/**
	 * Same logic as createEntry, with runtime exceptions such as a missing index or an
	 * out-of-range id wrapped with a tag.
	 */
	ResourceStore getOrCreateEntry(int id, CacheFile dataFile,
			CacheFile metaFile, boolean create, boolean prefetch, int salt) {
		try {
			// Checked before entries is read, because entries is only allocated when an index
			// loads.
			if (this.index == null)
				throw new RuntimeException();
			if (id < 0 || id >= entries.length)
				throw new RuntimeException();
			if (null != entries[id])
				return entries[id];
			Base64Helper meta = this.index.entries[id];
			ResourceStore store = new ResourceStore(id, dataFile, metaFile,
					cacheProvider, prefetch ? loader : null, storage,
					901349769 * meta.packedX, meta.payload, meta.heightKey * 288325201,
					create, -1964385205 * meta.widthKey);
			entries[id] = store;

			if (updatedIndex != null && prefetch) {
				Base64Helper updatedMeta = updatedIndex.entries[id];
				entries[id].setPrefetch(
						entries[id].isSameArchive(updatedMeta.packedX * 901349769,
								updatedMeta.payload, updatedMeta.heightKey * 288325201,
								updatedMeta.widthKey * -1964385205, (byte) -59),
						602716256);
			}

			return store;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					(new StringBuilder()).append("mu.q(").append(')').toString());
		}
	}

	/**
	 * Each call refreshes and sweeps every store, then moves at most one step: with a loader
	 * present, the first tick after a load starts the updated index request, later ticks return
	 * while it is active, and the tick after it finishes parses it and sets dirty.
	 */
	public void applyPendingUpdate(byte mode) {
		try {
			// Entries stays null until an index-load method succeeds, so a tick cannot start the
			// very first load; it only reloads after a reset.
			if (entries == null)
				return;

			for (int i = 0; i < entries.length; i++) {
				if (entries[i] != null)
					entries[i].refreshQueue(1092731462);
			}

			for (int i = 0; i < entries.length; i++) {
				if (entries[i] != null)
					entries[i].sweep(333897495);
			}

			if (index == null) {
				loadIndexChecked(1915659331);
			} else if (null == loader || dirty) {
				return;
			} else if (pendingRequest == null) {
				pendingRequest = loader.requestIndex((byte) 78);
			} else if (!pendingRequest.active) {
				byte[] bytes = pendingRequest.getBytesAt(2094686094);

				// If the bytes fail to parse, every store with a remote source loses prefetch, and
				// dirty is still set, so there is no retry until the index reloads.
				try {
					updatedIndex = new CryptKeyLoader(new ByteStream(bytes),
							rsaModulus, rsaExponent);

					for (int i = 0; i < entries.length; i++) {
						if (null != entries[i]
								&& entries[i].hasRemote(-338151760)) {
							Base64Helper meta = updatedIndex.entries[i];
							entries[i].setPrefetch(entries[i].isSameArchive(
									meta.packedX * 901349769, meta.payload,
									meta.heightKey * 288325201,
									meta.widthKey * -1964385205, (byte) -118),
									-10253446);
						}
					}
				} catch (Exception exception) {
					for (int i = 0; i < entries.length; i++) {
						if (null != entries[i]
								&& entries[i].hasRemote(-338151760))
							entries[i].setPrefetch(false, 1990055688);
					}
				}

				// Clearing the request and setting dirty together stop the loader from being asked
				// again.
				pendingRequest = null;
				dirty = true;
			} else {
				return;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					(new StringBuilder()).append("mu.t(").append(')').toString());
		}
	}

	/**
	 * Same tick as applyPendingUpdate; flushEntries, commitUpdate and finishUpdate repeat it as
	 * well, differing only in the arguments they pass.
	 */
	public void refreshEntries() {
		if (entries == null)
			return;

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null)
				entries[i].refreshQueue(-1955192126);
		}

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null)
				entries[i].sweep(333897495);
		}

		if (index == null) {
			loadIndexChecked(2010092911);
		} else if (null == loader || dirty) {
			return;
		} else if (pendingRequest == null) {
			pendingRequest = loader.requestIndex((byte) 59);
		} else if (!pendingRequest.active) {
			byte[] bytes = pendingRequest.getBytesAt(102074950);

			try {
				updatedIndex = new CryptKeyLoader(new ByteStream(bytes),
						rsaModulus, rsaExponent);

				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]
							&& entries[i].hasRemote(-338151760)) {
						Base64Helper meta = updatedIndex.entries[i];
						entries[i].setPrefetch(entries[i].isSameArchive(
								meta.packedX * 901349769, meta.payload,
								meta.heightKey * 288325201,
								meta.widthKey * -1964385205, (byte) -88),
								767378315);
					}
				}
			} catch (Exception exception) {
				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]
							&& entries[i].hasRemote(-338151760))
						entries[i].setPrefetch(false, 465220260);
				}
			}

			pendingRequest = null;
			dirty = true;
		} else {
			return;
		}
	}

	public void flushEntries() {
		if (entries == null)
			return;

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null)
				entries[i].refreshQueue(-850273043);
		}

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null)
				entries[i].sweep(333897495);
		}

		if (index == null) {
			loadIndexChecked(2064481453);
		} else if (null == loader || dirty) {
			return;
		} else if (pendingRequest == null) {
			pendingRequest = loader.requestIndex((byte) 72);
		} else if (!pendingRequest.active) {
			byte[] bytes = pendingRequest.getBytesAt(1941911702);

			try {
				updatedIndex = new CryptKeyLoader(new ByteStream(bytes),
						rsaModulus, rsaExponent);

				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]
							&& entries[i].hasRemote(-338151760)) {
						Base64Helper meta = updatedIndex.entries[i];
						entries[i].setPrefetch(entries[i].isSameArchive(
								meta.packedX * 901349769, meta.payload,
								meta.heightKey * 288325201,
								meta.widthKey * -1964385205, (byte) -50),
								403804069);
					}
				}
			} catch (Exception exception) {
				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]
							&& entries[i].hasRemote(-338151760))
						entries[i].setPrefetch(false, -1318240457);
				}
			}

			pendingRequest = null;
			dirty = true;
		} else {
			return;
		}
	}

	public boolean ensureIndexLoaded() {
		if (index != null)
			return true;

		if (null == indexFile) {
			if (cacheProvider.isFull(-303886293))
				return false;
			indexFile = cacheProvider.createRequest(255, 255, (byte) 0, true,
					(byte) -58);
		}

		if (indexFile.active)
			return false;

		ByteStream stream = new ByteStream(indexFile.getBytesAt(2011165027));
		index = new CryptKeyLoader(stream, rsaModulus, rsaExponent);

		if (null == entries) {
			entries = new ResourceStore[index.entries.length];
		} else {
			for (int i = 0; i < entries.length; i++) {
				if (null != entries[i]) {
					Base64Helper meta = index.entries[i];
					entries[i].setArchive(meta.packedX * 901349769, meta.payload,
							meta.heightKey * 288325201, meta.widthKey * -1964385205,
							(byte) -28);

					if (entries[i].hasRemote(-338151760))
						entries[i].setPrefetch(false, 422526709);
				}
			}
		}

		dirty = false;
		return true;
	}

	/**
	 * Forgets both index requests and the main index but keeps the entries array and its stores,
	 * so the next index load reuses them; if the provider is full, indexFile stays null and the
	 * load methods retry.
	 */
	public void resetIndex() {
		index = null;
		indexFile = null;
		pendingRequest = null;
		dirty = false;

		if (!cacheProvider.isFull(-897603270))
			indexFile = cacheProvider.createRequest(255, 255, (byte) 0, true,
					(byte) -54);
	}

	/**
	 * Both index requests start right away when possible. A null loader means the updated index is
	 * never requested.
	 * The fourth argument is the exponent of the index signature check and the fifth its modulus:
	 * the index reads pass rsaModulus to CryptKeyLoader's exponent and rsaExponent to its modulus.
	 */
	public ArchiveCache2(AbstractNetworkChannel cacheProvider, ArchiveRequester loader,
			RequestLoader storage, BigInteger rsaModulus, BigInteger rsaExponent) {
		// Wrapping covers a null cacheProvider, which fails on the first isFull call.
		try {
			dirty = false;
			this.cacheProvider = cacheProvider;
			this.loader = loader;
			this.storage = storage;
			this.rsaModulus = rsaModulus;
			this.rsaExponent = rsaExponent;

			if (!this.cacheProvider.isFull(826140367))
				indexFile = this.cacheProvider.createRequest(255, 255, (byte) 0,
						true, (byte) -31);

			if (null != this.loader)
				pendingRequest = this.loader.requestIndex((byte) 76);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					(new StringBuilder()).append("mu.<init>(").append(')')
							.toString());
		}
	}

	/**
	 * Same as getEntry, but without the exception wrapper.
	 */
	public ResourceStore fetchEntry(int id, CacheFile dataFile,
			CacheFile metaFile, boolean prefetch) {
		return getOrCreateEntry(id, dataFile, metaFile, true, prefetch, 1333663781);
	}

	/**
	 * Identical to fetchEntry.
	 */
	public ResourceStore lookupEntry(int id, CacheFile dataFile,
			CacheFile metaFile, boolean prefetch) {
		return getOrCreateEntry(id, dataFile, metaFile, true, prefetch, -1958685061);
	}

	public void clearState() {
		index = null;
		indexFile = null;
		pendingRequest = null;
		dirty = false;

		if (!cacheProvider.isFull(499913451))
			indexFile = cacheProvider.createRequest(255, 255, (byte) 0, true,
					(byte) -27);
	}

	public boolean loadIndexChecked(int unused) {
		try {
			if (index != null)
				return true;

			if (null == indexFile) {
				if (cacheProvider.isFull(823425713))
					return false;
				indexFile = cacheProvider.createRequest(255, 255, (byte) 0, true,
						(byte) -38);
			}

			if (indexFile.active)
				return false;

			ByteStream stream = new ByteStream(indexFile.getBytesAt(2013545215));
			index = new CryptKeyLoader(stream, rsaModulus, rsaExponent);

			if (null == entries) {
				entries = new ResourceStore[index.entries.length];
			} else {
				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]) {
						Base64Helper meta = index.entries[i];
						entries[i].setArchive(meta.packedX * 901349769,
								meta.payload, meta.heightKey * 288325201,
								meta.widthKey * -1964385205, (byte) 61);

						if (entries[i].hasRemote(-338151760))
							entries[i].setPrefetch(false, -68087756);
					}
				}
			}

			dirty = false;
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					(new StringBuilder()).append("mu.p(").append(')').toString());
		}
	}

	public void commitUpdate() {
		if (entries == null)
			return;

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null)
				entries[i].refreshQueue(-1252186771);
		}

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null)
				entries[i].sweep(333897495);
		}

		if (index == null) {
			loadIndexChecked(1287539628);
		} else if (null == loader || dirty) {
			return;
		} else if (pendingRequest == null) {
			pendingRequest = loader.requestIndex((byte) 38);
		} else if (!pendingRequest.active) {
			byte[] bytes = pendingRequest.getBytesAt(297852168);

			try {
				updatedIndex = new CryptKeyLoader(new ByteStream(bytes),
						rsaModulus, rsaExponent);

				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]
							&& entries[i].hasRemote(-338151760)) {
						Base64Helper meta = updatedIndex.entries[i];
						entries[i].setPrefetch(entries[i].isSameArchive(
								meta.packedX * 901349769, meta.payload,
								meta.heightKey * 288325201,
								meta.widthKey * -1964385205, (byte) -44),
								149600859);
					}
				}
			} catch (Exception exception) {
				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]
							&& entries[i].hasRemote(-338151760))
						entries[i].setPrefetch(false, 146081559);
				}
			}

			pendingRequest = null;
			dirty = true;
		} else {
			return;
		}
	}

	public void finishUpdate() {
		if (entries == null)
			return;

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null)
				entries[i].refreshQueue(-1881855039);
		}

		for (int i = 0; i < entries.length; i++) {
			if (entries[i] != null)
				entries[i].sweep(333897495);
		}

		if (index == null) {
			loadIndexChecked(1577166210);
		} else if (null == loader || dirty) {
			return;
		} else if (pendingRequest == null) {
			pendingRequest = loader.requestIndex((byte) 48);
		} else if (!pendingRequest.active) {
			byte[] bytes = pendingRequest.getBytesAt(1751369396);

			try {
				updatedIndex = new CryptKeyLoader(new ByteStream(bytes),
						rsaModulus, rsaExponent);

				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]
							&& entries[i].hasRemote(-338151760)) {
						Base64Helper meta = updatedIndex.entries[i];
						entries[i].setPrefetch(entries[i].isSameArchive(
								meta.packedX * 901349769, meta.payload,
								meta.heightKey * 288325201,
								meta.widthKey * -1964385205, (byte) -124),
								1734174287);
					}
				}
			} catch (Exception exception) {
				for (int i = 0; i < entries.length; i++) {
					if (null != entries[i]
							&& entries[i].hasRemote(-338151760))
						entries[i].setPrefetch(false, -187996620);
				}
			}

			pendingRequest = null;
			dirty = true;
		} else {
			return;
		}
	}

	/**
	 * Same reset as resetIndex and clearState, with runtime exceptions wrapped.
	 */
	public void resetAll(int unused) {
		try {
			index = null;
			indexFile = null;
			pendingRequest = null;
			dirty = false;

			if (!cacheProvider.isFull(218304555))
				indexFile = cacheProvider.createRequest(255, 255, (byte) 0,
						true, (byte) -65);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					(new StringBuilder()).append("mu.w(").append(')').toString());
		}
	}

	static final void pushArrayLength(ScriptState frame, int salt) {
		try {
			// Takes the component id from the int stack and the key from the object stack; the
			// result below is written back into the int stack.
			int componentId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			String key = (String) frame.objectStack[(frame.mark -= 306091383) * -644688825];
			// Id -1 is rejected before any lookup.
			if (componentId == -1) {
				throw new RuntimeException();
			} else {
				ComponentNode component = ValueType.typeRegistry.lookupComponent(componentId,
						(byte) 1);
				// Only components of kind 's' carry the keyed arrays.
				if (component.kind != 's') {
					throw new RuntimeException();
				} else {
					int[] values = component.lookupArray(key, 1264220849);
					int length = 0;
					// A key with no array gives length 0 instead of failing.
					if (null != values) {
						length = values.length;
					}

					frame.intStack[(frame.stackPointer -= 795909107)
							* 291343045 - 1] = length;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mu.wn(" + ')');
		}
	}

	static final void executeStringOp(ScriptState frame, int salt) {
		try {
			// Takes a name from the object stack and hands it to ClientUtils3.sendNameRequest.
			String name = (String) frame.objectStack[(frame.mark -= 306091383)
					* -644688825];
			ClientUtils3.sendNameRequest(name, (byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mu.ali(" + ')');
		}
	}

	static final void runLayoutOp(SlotTable slots, EntryTable table,
			ScriptState frame, byte salt) {
		try {
			// Clears the cached models of the given slot table; the other arguments are not read.
			slots.clearCachedModels(-174839105);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mu.lr(" + ')');
		}
	}

	/**
	 * Counts each char equal to target, for example 3 for 'a' in "banana"; an empty text gives 0
	 * and a null text throws, wrapped.
	 */
	static int countChar(CharSequence text, char target, byte salt) {
		try {
			int count = 0;
			int length = text.length();

			for (int i = 0; i < length; i++) {
				if (text.charAt(i) == target) {
					count++;
				}
			}

			return count;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mu.p(" + ')');
		}
	}
}
