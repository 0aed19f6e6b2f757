/*
 * Maps integer slots to named LabelHolder entries and keeps two views in step: the slots array by
 * slot number and a NodeTable hash index keyed by hashNameP of each name. Name lookups hash the
 * name, walk that chain and compare labels exactly, since different names can share a hash.
 * Inserting rejects a name bound to another slot, clears the target slot, grows both views when
 * the slot lies past the end, then links the entry into both. Script-handler helpers that act on a
 * ScriptState's stacks share the file.
 */
package unnamed;

public class WidgetTable {
	/**
	 * A label's stored index, multiplied by -1393592311, is its position here.
	 */
	LabelHolder[] slots;
	NodeTable hashIndex;
	final NameHasher keyHasher;

	void removeSlot(int slot, int dummy) {
		try {
			// An empty or out-of-range slot is ignored; otherwise the entry is unlinked and its
			// array position is taken from the entry's own stored index.
			LabelHolder entry = getSlotChecked(slot, -2057930010);
			if (null != entry) {
				entry.unlink(-112780700);
				this.slots[entry.index * -1393592311] = null;
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.f(" + ')');
		}
	}

	/**
	 * Capacity is rounded up to a power of two, e.g. 5 becomes 8 and 0 stays 1; both views start
	 * at that size.
	 */
	public WidgetTable(int capacity, NameHasher keyHasher) {
		try {
			int size = 1;

			while (size < capacity) {
				size += size;
			}

			this.hashIndex = new NodeTable(size);
			this.slots = new LabelHolder[size];
			this.keyHasher = keyHasher;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.<init>(" + ')');
		}
	}

	public LabelHolder findByName(String name, byte dummy) {
		try {
			long hash = keyHasher.hashNameP(name, (byte) 9);

			// Entries sharing the hash are walked and only an exact label match is returned; null
			// means no entry has this name.
			for (LabelHolder entry = (LabelHolder) hashIndex.first(hash); null != entry; entry = (LabelHolder) hashIndex
					.next(-442130836)) {
				if (entry.label.equals(name)) {
					return entry;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.w(" + ')');
		}
	}

	public void putNamedSlot(int slot, String name, LabelHolder label, byte dummy) {
		try {
			LabelHolder existing = findByName(name, (byte) 24);
			// A name bound to a different slot throws IllegalArgumentException; rebinding a name
			// to its own slot replaces the old entry.
			if (existing != null && -1393592311 * existing.index != slot) {
				throw new IllegalArgumentException(name);
			} else {
				removeSlot(slot, 2059060183);
				if (slot >= this.slots.length) {
					int newSize;
					// The size doubles from the current length until it exceeds slot, e.g. length
					// 8 and slot 20 give 32.
					for (newSize = this.slots.length; slot >= newSize; newSize += newSize) {
						;
					}

					// The hash index is rebuilt at the new size by re-adding each existing entry
					// under its stored key, before the array is copied.
					this.hashIndex = new NodeTable(newSize);

					int i;
					for (i = 0; i < this.slots.length; ++i) {
						LabelHolder entry = this.slots[i];
						if (entry != null) {
							this.hashIndex.put(entry, entry.key * 4432330070392365189L);
						}
					}

					LabelHolder[] grown = new LabelHolder[newSize];

					for (i = 0; i < this.slots.length; ++i) {
						grown[i] = this.slots[i];
					}

					this.slots = grown;
				}

				// The index is stored scaled by 2010224185; readers multiply by -1393592311 to get
				// slot back.
				label.index = slot * 2010224185;
				label.label = name;
				// The label must be in both the hash index and slots for name lookups and removal
				// to agree.
				this.hashIndex.put(label, this.keyHasher.hashNameP(name, (byte) 87));
				this.slots[slot] = label;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.q(" + ')');
		}
	}

	/**
	 * getByNameFast, findByNameLookup and findByNameAlt run the same search as findByName without
	 * the exception wrapper.
	 */
	public LabelHolder getByNameFast(String name) {
		long hash = this.keyHasher.hashNameP(name, (byte) 60);

		for (LabelHolder entry = (LabelHolder) this.hashIndex.first(hash); null != entry; entry = (LabelHolder) this.hashIndex.next(
				620395520)) {
			if (entry.label.equals(name)) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * A slot past the end returns null; a negative slot still throws.
	 */
	public LabelHolder getSlot(int slot) {
		return slot >= this.slots.length ? null : this.slots[slot];
	}

	public LabelHolder getSlotChecked(int slot, int dummy) {
		try {
			return slot >= this.slots.length ? null : this.slots[slot];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.p(" + ')');
		}
	}

	public LabelHolder findByNameLookup(String name) {
		long hash = this.keyHasher.hashNameP(name, (byte) 55);

		for (LabelHolder entry = (LabelHolder) this.hashIndex.first(hash); null != entry; entry = (LabelHolder) this.hashIndex.next(
				-1887522799)) {
			if (entry.label.equals(name)) {
				return entry;
			}
		}

		return null;
	}

	public LabelHolder findByNameAlt(String name) {
		long hash = this.keyHasher.hashNameP(name, (byte) 66);

		for (LabelHolder entry = (LabelHolder) this.hashIndex.first(hash); null != entry; entry = (LabelHolder) this.hashIndex.next(
				912878463)) {
			if (entry.label.equals(name)) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * removeSlotK, removeSlotM and removeSlotN repeat removeSlot without its wrapper.
	 */
	void removeSlotK(int slot) {
		LabelHolder entry = getSlotChecked(slot, 1906495473);
		if (null != entry) {
			entry.unlink(444981001);
			this.slots[entry.index * -1393592311] = null;
		}

	}

	void removeSlotM(int slot) {
		LabelHolder entry = getSlotChecked(slot, 459795157);
		if (null != entry) {
			entry.unlink(275531749);
			this.slots[entry.index * -1393592311] = null;
		}

	}

	void removeSlotN(int slot) {
		LabelHolder entry = getSlotChecked(slot, -1084465844);
		if (null != entry) {
			entry.unlink(1293138590);
			this.slots[entry.index * -1393592311] = null;
		}

	}

	/**
	 * Same steps as putNamedSlot, without the wrapper.
	 */
	public void putSlot(int slot, String name, LabelHolder label) {
		LabelHolder existing = findByName(name, (byte) 24);
		if (existing != null && -1393592311 * existing.index != slot) {
			throw new IllegalArgumentException(name);
		} else {
			removeSlot(slot, 2059060183);
			if (slot >= this.slots.length) {
				int newSize;
				for (newSize = this.slots.length; slot >= newSize; newSize += newSize) {
					;
				}

				this.hashIndex = new NodeTable(newSize);

				int i;
				for (i = 0; i < this.slots.length; ++i) {
					LabelHolder entry = this.slots[i];
					if (entry != null) {
						this.hashIndex.put(entry, entry.key * 4432330070392365189L);
					}
				}

				LabelHolder[] grown = new LabelHolder[newSize];

				for (i = 0; i < this.slots.length; ++i) {
					grown[i] = this.slots[i];
				}

				this.slots = grown;
			}

			label.index = slot * 2010224185;
			label.label = name;
			this.hashIndex.put(label, this.keyHasher.hashNameP(name, (byte) 71));
			this.slots[slot] = label;
		}
	}

	/**
	 * A new array is built on each call, listing LEVEL_0 through LEVEL_40 in order.
	 */
	public static LevelType[] allLevels(int dummy) {
		try {
			return new LevelType[]{LevelType.LEVEL_0, LevelType.LEVEL_1, LevelType.LEVEL_2, LevelType.LEVEL_3,
					LevelType.LEVEL_4, LevelType.LEVEL_5, LevelType.LEVEL_6, LevelType.LEVEL_7, LevelType.LEVEL_8,
					LevelType.LEVEL_9, LevelType.LEVEL_10, LevelType.LEVEL_11, LevelType.LEVEL_12, LevelType.LEVEL_13,
					LevelType.LEVEL_14, LevelType.LEVEL_15, LevelType.LEVEL_16, LevelType.LEVEL_17, LevelType.LEVEL_18,
					LevelType.LEVEL_19, LevelType.LEVEL_20, LevelType.LEVEL_21, LevelType.LEVEL_22, LevelType.LEVEL_23,
					LevelType.LEVEL_24, LevelType.LEVEL_25, LevelType.LEVEL_26, LevelType.LEVEL_27, LevelType.LEVEL_28,
					LevelType.LEVEL_29, LevelType.LEVEL_30, LevelType.LEVEL_31, LevelType.LEVEL_32, LevelType.LEVEL_33,
					LevelType.LEVEL_34, LevelType.LEVEL_35, LevelType.LEVEL_36, LevelType.LEVEL_37, LevelType.LEVEL_38,
					LevelType.LEVEL_39, LevelType.LEVEL_40};
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.p(" + ')');
		}
	}

	static final void runHoverScript(ScriptState state, byte dummy) {
		try {
			// The running flag picks readyList or pendingList as the source of slot and index.
			WidgetSlot slot = state.running ? state.readyList : state.pendingList;
			ClientUtils2.applyObjectDef(slot.slot, slot.index, false, 2, state, 911535708);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.hw(" + ')');
		}
	}

	static final void runRelayScript(ScriptState state, int dummy) {
		try {
			final WidgetSlot slot = state.running ? state.readyList : state.pendingList;
			TileUtil.writeTileValue(slot.slot, state, -1804096483);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.rk(" + ')');
		}
	}

	static final void pushItemGroup(ScriptState state, byte dummy) {
		try {
			// The object taken at the lowered mark must be a TileLocation; anything else throws
			// ClassCastException, which the catch wraps.
			final TileLocation location = (TileLocation) state.objectStack[
					(state.mark -= 306091383) * -644688825];
			state.intStack[-1
					+ (state.stackPointer -= 795909107)
					* 291343045] = 1603843807 * location.level;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.uv(" + ')');
		}
	}

	static final void pushVarCount(ScriptState state, int dummy) {
		try {
			// A value is read only while shortValues exists and the scaled stepTotal is below the
			// scaled counter; each read advances stepTotal and masks the short to 0..65535, e.g.
			// -1 gives 65535, and -1 is written otherwise.
			if (null != ScriptUtil.shortValues
					&& FadeTransition.stepTotal
					* -873791741 < MouseInputHandler.sharedCounter
					* 403856549) {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ScriptUtil.shortValues[(FadeTransition.stepTotal += 1979245483) * -873791741 - 1] & '\uffff';
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.adf(" + ')');
		}
	}

	public static void setActiveTab(int tab, byte dummy) {
		try {
			if (!ClientUtils3.isReady(2077504214)) {
				return;
			}

			// Choosing a tab other than the stored one resets the session token; either way the
			// connection closes and client state 11 is set, but only once ClientUtils3.isReady
			// returns true.
			if (tab != 537879111 * LoginFlow.nextAttemptTime) {
				LoginFlow.sessionToken = -1399009162433185511L;
			}

			LoginFlow.nextAttemptTime = tab * -1680103561;
			client.gameConnection.close(1679282041);
			ClientCommands.setClientState(11, -1897124392);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.n(" + ')');
		}
	}

	static ClientMode2[] allKinds(byte dummy) {
		try {
			// A new array of MODE_0 to MODE_5 is built on each call.
			return new ClientMode2[]{ClientMode2.MODE_0, ClientMode2.MODE_1, ClientMode2.MODE_2, ClientMode2.MODE_3,
					ClientMode2.MODE_4, ClientMode2.MODE_5};
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.p(" + ')');
		}
	}

	static final void dispatchSceneCommand(ScriptState state, byte dummy) {
		try {
			// Three adjacent int slots from the adjusted pointer give widgetId, x and y.
			state.stackPointer -= 1907239975;
			int widgetId = state.intStack[291343045 * state.stackPointer];
			int x = state.intStack[1 + 291343045 * state.stackPointer];
			int y = state.intStack[291343045 * state.stackPointer + 2];
			SceneObjectList.getWidgetById(widgetId, (short) 11389);
			// The high 16 bits of widgetId select the modelCaches entry and the low 16 bits are
			// passed on, e.g. 0x00050003 gives entry 5 and 3.
			LinkedNode2.insertTile(SlotTable.modelCaches[widgetId >>> 16], widgetId & '\uffff', x, y, state.running,
					state, -1357752189);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gm.bc(" + ')');
		}
	}
}
