package unnamed;

/**
 * The param loader: param records (OpcodeDef) by id from their group of the config archive
 * (Owner.params), decoded on a miss and kept in a LinkedCache of 64, as the other config loaders
 * keep theirs. Its callers reach the one lookup under several names.
 */
public class ComponentCache {
	final ArchiveCache archive;
	final LinkedCache cache = new LinkedCache(64);

	public ComponentCache(ClientMode2 mode, ClientContext language, ArchiveCache archive) {
		try {
			this.archive = archive;
			// The returned size is dropped. The call only touches the params group up front.
			this.archive.getGroupSize(Owner.params.groupId * -1414336951, (byte) 64);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ComponentCache.<init>(" + ')');
		}
	}

	/** The param record; an id with no data still gives (and caches) an empty record. */
	public OpcodeDef get(int id, int guard) {
		try {
			OpcodeDef param;
			// The cache and the archive are locked separately. Two threads missing the same id can
			// both decode it and both put it.
			synchronized (this.cache) {
				param = (OpcodeDef) this.cache.pollValue(id);
			}
			if (param != null) {
				return param;
			}
			byte[] data;
			synchronized (this.archive) {
				// groupId is stored encoded. Multiplying by -1414336951 gives the plain group
				// number.
				data = this.archive.getEntryData(Owner.params.groupId * -1414336951, id, 220747979);
			}
			param = new OpcodeDef();
			// A missing entry still leaves a default record, so later lookups of that id hit the
			// cache instead of the archive.
			if (data != null) {
				param.decode(new ByteStream(data));
			}
			synchronized (this.cache) {
				this.cache.put(param, id);
			}
			return param;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ComponentCache.get(" + ')');
		}
	}

	/**
	 * This and the names below all return exactly what get returns.
	 */
	public OpcodeDef getDefinition(int id, int guard) {
		return get(id, guard);
	}

	public OpcodeDef resolve(int id, int guard) {
		return get(id, guard);
	}

	public OpcodeDef getOpcode(int id, int guard) {
		return get(id, guard);
	}

	public OpcodeDef getParam(int id, int guard) {
		return get(id, guard);
	}

	public OpcodeDef lookup(int id, int guard) {
		return get(id, guard);
	}

	public OpcodeDef findEntry(int id, int guard) {
		return get(id, guard);
	}

	/** Drops the records unused for maxAge ticks, as the other caches do in EvalContext.bindTabs. */
	public void setLevel(int maxAge, int guard) {
		// Locked as in get, so expiry never runs during a lookup or a put.
		synchronized (this.cache) {
			this.cache.expireEntries(maxAge, guard);
		}
	}
}
