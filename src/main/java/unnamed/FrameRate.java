package unnamed;

/**
 * The engine's cached resource: EngineManager.create and Platform.createRenderer build it in place
 * of CacheResource when the direct flag is clear, and it alone is also handed a LinkedCache (the
 * sound manager's auxPool). Its body (se in the first commit) is absent from the tree; the sound
 * manager builds one for every entry that is not dynamic, so it cannot fail: chosen, it is the
 * direct resource (CacheResource: the same archive, file, engine and listener, the same state
 * changes and answers) whose file reads go through the cache it is handed, keyed by file id, so
 * the entries that share the cache read each file once. Without a cache it reads as
 * CacheResource does.
 *
 * The four script op handlers of the same original class that EngineManager.execute calls are
 * absent too; each fails as an unknown op does, naming what is absent.
 */
public class FrameRate extends CacheResource {

	/** The file data already read, by file id; null reads straight from the archive. */
	final LinkedCache cache;

	FrameRate(ArchiveCache archive, int id, CacheProvider engine, ActorListener listener, LinkedCache cache) {
		super(archive, id, engine, listener);
		this.cache = cache;
	}

	/** The file id 0 names, as CacheResource's reads take it: this resource's own file. */
	byte[] readCached(int id) {
		// Id 0 names this resource's own file.
		int fileId = id == 0 ? this.fileKey * -439740037 : id;
		if (null == this.cache) {
			return this.archive.getFileData(fileId, -751567742);
		}
		// Locks the shared cache so the lookup, read and store act as one step for every entry
		// using it.
		synchronized (this.cache) {
			byte[] data = (byte[]) this.cache.pollValue((long) fileId);
			if (null == data) {
				data = this.archive.getFileData(fileId, -751567742);
				// Missing data is not stored, so the next read asks the archive again.
				if (null != data) {
					this.cache.put(data, (long) fileId);
				}
			}
			return data;
		}
	}

	/**
	 * All three reads go through the same cache; the mode argument is not used.
	 */
	@Override
	public byte[] readSegment(int id) {
		return this.readCached(id);
	}

	@Override
	public byte[] readChunk(int id) {
		return this.readCached(id);
	}

	@Override
	public byte[] readBytes(int id, byte mode) {
		return this.readCached(id);
	}

	static void alw(ScriptState state, int guard) {
		AbsentOps.absent("se.alw");
	}

	static void rl(ScriptState state, int guard) {
		AbsentOps.absent("se.rl");
	}

	static void th(ScriptState state, byte guard) {
		AbsentOps.absent("se.th");
	}

	static void vt(ScriptState state, int guard) {
		AbsentOps.absent("se.vt");
	}
}
