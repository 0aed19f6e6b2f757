/*
 * Holds opcode constants plus static setup and script helpers. getMaxSlot computes and caches the
 * largest ItemKind id. initArchives installs the shared archive stores and sizes the per-group
 * model arrays. initKeyMap fills fixed entries of ComponentCanvas.keyMap, and the two handlers
 * read a widget id or a writer count for the script stack. initArchives must run before
 * runClientScript, which indexes SlotTable.modelCaches.
 */
package unnamed;

public class OpcodeTable2 {

	public static final int OP_29 = 29;
	public static final int OP_8 = 8;
	public static final int OP_17 = 17;
	public static final int OP_6 = 6;
	public static final int OP_5 = 5;
	public static final int OP_11 = 11;
	public static final int OP_26 = 26;
	public static final int OP_25 = 25;
	public static final int OP_13 = 13;
	public static final int OP_10 = 10;
	public static final int OP_27 = 27;
	public static final int OP_23 = 23;
	public static final int OP_4 = 4;
	public static final int OP_16 = 16;
	public static final int OP_9 = 9;

	public static final int OP_2 = 2;
	public static final int OP_1 = 1;
	public static final int OP_20 = 20;
	public static final int OP_24 = 24;
	public static final int OP_21 = 21;
	public static final int OP_22 = 22;
	public static final int OP_7 = 7;
	public static final int OP_3 = 3;
	public static final int OP_28 = 28;
	public static final int OP_14 = 14;
	public static final int OP_19 = 19;

	/**
	 * Construction always throws Error, which the RuntimeException handler does not catch.
	 */
	OpcodeTable2()
		throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lz.<init>(" + ')');
		}
	}

	public static int getMaxSlot(int dummy) {
		try {
			// The scan runs only while the scaled maxId reads -1; afterwards the stored value is
			// returned directly.
			if (-853303031 * ItemKind.maxId == -1) {
				ItemKind[] kinds = ActionType.getFlagsFor(1688039490);

				for (int i = 0; i < kinds.length; i++) {
					ItemKind kind = kinds[i];
					if (kind.id * 59015565 > ItemKind.maxId * -853303031) {
						ItemKind.maxId = kind.id * 1016688997;
					}
				}

				// Applied once after the scan, even when kinds is empty and maxId still holds its
				// starting value.
				ItemKind.maxId -= 22921927;
			}

			return -853303031 * ItemKind.maxId;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lz.q(" + ')');
		}
	}

	static final void runClientScript(ScriptState state, int dummy) {
		try {
			int clientIdx = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// The upper 16 bits of the id select the model cache group, so 0x00050003 uses
			// SlotTable.modelCaches[5].
			ModelData6.loadCameraState(SceneObjectList.getWidgetById(clientIdx, (short) 22952), SlotTable.modelCaches[clientIdx >> 16], state, (byte) 0);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lz.dm(" + ')');
		}
	}

	static final void pushLastRecordX(ScriptState state, int dummy) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.writer.count * -138273565;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lz.zp(" + ')');
		}
	}

	public static void initArchives(ArchiveCache data, ArchiveCache scratch, ArchiveCache named, ArchiveCache named2, byte flag) {
		try {
			UrlResource.sharedStore = data;
			RegionSyncTask.scratchBuffer = scratch;
			SlotTable.spriteArchive = named;
			// Both arrays are sized by the same group count, so an index valid for one is valid
			// for the other.
			SlotTable.modelCaches = new EntryTable[UrlResource.sharedStore.getGroupCountSimple(-2058097957)];
			SlotTable.modelLoaded2 = new boolean[UrlResource.sharedStore.getGroupCountSimple(-2058097957)];
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lz.p(" + ')');
		}
	}

	static void initKeyMap(int dummy) {
		try {
			// Overwrites only these 12 slots and leaves the rest of keyMap as it was; the array
			// must be longer than 520.
			ComponentCanvas.keyMap[44] = 71;
			ComponentCanvas.keyMap[45] = 26;
			ComponentCanvas.keyMap[46] = 72;
			ComponentCanvas.keyMap[47] = 73;
			ComponentCanvas.keyMap[59] = 57;
			ComponentCanvas.keyMap[61] = 27;
			ComponentCanvas.keyMap[91] = 42;
			ComponentCanvas.keyMap[92] = 74;
			ComponentCanvas.keyMap[93] = 43;
			ComponentCanvas.keyMap[192] = 28;
			ComponentCanvas.keyMap[222] = 58;
			ComponentCanvas.keyMap[520] = 59;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lz.i(" + ')');
		}
	}
}
