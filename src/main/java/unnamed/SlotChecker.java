/*
 * Loads frame entries from an ArchiveCache group found by name. Each child entry's data starts
 * with an int read by readIntLE, then an unsigned short offset and a flag byte, and the ids and
 * offsets go into parallel arrays sized by the child count. The three load methods repeat this
 * procedure, and a name that lookupId doesn't find gives an instance with no frames. The file also
 * holds a per-index group load cached through SlotTable flags, which check forwards to. Several
 * static script operations read and write a ScriptState's int stack or change client network
 * state.
 */
package unnamed;

public class SlotChecker {
	public int[] frameIds;
	public int[] frameOffsets;
	public int frameCount;

	public static SlotChecker loadFrames(ArchiveCache archive, String name, boolean includeAll) {
		int groupId = archive.lookupId(name, 1267435351);
		if (-1 == groupId) {
			return new SlotChecker(0);
		} else {
			// The arrays get one slot per child; skipped entries leave trailing slots unused, so
			// readers must use frameCount as the bound, not the array length.
			int[] children = archive.getChildIds(groupId, 1663057357);
			SlotChecker frames = new SlotChecker(children.length);
			int i = 0;
			// entries flagged 1 are skipped unless includeAll is set
			for (int j = 0; i < frames.frameCount * 813453951; j++) {
				byte[] data = archive.getEntryData(groupId, children[j], 220747979);
				ByteStream buffer = new ByteStream(data);
				int frameId = buffer.readIntLE(387328399);
				// Example: with includeAll false and flags 0, 1, 0, the second entry is skipped,
				// frameIds holds the first and third ids in slots 0 and 1, and slot 2 keeps 0.
				int offset = buffer.readShortUnsignedF((short) 19554);
				int flag = buffer.readUnsignedByte(-438436456);
				if (!includeAll && flag == 1) {
					frames.frameCount -= 1296919935;
				} else {
					frames.frameIds[i] = frameId;
					frames.frameOffsets[i] = offset;
					i++;
				}
			}
			return frames;
		}
	}

	/**
	 * Repeats the loadFrames procedure step for step.
	 */
	public static SlotChecker loadFramesFromGroup(ArchiveCache archive, String name, boolean includeAll) {
		int groupId = archive.lookupId(name, 1267435351);
		if (-1 == groupId) {
			return new SlotChecker(0);
		} else {
			int[] children = archive.getChildIds(groupId, 24180980);
			SlotChecker frames = new SlotChecker(children.length);
			int i = 0;
			for (int j = 0; i < frames.frameCount * 813453951; j++) {
				byte[] data = archive.getEntryData(groupId, children[j], 220747979);
				ByteStream stream = new ByteStream(data);
				int frameId = stream.readIntLE(-252776665);
				int offset = stream.readShortUnsignedF((short) 9423);
				int flag = stream.readUnsignedByte(-438436456);
				if (!includeAll && flag == 1) {
					frames.frameCount -= 1296919935;
				} else {
					frames.frameIds[i] = frameId;
					frames.frameOffsets[i] = offset;
					i++;
				}
			}
			return frames;
		}
	}

	/**
	 * Repeats the loadFrames procedure step for step.
	 */
	public static SlotChecker loadFramesFromFile(ArchiveCache archive, String name, boolean includeAll) {
		int groupId = archive.lookupId(name, 1267435351);
		if (-1 == groupId) {
			return new SlotChecker(0);
		} else {
			int[] children = archive.getChildIds(groupId, -1060561948);
			SlotChecker frames = new SlotChecker(children.length);
			int i = 0;
			for (int j = 0; i < frames.frameCount * 813453951; j++) {
				byte[] data = archive.getEntryData(groupId, children[j], 220747979);
				ByteStream stream = new ByteStream(data);
				int frameId = stream.readIntLE(472817164);
				int offset = stream.readShortUnsignedF((short) 21497);
				int flag = stream.readUnsignedByte(-438436456);
				if (!includeAll && flag == 1) {
					frames.frameCount -= 1296919935;
				} else {
					frames.frameIds[i] = frameId;
					frames.frameOffsets[i] = offset;
					i++;
				}
			}
			return frames;
		}
	}

	public SlotChecker(int wtf) {
		try {
			this.frameCount = wtf * 1296919935;
			// Both arrays are sized from the stored count as read back; a failure such as a
			// negative size is rethrown wrapped with a tag.
			this.frameIds = new int[this.frameCount * 813453951];
			this.frameOffsets = new int[this.frameCount * 813453951];
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "qs.<init>(" + ')');
		}
	}

	/**
	 * The form FilterHelper and UrlDownloader use: whether the interface group is loaded, loading
	 * it once if not (loadCachedGroup).
	 */
	static boolean check(int index, int[] ids, int dummy) {
		return loadCachedGroup(index, ids, dummy);
	}

	public static boolean loadCachedGroup(int index, int[] ids, int dummy) {
		try {
			// Once SlotTable.modelLoaded2[index] is set, later calls return true without loading
			// again.
			if (SlotTable.modelLoaded2[index]) {
				return true;
			}
			// The previous cache entry is passed into the load and replaced by its result.
			SlotTable.modelCaches[index] = EntityDefinition2.loadModelGroup(index, ids, SlotTable.modelCaches[index], false, (byte) -13);
			if (null == SlotTable.modelCaches[index]) {
				// A null result leaves the flag clear, so a later call tries the load again.
				return false;
			}
			SlotTable.modelLoaded2[index] = true;
			return true;
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qs.t(" + ')');
		}
	}

	static final void popIntToLocal(ScriptState widget, byte dummy) {
		try {
			// Copies one timestamps entry into another: the destination index comes from intBuffer
			// at hashSeed, and the source index from frameCount after it is adjusted.
			widget.timestamps[widget.intBuffer[1667739957 * widget.hashSeed]] = widget.timestamps[(widget.frameCount -= 779046843) * 250944883];
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "qs.ao(" + ')');
		}
	}

	static final void checkSlotMatch(ScriptState script, int dummy) {
		try {
			// The adjustment equals two single pops, so slotOption and itemId come from the two
			// freed stack positions, in that order.
			script.stackPointer -= -1591818214;
			int slotOption = script.intStack[script.stackPointer * 291343045];
			int itemId = script.intStack[1 + script.stackPointer * 291343045];
			WidgetSlot slot;
			if (script.running) {
				slot = script.readyList;
			} else {
				slot = script.pendingList;
			}
			// Pushes 1 only when itemId is not -1 and the chosen list contains it under
			// slotOption; an itemId of -1 pushes 0 without calling contains.
			script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = -1 != itemId && slot.contains(slotOption, itemId, 1976191287) ? 1 : 0;
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qs.be(" + ')');
		}
	}

	static final void resetClientState(ScriptState script, int dummy) {
		try {
			// Pops one int and sets it through the network sender's setValue along with its
			// current state, then sends a packet and clears client.clientInfoSent.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.state, script.intStack[(script.stackPointer -= -795909107) * 291343045], (byte) 0);
			TargetCalculator.sendPacket(1910230878);
			client.clientInfoSent = false;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "qs.anm(" + ')');
		}
	}

	static final void lookupName(ScriptState script, int dummy) {
		try {
			int flag = script.intStack[(script.stackPointer -= -795909107) * 291343045];
			// Pushes whatever Platform.lookupValue returns for the popped flag.
			script.intStack[(script.stackPointer -= 795909107) * 291343045
					- 1] = Platform.lookupValue(flag, -1989121304);
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qs.aex(" + ')');
		}
	}

	static final void openMenuIfReady(ScriptState dummy, int dummy2) {
		try {
			// Acts only when full screen is available and the client is in it.
			if (Platform.enabled && FullScreenState.fullScreenFrame != null) {
				// The request uses the local player model's index, with -1 for both of the next
				// two arguments.
				PlayerUpdater.requestSession(
						ClientSettings.networkSender.playerModel.getIndex(1750375210), -1,
						-1, false, 1008370985);
			}
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qs.ahh(" + ')');
		}
	}
}
