/*
 * Loads glyph tables by id from one of two archives and keeps them in a LinkedCache built with 64;
 * lookup and getEntry add a lazily filled values array on top. Ids below 32768 read the primary
 * archive and larger ids read the secondary one. The static methods are script helpers that read
 * ScriptState stacks and client lists, and they share nothing with the loader.
 */
package unnamed;

public class DualArchiveLoader {
	final LinkedCache cache;
	final ArchiveCache secondary;
	static final int SECONDARY_THRESHOLD = 32768;
	final ArchiveCache primary;
	static final int ZERO_BASE = 0;

	/**
	 * Returns the cached table when present. Otherwise ids of 32768 or more read entry id & 32767
	 * of the secondary archive (id 32770 reads entry 2) and get setHighBits, while smaller ids
	 * read the primary archive directly. When no data comes back, an empty table is still built
	 * and cached, so the archive is not asked again for that id while it stays cached.
	 */
	public GlyphTable getOrLoad(int id, int i) {
		try {
			GlyphTable glyphTable = (GlyphTable) cache.pollValue(id);

			if (glyphTable != null) {
				return glyphTable;
			}

			byte[] archiveData;
			if (id >= SECONDARY_THRESHOLD) {
				archiveData = secondary.getEntryData(ZERO_BASE, id & 32767, 220747979);
			} else {
				archiveData = primary.getEntryData(ZERO_BASE, id, 220747979);
			}

			glyphTable = new GlyphTable();
			if (archiveData != null) {
				glyphTable.readEntriesFlagged(new ByteStream(archiveData), (byte) -21);
			}
			if (id >= SECONDARY_THRESHOLD) {
				glyphTable.setHighBits(1095310637);
			}
			cache.put(glyphTable, id);

			return glyphTable;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nk.p(" + ')');
		}
	}

	public DualArchiveLoader(ClientContext context, ArchiveCache primary, ArchiveCache secondary) {
		try {
			this.cache = new LinkedCache(64);
			this.primary = primary;
			this.secondary = secondary;

			// Each archive that is present is asked once for the size of its group 0; the result
			// is not kept.
			if (null != this.primary) {
				this.primary.getGroupSize(0, (byte) 38);
			}

			if (null != this.secondary) {
				this.secondary.getGroupSize(0, (byte) -44);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nk.<init>(").append(')').toString());
		}
	}

	static final void dispatchSubOp(ScriptState state, int i) {
		try {
			// The top 16 bits of the widget id pick the model cache, so id 327683 uses
			// modelCaches[5].
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			ModelCache4.runIfStateFour(SceneObjectList.getWidgetById(widgetId, (short) 27292), SlotTable.modelCaches[widgetId >> 16], state, -1464428868);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nk.gw(").append(')').toString());
		}
	}

	static final void evaluateCondition(ScriptState state, byte b) {
		try {
			int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			WidgetSlot slots;
			// Matches against readyList while the script is running and against pendingList
			// otherwise, then writes 1 or 0 as the result.
			if (state.running) {
				slots = state.readyList;
			} else {
				slots = state.pendingList;
			}

			boolean matched = slots.isSlotMatch(state.cursor.loadedConfig, value, -1, -1747273823);
			if (matched) {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nk.auv(").append(')').toString());
		}
	}

	public static final int findIndexByName(String name, int i) {
		try {
			// A null or empty name gives -1 without scanning; otherwise the first entry whose name
			// matches, ignoring case, wins.
			if (null != name && name.length() != 0) {
				for (int index = 0; index < 1465703501 * client.listSize; ++index) {
					if (name.equalsIgnoreCase(client.listEntries[index].name)) {
						return index;
					}
				}

				return -1;
			} else {
				return -1;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("nk.lk(").append(')').toString());
		}
	}

	/**
	 * The table an array script op reads an element of (TileRotation.pushArrayElement: values at an
	 * index, an index outside them throwing). Chosen: the glyph table of the id, its values the
	 * int codes of its first table (entry type 2), the one int array a table holds.
	 */
	public GlyphTable lookup(int id, int guard) {
		GlyphTable table = this.getOrLoad(id, guard);
		// The values array is filled only once per cached table. A table without codes gets an
		// empty array, so any index then fails.
		if (table.values == null) {
			table.values = table.codes == null ? new int[0] : table.codes;
		}
		return table;
	}

	/** lookup, under the name the array script ops of ObjectDefinition2 and SortUtils call it by. */
	public GlyphTable getEntry(int id, int guard) {
		return this.lookup(id, guard);
	}
}
