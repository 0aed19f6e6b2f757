/*
 * Describes an entry decoded from an opcode stream and loads its Frame2 on demand through a cache
 * on its reader. The decode loops read one opcode byte at a time until a zero and pass each to a
 * per-opcode reader. That reader sets entryId for opcode 1 or the min and max version bytes for
 * opcode 2. The four synchronized getters share one body: poll reader.secondaryCache by entryId,
 * otherwise load from reader.dataStore and cache any non-null result. The static methods push onto
 * or pop from a ScriptState int stack.
 */
package unnamed;

public class WidgetEntry {
	public int minVersion;
	int entryId;
	public static TileGrid hostFrame;
	ArchiveCache4 reader;
	public int maxVersion;

	/**
	 * A null load is not cached, so a missing frame is looked up again on every call; the lock is
	 * this entry, so two entries sharing one reader are not serialized against each other.
	 */
	public synchronized Frame2 loadEntry() {
		Frame2 cached = (Frame2) reader.secondaryCache.pollValue(entryId * -661009617);
		if (null != cached) {
			return cached;
		}

		Frame2 loaded = SpriteLoader.loadEntryFrame(reader.dataStore, entryId * -661009617, 0);
		if (null != loaded) {
			reader.secondaryCache.put(loaded, entryId * -661009617);
		}

		return loaded;
	}

	public synchronized Frame2 fetchEntry() {
		Frame2 cached = (Frame2) reader.secondaryCache.pollValue(entryId * -661009617);
		if (null != cached) {
			return cached;
		}

		Frame2 loaded = SpriteLoader.loadEntryFrame(reader.dataStore, entryId * -661009617, 0);
		if (null != loaded) {
			reader.secondaryCache.put(loaded, entryId * -661009617);
		}

		return loaded;
	}

	/**
	 * Any opcode other than 1 or 2 reads no further bytes.
	 */
	void decodeEntry(ByteStream stream, int mode, int unused) {
		try {
			if (1 == mode) {
				entryId = stream.readUnsignedShort(1195896766) * 797268943;
			} else if (mode == 2) {
				minVersion = stream.readUnsignedByte(-438436456) * 553630719;
				maxVersion = stream.readUnsignedByte(-438436456) * 1161982899;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ys.w(" + ')');
		}
	}

	public synchronized Frame2 resolveEntry(int unused) {
		try {
			Frame2 cached = (Frame2) reader.secondaryCache.pollValue(entryId * -661009617);
			if (null != cached) {
				return cached;
			}

			Frame2 loaded = SpriteLoader.loadEntryFrame(reader.dataStore, entryId * -661009617, 0);
			if (null != loaded) {
				reader.secondaryCache.put(loaded, entryId * -661009617);
			}

			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ys.f(" + ')');
		}
	}

	/**
	 * An empty definition is a single zero byte; reading stops there and leaves the stream just
	 * past it.
	 */
	void decodeAll(ByteStream stream) {
		while (true) {
			int mode = stream.readUnsignedByte(-438436456);
			if (0 == mode) {
				return;
			}

			decodeEntry(stream, mode, -1565865781);
		}
	}

	WidgetEntry() {
	}

	public synchronized Frame2 getEntry() {
		Frame2 cached = (Frame2) reader.secondaryCache.pollValue(entryId * -661009617);
		if (null != cached) {
			return cached;
		}

		Frame2 loaded = SpriteLoader.loadEntryFrame(reader.dataStore, entryId * -661009617, 0);
		if (null != loaded) {
			reader.secondaryCache.put(loaded, entryId * -661009617);
		}

		return loaded;
	}

	void readHeader(ByteStream stream, int mode) {
		if (1 == mode) {
			entryId = stream.readUnsignedShort(691597879) * 797268943;
		} else if (mode == 2) {
			minVersion = stream.readUnsignedByte(-438436456) * 553630719;
			maxVersion = stream.readUnsignedByte(-438436456) * 1161982899;
		}
	}

	/**
	 * Same loop as decodeAll, but runtime failures are wrapped with a location tag.
	 */
	void decodeLoop(ByteStream stream, short unused) {
		try {
			while (true) {
				int mode = stream.readUnsignedByte(-438436456);
				if (0 == mode) {
					return;
				}

				decodeEntry(stream, mode, 649963555);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ys.p(" + ')');
		}
	}

	void readFields(ByteStream stream, int mode) {
		if (1 == mode) {
			entryId = stream.readUnsignedShort(1926386371) * 797268943;
		} else if (mode == 2) {
			minVersion = stream.readUnsignedByte(-438436456) * 553630719;
			maxVersion = stream.readUnsignedByte(-438436456) * 1161982899;
		}
	}

	static final void executeSwitch(ScriptState frame, int unused) {
		try {
			// Pops one widget id by moving the pointer opposite to the pushes below and reading
			// the slot it then points at; operand >> 16 selects the modelCaches entry.
			int operand = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			ComponentDef.setWidgetPosition(SceneObjectList.getWidgetById(operand, (short) 22215), SlotTable.modelCaches[operand >> 16], frame, -256905367);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ys.bi(" + ')');
		}
	}

	static final void pushConstants(ScriptState frame, int unused) {
		try {
			// Pushes three values in order: the frame rate twice, then 1.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = client.frameRate * -1897936177;
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1897936177 * client.frameRate;
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ys.avl(" + ')');
		}
	}

	static final void pushBooleanFlag(ScriptState frame, short unused) {
		try {
			// Pushes 1 when the option flag is set, otherwise 0.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.options.isSet(1946506086) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ys.atf(" + ')');
		}
	}

	public static void refreshComponent(int id, short unused) {
		try {
			// Enqueues the node that cachedLookup returns for 16 and this id.
			PooledNode2.cachedLookup(16, id).enqueue(1797500905);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ys.ay(" + ')');
		}
	}
}
