/*
 * Loads ActorStatus entries by id and keeps them in a primary LinkedCache backed by an archive. On
 * a miss, the id is mapped to an archive group and file through Owner.spriteIds, the bytes are
 * read and decoded into a new ActorStatus linked back to this cache, and the result is stored
 * under the id. The caches and the archive are each locked on their own, and no method here holds
 * two of these locks at once. The clear, release and expire methods act on both caches, primary
 * first and then secondary.
 */
package unnamed;

import java.awt.Font;

public class SpriteCache2 {

	/**
	 * Holds decoded ActorStatus objects keyed by the unscaled id, and serves as the lock for every
	 * access to itself.
	 */
	final LinkedCache primaryCache;
	/**
	 * Written only by setSize, and stored scaled.
	 */
	int level;
	final ArchiveCache fileStore;
	/**
	 * The lookups here never put into it; it is cleared, released and expired together with
	 * primaryCache.
	 */
	final LinkedCache secondaryCache;
	final ArchiveCache archive;
	public static int instanceCount;
	static Font defaultFont;

	public void clearPrimary(int i) {
		try {
			synchronized (this.primaryCache) {
				this.primaryCache.clear((byte) -112);
			}

			synchronized (this.secondaryCache) {
				this.secondaryCache.clear((byte) -16);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vg.f(").append(')').toString());
		}

	}

	/**
	 * Check, read and store happen under separate locks, so two threads that miss on the same id
	 * at once can each decode and put their own entry.
	 */
	public ActorStatus get(int id, int i) {
		try {
			ActorStatus status;
			synchronized (this.primaryCache) {
				status = (ActorStatus) this.primaryCache.pollValue(id);
			}

			if (null != status) {
				return status;
			} else {
				byte[] data;
				synchronized (this.archive) {
					// The archive lock is taken only for this read, after the primaryCache lock
					// has been released.
					data = this.archive.getEntryData(Owner.spriteIds.groupOf(id, (byte) -16), Owner.spriteIds.fileOf(id, -1326590578), 220747979);
				}

				status = new ActorStatus();
				status.cache = this;
				status.id = id * -207606201;
				// Missing bytes still produce an undecoded ActorStatus with its id and cache set,
				// and that object is cached, so the archive is not asked again for the id while
				// the entry stays.
				if (data != null) {
					status.decode(new ByteStream(data), 709090850);
				}

				synchronized (this.primaryCache) {
					this.primaryCache.put(status, id);
					return status;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vg.p(").append(')').toString());
		}
	}

	/**
	 * The name the scene entities use for get.
	 */
	public ActorStatus lookup(int id, int i) {
		return get(id, i);
	}

	/**
	 * Same lookup, archive read and caching as get.
	 */
	public ActorStatus loadEntry(int id) {
		ActorStatus status;
		synchronized (this.primaryCache) {
			status = (ActorStatus) this.primaryCache.pollValue(id);
		}

		if (null != status) {
			return status;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.getEntryData(Owner.spriteIds.groupOf(id, (byte) -91), Owner.spriteIds.fileOf(id, -1728684436), 220747979);
			}

			status = new ActorStatus();
			status.cache = this;
			status.id = id * -207606201;
			if (data != null) {
				status.decode(new ByteStream(data), 709090850);
			}

			synchronized (this.primaryCache) {
				this.primaryCache.put(status, id);
				return status;
			}
		}
	}

	/**
	 * Releases both caches through releaseAll, as trimCaches and flush do.
	 */
	public void compact() {
		synchronized (this.primaryCache) {
			this.primaryCache.releaseAll(-163642995);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseAll(375168971);
		}

	}

	/**
	 * The id goes to expireEntries unscaled, which is the same key that get stores under.
	 */
	public void removeEntry(int id, int i) {
		try {
			synchronized (this.primaryCache) {
				this.primaryCache.expireEntries(id, -1502586144);
			}

			synchronized (this.secondaryCache) {
				this.secondaryCache.expireEntries(id, -1045624908);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vg.q(").append(')').toString());
		}

	}

	public void trimCaches(byte b) {
		try {
			synchronized (this.primaryCache) {
				this.primaryCache.releaseAll(-680769571);
			}

			synchronized (this.secondaryCache) {
				this.secondaryCache.releaseAll(-327404675);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vg.t(").append(')').toString());
		}

	}

	/**
	 * Same lookup, archive read and caching as get.
	 */
	public ActorStatus loadFrame(int id) {
		ActorStatus status;
		synchronized (this.primaryCache) {
			status = (ActorStatus) this.primaryCache.pollValue(id);
		}

		if (null != status) {
			return status;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.getEntryData(Owner.spriteIds.groupOf(id, (byte) -125), Owner.spriteIds.fileOf(id, -1013583528), 220747979);
			}

			status = new ActorStatus();
			status.cache = this;
			status.id = id * -207606201;
			if (data != null) {
				status.decode(new ByteStream(data), 709090850);
			}

			synchronized (this.primaryCache) {
				this.primaryCache.put(status, id);
				return status;
			}
		}
	}

	/**
	 * Same as removeEntry but without the exception wrapping.
	 */
	public void removeAt(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireEntries(id, -453014910);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.expireEntries(id, -808014233);
		}

	}

	/**
	 * Same lookup, archive read and caching as get.
	 */
	public ActorStatus loadSprite(int id) {
		ActorStatus status;
		synchronized (this.primaryCache) {
			status = (ActorStatus) this.primaryCache.pollValue(id);
		}

		if (null != status) {
			return status;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.getEntryData(Owner.spriteIds.groupOf(id, (byte) -46), Owner.spriteIds.fileOf(id, -1835176711), 220747979);
			}

			status = new ActorStatus();
			status.cache = this;
			status.id = id * -207606201;
			if (data != null) {
				status.decode(new ByteStream(data), 709090850);
			}

			synchronized (this.primaryCache) {
				this.primaryCache.put(status, id);
				return status;
			}
		}
	}

	/**
	 * Same lookup, archive read and caching as get.
	 */
	public ActorStatus loadModel(int id) {
		ActorStatus status;
		synchronized (this.primaryCache) {
			status = (ActorStatus) this.primaryCache.pollValue(id);
		}

		if (null != status) {
			return status;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.getEntryData(Owner.spriteIds.groupOf(id, (byte) -43), Owner.spriteIds.fileOf(id, -892956233), 220747979);
			}

			status = new ActorStatus();
			status.cache = this;
			status.id = id * -207606201;
			if (data != null) {
				status.decode(new ByteStream(data), 709090850);
			}

			synchronized (this.primaryCache) {
				this.primaryCache.put(status, id);
				return status;
			}
		}
	}

	/**
	 * clearPrimary, clearSprites, clearModels, clearTextures and clearSounds each clear both
	 * caches the same way; only the byte they pass differs.
	 */
	public void clearSprites() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((byte) -99);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((byte) -97);
		}

	}

	public void clearModels() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((byte) -44);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((byte) -55);
		}

	}

	/**
	 * Only the secondary cache is cleared, so entries already in primaryCache stay.
	 */
	public void setSize(int size, byte b) {
		try {
			this.level = 1904256607 * size;
			synchronized (this.secondaryCache) {
				this.secondaryCache.clear((byte) 7);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vg.w(").append(')').toString());
		}

	}

	public void clearTextures() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((byte) -37);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((byte) -103);
		}

	}

	public void clearSounds() {
		synchronized (this.primaryCache) {
			this.primaryCache.clear((byte) -42);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.clear((byte) -62);
		}

	}

	public void flush() {
		synchronized (this.primaryCache) {
			this.primaryCache.releaseAll(595282720);
		}

		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseAll(-533823177);
		}

	}

	/**
	 * After creating both caches, asks for the last group index (the group count − 1, so −1 for an
	 * empty archive), the spriteIds count and that group's size; none of these results is kept.
	 */
	public SpriteCache2(ClientMode2 mode, ClientContext context, ArchiveCache archive, ArchiveCache fileStore) {
		try {
			this.primaryCache = new LinkedCache(64);
			this.secondaryCache = new LinkedCache(60);
			this.archive = archive;
			this.fileStore = fileStore;
			int lastGroup = this.archive.getGroupCountSimple(-2058097957) - 1;
			Owner.spriteIds.count((byte) 14);
			this.archive.getGroupSize(lastGroup, (byte) 68);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vg.<init>(").append(')').toString());
		}
	}

	/**
	 * Takes a curve index from the int stack and writes half the length of client.curves[index],
	 * rounded down by the shift: 10 elements give 5 and 7 give 3.
	 */
	static final void pushArrayLength(ScriptState state, int i) {
		try {
			int length = client.curves[state.intStack[(state.stackPointer -= -795909107) * 291343045]].length >> 1;
			// The two stackPointer changes cancel, so the result overwrites the slot below the
			// scaled original pointer.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = length;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vg.ahj(").append(')').toString());
		}
	}

}
