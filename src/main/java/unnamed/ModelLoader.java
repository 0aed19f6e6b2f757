/*
 * Turns one group of a static store into per-child records that carry frame flags, in two stages
 * that callers poll until one returns true. The first stage copies each child's bytes into
 * chunkData. The second stage reads, from each chunk, the id of an entry it needs in
 * ModelContext.archives, and waits until every such entry is ready. It then builds one
 * SpriteHeaderParser per child, and children naming the same archive id share one FaceAttributes.
 * Both static stores must be set (setStores, setArchives or setLoaders) before any load call, and
 * the flag getters only work after a load call has returned true.
 */
package unnamed;

public class ModelLoader extends TableBase {

	/**
	 * Raw bytes per child, kept across calls when the readiness stage fails so a later call does
	 * not fetch them again; set back to null once models is built.
	 */
	byte[][] chunkData;
	/**
	 * Holds the constructor's argument multiplied by a constant; every store call passes it
	 * multiplied by -581155861, so changing either factor alone changes which group is read.
	 */
	int groupId;
	/**
	 * Indexed by child id (ids[j]), not by load order; stays null until a load call completes, and
	 * a non-null value makes every later load call return true at once.
	 */
	SpriteHeaderParser[] models;
	/**
	 * Static, so all loaders share it; every access below is made while holding its lock.
	 */
	static ArchiveCache store;

	/**
	 * Sets both static stores that all loaders use; setArchives and setLoaders do exactly the
	 * same.
	 */
	public static void setStores(ArchiveCache store, ArchiveCache archives, int dummy) {
		ModelLoader.store = store;
		ModelContext.archives = archives;
	}

	/**
	 * Returns false while either stage is unfinished. Trace: the first call finds the group not
	 * loaded, so it returns false and caches nothing. A second call fetches chunkData, but one
	 * referenced id is not ready, so it returns false and keeps chunkData. A third call builds
	 * models, clears chunkData and returns true.
	 */
	public boolean loadModels(int dummy) {
		try {
			if (models != null) {
				return true;
			}

			// Bytes are fetched only once; after a failed readiness check this block is skipped on
			// the next call.
			if (null == chunkData) {
				synchronized (store) {
					// If the group is not yet available, the call returns false with chunkData
					// still null, so the next call retries the fetch.
					if (store.ensureGroupLoaded(groupId * -581155861, 658559783)) {
						int[] ids = store.getChildIds(-581155861 * groupId, -1544890200);
						chunkData = new byte[ids.length][];
						for (int chunk = 0; chunk < ids.length; chunk++) {
							chunkData[chunk] = store.getEntryData(groupId * -581155861, ids[chunk], 220747979);
						}
					} else {
						return false;
					}
				}
			}

			// The results are ANDed rather than returned at the first false, so isReady is called
			// for every chunk on each attempt.
			boolean ready = true;
			for (int chunk = 0; chunk < chunkData.length; chunk++) {
				byte[] data = chunkData[chunk];
				ByteStream stream = new ByteStream(data);
				// Each chunk is read from the same fixed position, where the id of the archive
				// entry it depends on is stored.
				stream.position = 188292325;
				int id = stream.readId((short) 23496);

				synchronized (ModelContext.archives) {
					ready &= ModelContext.archives.isReady(id, -434282042);
				}
			}

			// chunkData is left in place, so the next call resumes at the readiness check.
			if (!ready) {
				return false;
			}

			// Keeps one FaceAttributes per distinct archive id for this call only. For example,
			// chunks naming ids 5, 5 and 9 create two FaceAttributes, and the first two chunks
			// share one.
			NodeList2 list = new NodeList2();
			int[] ids;
			int j;
			synchronized (store) {
				// The array length comes from the store's group size rather than the child count,
				// because it is indexed by child id.
				models = new SpriteHeaderParser[store.getGroupSize(-581155861 * groupId, (byte) 0)];
				ids = store.getChildIds(groupId * -581155861, 1042298072);
				j = 0;
			}

			// chunkData[j] was filled from ids[j] of an earlier getChildIds call, so the pairing
			// relies on the store listing the children in the same order both times.
			for (; j < ids.length; j++) {
				byte[] data = chunkData[j];
				ByteStream stream = new ByteStream(data);
				stream.position = 188292325;
				int id = stream.readId((short) 16602);

				FaceAttributes entry = null;

				for (FaceAttributes candidate = (FaceAttributes) list.getFirst(1352096391); null != candidate; candidate = (FaceAttributes) list.getNext(-1628552278)) {
					// candidate.id is kept multiplied by a constant; multiplying it by -612750679
					// gives the value compared with the id read from the chunk.
					if (id == candidate.id * -612750679) {
						entry = candidate;
						break;
					}
				}

				if (null == entry) {
					synchronized (ModelContext.archives) {
						// The archive size is read under the archives lock, matching the readiness
						// check above.
						entry = new FaceAttributes(id, ModelContext.archives.getSize(id, -751567742));
					}
					list.add(entry, -1897521357);
				}

				models[ids[j]] = new SpriteHeaderParser(data, entry);
			}

			// Drops the raw bytes; from now on the models != null check ends every call early.
			chunkData = null;
			return true;
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown wrapped with a tag naming this method.
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amn.w(").append(')').toString());
		}
	}

	/**
	 * Reads hasAlphaFrames of one record. A load call must have returned true first; a null models
	 * array, an index out of range or an empty slot throws, and this variant wraps the exception.
	 * isVisible and isVisibleAt return the same value without wrapping.
	 */
	public boolean isVisibleChecked(int index, byte flag) {
		try {
			return models[index].hasAlphaFrames;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amn.f(").append(')').toString());
		}
	}

	public boolean isVisible(int index) {
		return models[index].hasAlphaFrames;
	}

	/**
	 * Returns hasRecolorFrames for the record at index; isSolid returns the same flag without
	 * wrapping exceptions.
	 */
	public boolean isSolidAt(int index, int pad) {
		try {
			return models[index].hasRecolorFrames;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amn.t(").append(')').toString());
		}
	}

	public static void setArchives(ArchiveCache store, ArchiveCache archive, int dummy) {
		ModelLoader.store = store;
		ModelContext.archives = archive;
	}

	/**
	 * Same two-stage load as loadModels, but exceptions propagate unwrapped; loadModelsFromCache,
	 * loadModelsFromArchive and loadModelsFromStore repeat these steps unchanged.
	 */
	public boolean loadModelsFromIndex() {
		if (models != null) {
			return true;
		}

		// As in loadModels, bytes are fetched once and kept if the readiness check below fails.
		if (null == chunkData) {
			synchronized (store) {
				if (store.ensureGroupLoaded(groupId * -581155861, 1331136159)) {
					int[] ids = store.getChildIds(-581155861 * groupId, 1854821825);
					chunkData = new byte[ids.length][];
					for (int i = 0; i < ids.length; i++) {
						chunkData[i] = store.getEntryData(groupId * -581155861, ids[i], 220747979);
					}
				} else {
					return false;
				}
			}
		}

		boolean ready = true;
		for (int i = 0; i < chunkData.length; i++) {
			byte[] data = chunkData[i];
			ByteStream stream = new ByteStream(data);
			stream.position = 188292325;
			int id = stream.readId((short) 27398);
			synchronized (ModelContext.archives) {
				ready &= ModelContext.archives.isReady(id, -606054830);
			}
		}
		if (!ready) {
			return false;
		}

		// One FaceAttributes per distinct archive id, shared by every chunk that names it.
		NodeList2 list = new NodeList2();
		int[] ids;
		int j;
		synchronized (store) {
			models = new SpriteHeaderParser[store.getGroupSize(-581155861 * groupId, (byte) -57)];
			ids = store.getChildIds(groupId * -581155861, 1673191158);
			j = 0;
		}
		for (; j < ids.length; j++) {
			byte[] data = chunkData[j];
			ByteStream stream = new ByteStream(data);
			stream.position = 188292325;
			int id = stream.readId((short) 23686);

			FaceAttributes entry = null;
			for (FaceAttributes candidate = (FaceAttributes) list.getFirst(-455351455); null != candidate; candidate = (FaceAttributes) list.getNext(-1729014701)) {
				if (id == candidate.id * -612750679) {
					entry = candidate;
					break;
				}
			}

			if (null == entry) {
				synchronized (ModelContext.archives) {
					entry = new FaceAttributes(id, ModelContext.archives.getSize(id, -751567742));
				}
				list.add(entry, -1897521357);
			}
			models[ids[j]] = new SpriteHeaderParser(data, entry);
		}
		chunkData = null;
		return true;
	}

	/**
	 * Identical in behaviour to loadModelsFromIndex; keep any change in step with the other load
	 * methods.
	 */
	public boolean loadModelsFromCache() {
		if (models != null) {
			return true;
		}

		if (null == chunkData) {
			synchronized (store) {
				if (store.ensureGroupLoaded(groupId * -581155861, 1340351492)) {
					int[] ids = store.getChildIds(-581155861 * groupId, -1018236554);
					chunkData = new byte[ids.length][];
					for (int i = 0; i < ids.length; i++) {
						chunkData[i] = store.getEntryData(groupId * -581155861, ids[i], 220747979);
					}
				} else {
					return false;
				}
			}
		}

		boolean ready = true;
		for (int i = 0; i < chunkData.length; i++) {
			byte[] data = chunkData[i];
			ByteStream stream = new ByteStream(data);
			stream.position = 188292325;
			int id = stream.readId((short) 30459);
			synchronized (ModelContext.archives) {
				ready &= ModelContext.archives.isReady(id, -1884277739);
			}
		}
		if (!ready) {
			return false;
		}

		NodeList2 list = new NodeList2();
		int[] ids;
		int j;
		synchronized (store) {
			models = new SpriteHeaderParser[store.getGroupSize(-581155861 * groupId, (byte) -107)];
			ids = store.getChildIds(groupId * -581155861, -2084001774);
			j = 0;
		}
		for (; j < ids.length; j++) {
			byte[] data = chunkData[j];
			ByteStream stream = new ByteStream(data);
			stream.position = 188292325;
			int id = stream.readId((short) 14340);
			FaceAttributes entry = null;
			for (FaceAttributes candidate = (FaceAttributes) list.getFirst(-327277932); null != candidate; candidate = (FaceAttributes) list.getNext(-718520582)) {
				if (id == candidate.id * -612750679) {
					entry = candidate;
					break;
				}
			}

			if (null == entry) {
				synchronized (ModelContext.archives) {
					entry = new FaceAttributes(id, ModelContext.archives.getSize(id, -751567742));
				}
				list.add(entry, -1897521357);
			}
			models[ids[j]] = new SpriteHeaderParser(data, entry);
		}

		chunkData = null;
		return true;
	}

	/**
	 * Identical in behaviour to loadModelsFromIndex; a failed readiness check keeps chunkData for
	 * the next call.
	 */
	public boolean loadModelsFromArchive() {
		if (models != null) {
			return true;
		}

		if (null == chunkData) {
			synchronized (store) {
				if (store.ensureGroupLoaded(groupId * -581155861, 68984975)) {
					int[] ids = store.getChildIds(-581155861 * groupId, 1041965558);
					chunkData = new byte[ids.length][];
					for (int i = 0; i < ids.length; i++) {
						chunkData[i] = store.getEntryData(groupId * -581155861, ids[i], 220747979);
					}
				} else {
					return false;
				}
			}
		}

		boolean ready = true;
		for (int i = 0; i < chunkData.length; i++) {
			byte[] data = chunkData[i];
			ByteStream stream = new ByteStream(data);
			stream.position = 188292325;
			int id = stream.readId((short) 29908);
			synchronized (ModelContext.archives) {
				ready &= ModelContext.archives.isReady(id, -1969377518);
			}

		}
		if (!ready) {
			return false;
		}

		NodeList2 list = new NodeList2();
		int[] ids;
		int j;
		synchronized (store) {
			models = new SpriteHeaderParser[store.getGroupSize(-581155861 * groupId, (byte) -41)];
			ids = store.getChildIds(groupId * -581155861, 95488937);
			j = 0;
		}
		for (; j < ids.length; j++) {
			byte[] data = chunkData[j];
			ByteStream stream = new ByteStream(data);
			stream.position = 188292325;
			int id = stream.readId((short) 24150);

			FaceAttributes entry = null;
			for (FaceAttributes candidate = (FaceAttributes) list.getFirst(-806140624); null != candidate; candidate = (FaceAttributes) list.getNext(-1185703086)) {
				if (id == candidate.id * -612750679) {
					entry = candidate;
					break;
				}
			}

			if (null == entry) {
				synchronized (ModelContext.archives) {
					entry = new FaceAttributes(id, ModelContext.archives.getSize(id, -751567742));
				}
				list.add(entry, -1897521357);
			}
			models[ids[j]] = new SpriteHeaderParser(data, entry);
		}

		chunkData = null;
		return true;
	}

	/**
	 * Sets the same two static stores as setStores.
	 */
	public static void setLoaders(ArchiveCache store, ArchiveCache archives, int dummy) {
		ModelLoader.store = store;
		ModelContext.archives = archives;
	}

	/**
	 * Returns hasMaskFrames for the record at index, wrapping a RuntimeException as the other
	 * checked getters do.
	 */
	public boolean isFlagged(int index, int pad) {
		try {
			return models[index].hasMaskFrames;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amn.q(").append(')').toString());
		}
	}

	/**
	 * Identical in behaviour to loadModelsFromIndex.
	 */
	public boolean loadModelsFromStore() {
		if (models != null) {
			return true;
		}

		if (null == chunkData) {
			synchronized (store) {
				if (store.ensureGroupLoaded(groupId * -581155861, 1569811657)) {
					int[] ids = store.getChildIds(-581155861 * groupId, -985738356);
					chunkData = new byte[ids.length][];
					for (int i = 0; i < ids.length; i++) {
						chunkData[i] = store.getEntryData(groupId * -581155861, ids[i], 220747979);
					}
				} else {
					return false;
				}
			}
		}

		boolean ready = true;
		for (int i = 0; i < chunkData.length; i++) {
			byte[] data = chunkData[i];
			ByteStream stream = new ByteStream(data);
			stream.position = 188292325;
			int id = stream.readId((short) 6658);
			synchronized (ModelContext.archives) {
				ready &= ModelContext.archives.isReady(id, 881004920);
			}
		}
		if (!ready) {
			return false;
		}

		NodeList2 list = new NodeList2();
		int[] ids;
		int j;
		synchronized (store) {
			models = new SpriteHeaderParser[store.getGroupSize(-581155861 * groupId, (byte) -53)];
			ids = store.getChildIds(groupId * -581155861, -2119707880);
			j = 0;
		}
		for (; j < ids.length; j++) {
			byte[] data = chunkData[j];
			ByteStream stream = new ByteStream(data);
			stream.position = 188292325;
			int id = stream.readId((short) 8023);
			FaceAttributes entry = null;
			for (FaceAttributes candidate = (FaceAttributes) list.getFirst(1207412242); null != candidate; candidate = (FaceAttributes) list.getNext(-747783548)) {
				if (id == candidate.id * -612750679) {
					entry = candidate;
					break;
				}
			}

			if (null == entry) {
				synchronized (ModelContext.archives) {
					entry = new FaceAttributes(id, ModelContext.archives.getSize(id, -751567742));
				}
				list.add(entry, -1897521357);
			}
			models[ids[j]] = new SpriteHeaderParser(data, entry);
		}
		chunkData = null;
		return true;
	}

	/**
	 * Stores the group id multiplied by a constant; nothing is loaded until a load method is
	 * called.
	 */
	public ModelLoader(int groupId) {
		try {
			this.groupId = groupId * -192164669;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amn.<init>(").append(')').toString());
		}
	}

	public boolean isVisibleAt(int index) {
		return models[index].hasAlphaFrames;
	}

	public boolean isSolid(int index) {
		return models[index].hasRecolorFrames;
	}

	/**
	 * Returns TaskScheduler's shared static tickCounter multiplied by a constant, so the value
	 * changes whenever that counter changes.
	 */
	public static int getVersion(int pad) {
		try {
			return 1945482245 * TaskScheduler.tickCounter;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amn.e(").append(')').toString());
		}
	}

	/**
	 * The decoded frame at index, null where the group has no child there. The records this
	 * loader builds from each chunk and the FaceAttributes skeleton it names are the animation
	 * frames SpriteHeaderParser decodes (its constructor takes exactly that chunk data and
	 * skeleton), so models has to hold SpriteHeaderParser records for this to answer.
	 */
	SpriteHeaderParser getFrame(int index) {
		Object frame = this.models[index];
		return (SpriteHeaderParser) frame;
	}

	/**
	 * Every frame of the sprite file with this id (a font's glyphs, a sprite set), decoded as
	 * SpriteLoader decodes them; null when the archive gives no data.
	 */
	public static Frame2[] getSprites(ArchiveCache archive, int id) {
		byte[] data = archive.getFileData(id, -751567742);
		return null == data ? null : SpriteLoader.decodeFrameData(data);
	}

	/** The form StatusTextOverlay loads its glyph frames by (as WidgetBase casts getSprites). */
	public static FrameHeader[] loadFrameArray(ArchiveCache archive, int id) {
		return (FrameHeader[]) getSprites(archive, id);
	}
}
