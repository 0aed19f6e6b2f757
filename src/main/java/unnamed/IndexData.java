/*
 * Verifies and parses a compressed archive index into per-group tables. The constructor checks a
 * CRC and, if given, a 64-byte digest of the compressed bytes, then decodeIndex decompresses and
 * reads a version byte (5 to 7), an optional revision, flag bits, the group ids and then one
 * section per table; decodeIndexUnchecked runs the same parse without wrapping exceptions. Most
 * per-group arrays are indexed by group id rather than read position, so ids may have gaps, and
 * ids keeps the read order used to walk them.
 */
package unnamed;

public class IndexData {

	/**
	 * Group ids in read order, each the running sum of the stored deltas.
	 */
	int[] ids;

	int[] fileKeys;

	int[] hashes;

	int[] fileCounts;

	/**
	 * Per group, the name hash for each file id, -1 where no file has that id.
	 */
	int[][] subTableIds;

	/**
	 * Per group, file ids in read order; null when they run 0 to count-1 without gaps, so the read
	 * position itself is the file id.
	 */
	int[][] fileIdOffsets;

	int[] fileRevisions;

	int crc;

	int revision;

	byte[] digest;

	byte[][] fileData;

	IntHashMap groupNameTable;

	IntHashMap[] fileNameTables;

	boolean hasHashes;

	boolean hasFileData;

	/**
	 * Per group, one more than its highest file id; this is the length of that group's subTableIds
	 * row.
	 */
	int[] fileCapacities;

	int groupCount;

	int slotCount;

	static final int LATEST_VERSION = 7;

	/**
	 * Sections must be read in exactly this order: group name hashes, revisions, 64-byte digests,
	 * keys, file counts, file ids, file name hashes. Reading one out of place shifts every later
	 * value. A version outside 5 to 7 throws before any field is set.
	 */
	void decodeIndex(byte[] compressedData, int ignored) {
		try {
			ByteStream stream = new ByteStream(Unpacker.decompress(compressedData, -1784307613));
			int version = stream.readUnsignedByte(-438436456);
			if (version < 5 || version > 7) {
				throw new RuntimeException();
			}
			// Version 5 carries no revision, so it is set to 0.
			if (version >= 6) {
				revision = stream.readIntLE(-878786454) * 820344407;
			} else {
				revision = 0;
			}
			int flags = stream.readUnsignedByte(-438436456);
			hasHashes = 0 != (flags & 1);
			hasFileData = 0 != (flags & 2);
			// Version 7 reads counts and deltas with readSmartUnsigned, older versions with
			// readShortUnsignedF; the same switch recurs for file counts and file ids.
			if (version >= 7) {
				groupCount = stream.readSmartUnsigned(776992346) * 738679275;
			} else {
				groupCount = stream.readShortUnsignedF((short) 18636) * 738679275;
			}
			int largestId = -1;
			int currentId = 0;
			ids = new int[1495336643 * groupCount];
			if (version >= 7) {
				// Ids are delta-coded: deltas 0, 3, 1 give ids 0, 3, 4 and largestId 4, leaving
				// slots 1 and 2 unused in the per-group arrays.
				for (int i = 0; i < groupCount * 1495336643; ++i) {
					int delta = stream.readSmartUnsigned(505351119);
					currentId += delta;
					ids[i] = currentId;
					if (ids[i] > largestId) {
						largestId = ids[i];
					}
				}
			} else {
				for (int i = 0; i < 1495336643 * groupCount; ++i) {
					int delta = stream.readShortUnsignedF((short) 17256);
					currentId += delta;
					ids[i] = currentId;
					if (ids[i] > largestId) {
						largestId = ids[i];
					}
				}
			}
			slotCount = 1450633115 * (1 + largestId);
			fileRevisions = new int[193472147 * slotCount];
			if (hasFileData) {
				fileData = new byte[193472147 * slotCount][];
			}
			fileKeys = new int[193472147 * slotCount];
			fileCounts = new int[193472147 * slotCount];
			fileIdOffsets = new int[193472147 * slotCount][];
			fileCapacities = new int[193472147 * slotCount];
			// Slots with no group keep hash -1; each read hash is stored at its group's id before
			// the lookup table is built from the whole array.
			if (hasHashes) {
				hashes = new int[193472147 * slotCount];
				for (int i = 0; i < slotCount * 193472147; ++i) {
					hashes[i] = -1;
				}
				for (int i = 0; i < groupCount * 1495336643; ++i) {
					hashes[ids[i]] = stream.readIntLE(-1273647192);
				}
				groupNameTable = new IntHashMap(hashes);
			}
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				fileRevisions[ids[i]] = stream.readIntLE(-800004338);
			}
			if (hasFileData) {
				for (int i = 0; i < groupCount * 1495336643; ++i) {
					// Each group gets its own new 64-byte array filled from the stream.
					byte[] digestData = new byte[64];
					stream.readByteArray(digestData, 0, 64, 1014348282);
					fileData[ids[i]] = digestData;
				}
			}
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				fileKeys[ids[i]] = stream.readIntLE(461696832);
			}
			if (version >= 7) {
				for (int i = 0; i < groupCount * 1495336643; ++i) {
					fileCounts[ids[i]] = stream.readSmartUnsigned(-1545735724);
				}
				for (int i = 0; i < groupCount * 1495336643; ++i) {
					// File ids inside a group are delta-coded the same way; maxIndex starts at -1
					// so an empty group ends with capacity 0, equal to its count, and its offset
					// table is dropped.
					int groupId = ids[i];
					int count = fileCounts[groupId];
					int currentIndex = 0;
					int maxIndex = -1;
					fileIdOffsets[groupId] = new int[count];
					for (int j = 0; j < count; ++j) {
						int delta = stream.readSmartUnsigned(-1439609479);
						currentIndex += delta;
						fileIdOffsets[groupId][j] = currentIndex;
						if (fileIdOffsets[groupId][j] > maxIndex) {
							maxIndex = fileIdOffsets[groupId][j];
						}
					}
					// Deltas 0, 1, 1 give ids 0, 1, 2: capacity 3 equals count 3, so the table is
					// dropped. Deltas 0, 2 give ids 0, 2: capacity 3 against count 2 keeps it.
					fileCapacities[groupId] = 1 + maxIndex;
					// contiguous ids need no offset table
					if (1 + maxIndex == count) {
						fileIdOffsets[groupId] = null;
					}
				}
			} else {
				for (int i = 0; i < 1495336643 * groupCount; ++i) {
					fileCounts[ids[i]] = stream.readShortUnsignedF((short) 3509);
				}
				for (int i = 0; i < groupCount * 1495336643; ++i) {
					int groupId = ids[i];
					int count = fileCounts[groupId];
					int currentIndex = 0;
					int maxIndex = -1;
					fileIdOffsets[groupId] = new int[count];
					for (int j = 0; j < count; ++j) {
						int delta = stream.readShortUnsignedF((short) 11888);
						currentIndex += delta;
						fileIdOffsets[groupId][j] = currentIndex;
						if (fileIdOffsets[groupId][j] > maxIndex) {
							maxIndex = fileIdOffsets[groupId][j];
						}
					}
					fileCapacities[groupId] = 1 + maxIndex;
					// Same offset-table rule as the version 7 branch.
					if (count == 1 + maxIndex) {
						fileIdOffsets[groupId] = null;
					}
				}
			}
			if (hasHashes) {
				// Sized one past the largest group id so every id indexes it directly.
				subTableIds = new int[1 + largestId][];
				fileNameTables = new IntHashMap[1 + largestId];
				for (int i = 0; i < groupCount * 1495336643; ++i) {
					int groupId = ids[i];
					int fileCount = fileCounts[groupId];
					// Each row covers every id below the capacity, with -1 in gaps; each read hash
					// goes to the file id from fileIdOffsets, or to position j when that table was
					// dropped.
					subTableIds[groupId] = new int[fileCapacities[groupId]];
					for (int j = 0; j < fileCapacities[groupId]; ++j) {
						subTableIds[groupId][j] = -1;
					}
					for (int j = 0; j < fileCount; ++j) {
						int targetIndex;
						if (fileIdOffsets[groupId] != null) {
							targetIndex = fileIdOffsets[groupId][j];
						} else {
							targetIndex = j;
						}
						subTableIds[groupId][targetIndex] = stream.readIntLE(1143251377);
					}
					fileNameTables[groupId] = new IntHashMap(subTableIds[groupId]);
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mf.p(" + ')');
		}
	}

	/**
	 * Same parse as decodeIndex, step for step, but exceptions reach the caller unwrapped.
	 */
	void decodeIndexUnchecked(byte[] compressedData) {
		ByteStream stream = new ByteStream(Unpacker.decompress(compressedData, -1022553379));
		int version = stream.readUnsignedByte(-438436456);
		if (version < 5 || version > 7) {
			throw new RuntimeException();
		}
		if (version >= 6) {
			revision = stream.readIntLE(-290227553) * 820344407;
		} else {
			revision = 0;
		}
		int flags = stream.readUnsignedByte(-438436456);
		hasHashes = 0 != (flags & 1);
		hasFileData = 0 != (flags & 2);
		if (version >= 7) {
			groupCount = stream.readSmartUnsigned(1909595702) * 738679275;
		} else {
			groupCount = stream.readShortUnsignedF((short) 14422) * 738679275;
		}
		int largestId = -1;
		int currentId = 0;
		ids = new int[1495336643 * groupCount];
		if (version >= 7) {
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				int delta = stream.readSmartUnsigned(434620929);
				currentId += delta;
				ids[i] = currentId;
				if (ids[i] > largestId) {
					largestId = ids[i];
				}
			}
		} else {
			for (int i = 0; i < 1495336643 * groupCount; ++i) {
				int delta = stream.readShortUnsignedF((short) 1875);
				currentId += delta;
				ids[i] = currentId;
				if (ids[i] > largestId) {
					largestId = ids[i];
				}
			}
		}
		slotCount = 1450633115 * (1 + largestId);
		fileRevisions = new int[193472147 * slotCount];
		if (hasFileData) {
			fileData = new byte[193472147 * slotCount][];
		}
		fileKeys = new int[193472147 * slotCount];
		fileCounts = new int[193472147 * slotCount];
		fileIdOffsets = new int[193472147 * slotCount][];
		fileCapacities = new int[193472147 * slotCount];
		if (hasHashes) {
			hashes = new int[193472147 * slotCount];
			for (int i = 0; i < slotCount * 193472147; ++i) {
				hashes[i] = -1;
			}
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				hashes[ids[i]] = stream.readIntLE(1666813992);
			}
			groupNameTable = new IntHashMap(hashes);
		}
		for (int i = 0; i < groupCount * 1495336643; ++i) {
			fileRevisions[ids[i]] = stream.readIntLE(-752159441);
		}
		if (hasFileData) {
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				byte[] digestData = new byte[64];
				stream.readByteArray(digestData, 0, 64, 1014348282);
				fileData[ids[i]] = digestData;
			}
		}
		for (int i = 0; i < groupCount * 1495336643; ++i) {
			fileKeys[ids[i]] = stream.readIntLE(297531290);
		}
		if (version >= 7) {
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				fileCounts[ids[i]] = stream.readSmartUnsigned(-970962452);
			}
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				int groupId = ids[i];
				int count = fileCounts[groupId];
				int currentIndex = 0;
				int maxIndex = -1;
				fileIdOffsets[groupId] = new int[count];
				for (int j = 0; j < count; ++j) {
					int delta = stream.readSmartUnsigned(-496784512);
					currentIndex += delta;
					fileIdOffsets[groupId][j] = currentIndex;
					if (fileIdOffsets[groupId][j] > maxIndex) {
						maxIndex = fileIdOffsets[groupId][j];
					}
				}
				fileCapacities[groupId] = 1 + maxIndex;
				if (1 + maxIndex == count) {
					fileIdOffsets[groupId] = null;
				}
			}
		} else {
			for (int i = 0; i < 1495336643 * groupCount; ++i) {
				fileCounts[ids[i]] = stream.readShortUnsignedF((short) 4511);
			}
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				int groupId = ids[i];
				int count = fileCounts[groupId];
				int currentIndex = 0;
				int maxIndex = -1;
				fileIdOffsets[groupId] = new int[count];
				for (int j = 0; j < count; ++j) {
					int delta = stream.readShortUnsignedF((short) 14420);
					currentIndex += delta;
					fileIdOffsets[groupId][j] = currentIndex;
					if (fileIdOffsets[groupId][j] > maxIndex) {
						maxIndex = fileIdOffsets[groupId][j];
					}
				}
				fileCapacities[groupId] = 1 + maxIndex;
				if (count == 1 + maxIndex) {
					fileIdOffsets[groupId] = null;
				}
			}
		}
		if (hasHashes) {
			subTableIds = new int[1 + largestId][];
			fileNameTables = new IntHashMap[1 + largestId];
			for (int i = 0; i < groupCount * 1495336643; ++i) {
				int groupId = ids[i];
				int fileCount = fileCounts[groupId];
				subTableIds[groupId] = new int[fileCapacities[groupId]];
				for (int j = 0; j < fileCapacities[groupId]; ++j) {
					subTableIds[groupId][j] = -1;
				}
				for (int j = 0; j < fileCount; ++j) {
					int targetIndex;
					if (fileIdOffsets[groupId] != null) {
						targetIndex = fileIdOffsets[groupId][j];
					} else {
						targetIndex = j;
					}
					subTableIds[groupId][targetIndex] = stream.readIntLE(-1739767143);
				}
				fileNameTables[groupId] = new IntHashMap(subTableIds[groupId]);
			}
		}
	}

	/**
	 * Rejects data before parsing: the CRC over all compressed bytes must match expectedCrc, and a
	 * non-null expectedDigest must be 64 bytes equal to the digest computed over the data. A null
	 * expectedDigest skips that check and leaves digest unset.
	 */
	IndexData(byte[] compressedData, int expectedCrc, byte[] expectedDigest) {
		try {
			crc = -194608675 * ByteChecksum.computeHash(compressedData, compressedData.length, 2120475211);
			if (expectedCrc != -1801593227 * crc) {
				throw new RuntimeException();
			}
			if (expectedDigest != null) {
				if (64 != expectedDigest.length) {
					throw new RuntimeException();
				}
				digest = ScriptConstants.computeHash(compressedData, 0, compressedData.length, (byte) 114);
				for (int i = 0; i < 64; ++i) {
					if (digest[i] != expectedDigest[i]) {
						throw new RuntimeException();
					}
				}
			}
			decodeIndex(compressedData, 2129568710);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mf.<init>(" + ')');
		}
	}

	/**
	 * Returns -1 unless the slot's settings have the flag for tableSlot or an onOpListener is set;
	 * otherwise returns the modelIds entry at tableSlot, or -1 when modelIds is null or too short.
	 */
	static int getModelIndex(SlotTable slot, int tableSlot, byte ignored) {
		try {
			if (!client.getSlotSettings(slot).hasFlagW(tableSlot, 291343045) && null == slot.onOpListener) {
				return -1;
			}
			return null != slot.modelIds && slot.modelIds.length > tableSlot ? slot.modelIds[tableSlot] : -1;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mf.mw(" + ')');
		}
	}

	static final void updateLayer(ScriptState scriptState, byte ignored) {
		try {
			// A running state branches on readyList, otherwise on pendingList.
			WidgetSlot slot = scriptState.running ? scriptState.readyList : scriptState.pendingList;
			OpHandlers.branchOnName(slot.slot, slot.index, scriptState, (byte) 2);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mf.fw(" + ')');
		}
	}
}
