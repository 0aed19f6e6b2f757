/*
 * Holds the shared Huffman codec that writeString and readStringLimited use on a ByteStream, so a
 * setSource method must be called before either. The file also carries script handlers for
 * division, base-36 formatting and widget commands, and a factory for archive caches. The
 * constructor always throws.
 */
package unnamed;

public class ScriptSupport {
	static HuffmanCodec source;

	public static void setSourceA(HuffmanCodec source) {
		ScriptSupport.source = source;
	}

	public static void setSourceB(HuffmanCodec source) {
		ScriptSupport.source = source;
	}

	public static String readStringZ(ByteStream buffer) {
		return Pinger.readString(buffer, 32767, (byte) 79);
	}

	ScriptSupport() throws Throwable {
		try {
			throw new java.lang.Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gk.<init>(" + ')');
		}
	}

	public static int bitCount;

	public static int writeString(ByteStream buffer, String text) {
		// The start position is kept so the result is the total bytes written, length prefix plus
		// encoded body.
		int word = buffer.position * 1507541229;
		byte[] bytes = AbstractNetworkChannel.encodeLatin1(text, 1446349464);
		// The prefix is the Latin-1 byte count before compression, which readStringLimited reads
		// back to size its output.
		buffer.writeSmartChecked3(bytes.length, -1042762090);
		buffer.position += source.encodeRange(bytes, 0, bytes.length, buffer.data, buffer.position * 1507541229,
				1564680745) * 188292325;
		return buffer.position * 1507541229 - word;
	}

	static String readStringLimited(ByteStream buffer, int limit) {
		try {
			// A stored length above limit is cut to limit, so at most limit bytes are decoded.
			int length = buffer.readSmallSignedBias(-1561176625);
			if (length > limit) {
				length = limit;
			}

			byte[] bytes = new byte[length];
			buffer.position += source.decodeGuarded(buffer.data, buffer.position * 1507541229, bytes, 0, length,
					(byte) 95) * 188292325;
			return RenderConstants2.decodeText(bytes, 0, length, (byte) -1);
		} catch (Exception e) {
			return "Cabbage";
		}
	}

	static final void divideStack(ScriptState state, int dummy) {
		try {
			state.stackPointer -= -1591818214;
			int dividend = state.intStack[291343045 * state.stackPointer];
			int divisor = state.intStack[1 + 291343045 * state.stackPointer];
			// Division truncates toward zero, e.g. 7 and -2 give -3; a zero divisor throws
			// ArithmeticException, which the catch wraps.
			state.intStack[-1 + (state.stackPointer -= 795909107) * 291343045] = dividend / divisor;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gk.aat(" + ')');
		}
	}

	static int tickCount;

	static final void longToBase36Stack(ScriptState state, int dummy) {
		try {
			long value = state.timestamps[(state.frameCount -= 779046843) * 250944883];
			// -1 becomes an empty string; any other value is written in upper-case base 36, e.g.
			// 35 gives "Z".
			state.objectStack[(state.mark += 306091383) * -644688825 - 1] = value == -1L ? ""
					: Long.toString(value, 36).toUpperCase();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gk.acy(" + ')');
		}
	}

	public static ArchiveCache createNavFrame(ItemKind kind, boolean flag, int mode, boolean unusedFlag,
			boolean preload, int dummy) {
		try {
			// The array is sized once from OpcodeTable2.getMaxSlot and then shared, each kind
			// writing the index given by its id.
			if (null == EngineAccess.cachedEntries) {
				EngineAccess.cachedEntries = new ResourceStore[OpcodeTable2.getMaxSlot(-1046792475)];
			}

			CacheFile cacheFile = null;
			int id = kind.getIdValue(981951101);
			// A disk-backed CacheFile is attached only when client.dataFile exists and
			// LevelTable.enabled is false; otherwise getEntry gets null.
			if (client.dataFile != null && !LevelTable.enabled) {
				cacheFile = new CacheFile(id, client.dataFile, ObjectKind.cachedEntries[id], 2000000);
			}

			EngineAccess.cachedEntries[id] = RequestType.sharedLoader.getEntry(id, cacheFile,
					SpriteWidget.cachedSprite, kind.isFlagged(610006449), 405038118);
			if (preload) {
				EngineAccess.cachedEntries[id].enableWriteBackD(399750072);
			}

			return new ArchiveCache(EngineAccess.cachedEntries[id], flag, mode);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gk.ft(" + ')');
		}
	}

	static final void openPendingMenu(SlotTable slot, ScriptState state, int dummy) {
		try {
			// Nothing happens unless the slot's settings block and no menu is pending, so a repeat
			// call while one is open does nothing.
			if (client.getSlotSettings(slot).isBlocking(636735923) && null == client.pendingMenu) {
				SpecBank.sendCommand(-1524064409 * slot.uid, slot.childIndex * 2021860335, -2058118628);
				client.pendingMenu = WidgetFinder.find(-1524064409 * slot.uid, slot.childIndex * 2021860335, 1947165441);
				ClientUtil.markFlagged(client.pendingMenu, (byte) 10);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gk.bx(" + ')');
		}
	}

	static final void runWidgetScript(ScriptState state, int dummy) {
		try {
			// The first argument moves the stack pointer, so the second reads that same slot again
			// to take the widget's high 16 bits as the modelCaches index.
			ClientState.executeCommand(
					SceneObjectList.getWidgetById(state.intStack[(state.stackPointer -= -795909107) * 291343045],
							(short) 10367),
					SlotTable.modelCaches[state.intStack[291343045 * state.stackPointer] >> 16], state, (byte) 2);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gk.fm(" + ')');
		}
	}
}
