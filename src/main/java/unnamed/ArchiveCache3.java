package unnamed;

/**
 * A config-archive record cache the loader builds (TileLandscape.defaultInstance) and hands to
 * SceneGraph.setup beside the world map's icon and area config caches; the world map holds it as
 * MapBase.markerSprites, growing it with the loaded map and shrinking it back on reset. Its callers
 * only age, resize and trim the cache: no record is read through it in the tree, so it decodes none.
 */
public class ArchiveCache3 {
	final ArchiveCache archive;
	/**
	 * Starts at 256 entries until resize or trim replaces it with another capacity.
	 */
	LinkedCache cache = new LinkedCache(256);

	public ArchiveCache3(ClientMode2 mode, ClientContext language, ArchiveCache archive) {
		this.archive = archive;
	}

	/** Drops the entries unused for maxAge ticks, as the other caches do in EvalContext.bindTabs. */
	void setLevel(int maxAge, short guard) {
		try {
			synchronized (this.cache) {
				this.cache.expireEntries(maxAge, guard);
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rewrapped with this method's name for the error report.
			throw ErrorWrap.wrapException(e, "ArchiveCache3.setLevel(" + ')');
		}
	}

	/** Empties the cache and replaces it by one of the given capacity. */
	void resize(int capacity, short guard) {
		try {
			synchronized (this.cache) {
				this.cache.clear((byte) -88);
				// The old cache is cleared before it is dropped, so nothing stays reachable
				// through it.
				this.cache = new LinkedCache(capacity);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ArchiveCache3.resize(" + ')');
		}
	}

	/** The world map's reset: back to the given capacity, as resize. */
	void trim(int capacity, short guard) {
		resize(capacity, guard);
	}
}
