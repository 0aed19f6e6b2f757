/*
 * Holds a table of ComponentDef entries read from one archive group through an ArchiveCache,
 * decoding each entry's bytes when built with loadAll and pointing each entry back at this table.
 * Every index lookup funnels into getEntry, and sumEntries walks the whole table asking each entry
 * whether its thresholds are met for a given state. Two static script ops write a single value
 * into a ScriptState's int stack.
 */
package unnamed;

public class ArchiveIndex2 {
	/**
	 * Source of group sizes and entry bytes, and also the monitor held around each entry read.
	 */
	final ArchiveCache loader;
	/**
	 * Kept in scaled form; every loop reads it back by multiplying by 1473440695, and it is zero
	 * when no cache was given.
	 */
	int count;
	ComponentDef[] entries;
	public ArchiveIndex2
	    (ClientMode2 mode, ClientContext clientcontext,
	     ArchiveCache archivecache, boolean loadAll) {
		try {
			this.loader = archivecache;
			// A null cache gives an empty table instead of failing.
			if (null != this.loader)
				this.count = ((this.loader.getGroupSize
					       (-1414336951 * Owner.archive.groupId,
						(byte) -31))
					      * -1946361337);
			else
				this.count = 0;
			// Without loadAll, entries stays null, so lookups depend on the table having been
			// built with loadAll set.
			if (loadAll) {
				this.entries = (new ComponentDef
					[this.count * 1473440695]);
				for (int i = 0;
				     i < this.count * 1473440695; i++) {
					byte[] data;
					// Reads synchronize on the cache object itself, so other code locking the same
					// cache cannot interleave with them.
					synchronized (this.loader) {
						data = (this.loader.getEntryData
						      (-1414336951 * Owner.archive.groupId,
						       i, 220747979));
					}
					ComponentDef entry = (new ComponentDef
								 ());
					// An index with no data still gets a default entry, so every index below the
					// count is filled.
					if (null != data)
						entry.readAllOps(new ByteStream(data),
							      -352109238);
					entry.resolveLabel(-1901745107);
					this.entries[i] = entry;
					// The back-reference lets each entry reach the table that owns it.
					this.entries[i].conditionTable = this;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ue.<init>(" + ')'));
		}
	}
	/**
	 * Plain array access: an index outside the table throws, and the throw is rethrown wrapped.
	 * The byte argument plays no part.
	 */
	public ComponentDef getEntry(int i, byte b) {
		try {
			return this.entries[i];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ue.p(" + ')'));
		}
	}
	/**
	 * Adds the decoded category of every entry whose anyThresholdMet holds for the state. For
	 * example, met entries with categories 1, 2 and 4 give 7, and no met entry gives 0.
	 */
	int sumEntries(DimensionMeasurer playerstate, int i) {
		try {
			int total = 0;
			for (int index = 0;
			     index < 1473440695 * this.count; index++) {
				ComponentDef entry
					= this.getEntry(index, (byte) -80);
				if (entry.anyThresholdMet(playerstate,
							     (byte) 37))
					total += 678640051 * entry.category;
			}
			return total;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ue.w(" + ')'));
		}
	}
	public ComponentDef getEntryF(int i) {
		return this.entries[i];
	}
	public ComponentDef getEntryQ(int i) {
		return this.entries[i];
	}
	/**
	 * The same lookup as getEntry, under the names the script ops use.
	 */
	public ComponentDef getComponent(int id, byte guard) {
		return this.getEntry(id, guard);
	}
	public ComponentDef get(int id, byte guard) {
		return this.getEntry(id, guard);
	}
	public ComponentDef getDefinition(int id, byte guard) {
		return this.getEntry(id, guard);
	}
	public ComponentDef lookup(int id, byte guard) {
		return this.getEntry(id, guard);
	}
	public ComponentDef fetch(int id, byte guard) {
		return this.getEntry(id, guard);
	}
	static final void opIsMaxLevel(ScriptState scriptstate, int i) {
		try {
			// Writes 1 when WorldMap.stage reads back as 100 and 0 otherwise, into the slot just
			// below the updated stack pointer.
			scriptstate.intStack[(scriptstate.stackPointer
					      -= 795909107) * 291343045 - 1]
				= ((WorldMap.stage * 1433391753 == 100) ? 1 : 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ue.agn(" + ')'));
		}
	}
	static final void opGetClientValue(ScriptState scriptstate, byte i) {
		try {
			// Writes client.affiliateId, read back through its factor, into the same slot position
			// that opIsMaxLevel uses.
			scriptstate.intStack[(scriptstate.stackPointer
					      -= 795909107) * 291343045 - 1]
				= client.affiliateId * 1183398437;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ue.wa(" + ')'));
		}
	}

	/** ActionQueue.resetUiCache: what the table caches beyond its loaded entries is not in the tree. */
	public void clear(byte guard) {
		throw new RuntimeException("ArchiveIndex2.clear absent");
	}

	/** The same lookup with an int guard, as EntityDefinition's param op calls it. */
	public ComponentDef get(int id, int guard) {
		// The int guard is narrowed to a byte before being passed on.
		return this.getEntry(id, (byte) guard);
	}
}
