/*
 * Loads groups of SlotTable entries from the shared store into an EntryTable and decodes a
 * fixed-layout record into an immutable EntityDefinition2. It also holds several static script
 * handlers that pop operands from and push results to a ScriptState's int stack. As a
 * RecordSource, every ActionType getter returns OPAQUE whatever it is asked. The two decode
 * methods read the same fields in the same order and differ only in the extra constant arguments
 * they pass to the stream readers. The int fields hold the decoded number times a per-field
 * constant, so raw field values should not be compared directly with decoded numbers.
 */
package unnamed;

public class EntityDefinition2 implements RecordSource{
	
	/**
	 * Returns null without touching table while the group is not ready, so a caller can retry
	 * later. A passed-in table keeps its entries array and any slots already decoded, and only
	 * null slots are fetched, so repeated calls fill in files that were missing before. A group
	 * with zero files always gets an empty array, even when a table is given. When count is above
	 * zero and a table is given, its entries array must already have at least count slots. The
	 * enabled flag is stored in hidden either way.
	 */
	static EntryTable loadModelGroup(int groupId, int[] keys, EntryTable table, boolean enabled, byte b) {
        try {
            if (!UrlResource.sharedStore.isGroupReady(groupId, 1300923019)) {
                return null;
            }
            int count = UrlResource.sharedStore.getFileCount(groupId, (byte) -14);
            SlotTable[] slots;
            if (count == 0) {
                slots = new SlotTable[0];
            } else if (table == null) {
                slots = new SlotTable[count];
            } else {
                slots = table.entries;
            }
            if (table == null) {
                table = new EntryTable(enabled, slots);
            } else {
                table.entries = slots;
                table.hidden = enabled;
            }
            for (int index = 0; index < count; index++) {
                if (table.entries[index] == null) {
                    // A null result leaves this slot null, so a later call tries the file again.
                    byte[] data = UrlResource.sharedStore.getFile(groupId, index, keys, -99960837);
                    if (null != data) {
                        table.entries[index] = new SlotTable();
                        (table.entries[index]).uid = ((groupId << 16) + index) * -606139305;
                        (table.entries[index]).decode(new ByteStream(data),(byte) -48);
                    }
                }
            }
            return table;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("kf.g(" + ')'));
        }
    }
	
	public final int sizeX;
	public final Alignment kind;
	public final int sizeY;
	public final int sizeZ;
	public final SlotLayout type;
	public final int widthCount;
	public final int heightCount;
	public final int depthCount;
	public final int layerCount;
	public final int offsetCount;
	public final boolean solidFlag;

	/**
	 * Reads one record in a fixed order: three unsigned bytes (sizeX, an Alignment index, a
	 * SlotLayout index), two signed shorts, two unsigned shorts, three readIntLE ints and a flag
	 * byte. The second and third bytes index the arrays from getModes and getKinds, so a byte
	 * beyond their length throws ArrayIndexOutOfBoundsException.
	 */
	public static EntityDefinition2 decodeEntry(ByteStream stream) {
		int sizeX = stream.readUnsignedByte(-438436456);
		Alignment kind = ModeRegistry.getModes(1184166875)[stream.readUnsignedByte(-438436456)];
		SlotLayout type = ModelGroup.getKinds((byte) 86)[stream.readUnsignedByte(-438436456)];
		int sizeY = stream.readSignedShortG((byte) -124);
		int widthCount = stream.readSignedShortG((byte) -82);
		int heightCount = stream.readShortUnsignedF((short) 26718);
		int sizeZ = stream.readShortUnsignedF((short) 8883);
		int depthCount = stream.readIntLE(646186386);
		int layerCount = stream.readIntLE(-148477021);
		int offsetCount = stream.readIntLE(456307367);
		// Only a byte equal to 1 sets the flag; 0, 2 or any other value gives false.
		boolean bool = stream.readUnsignedByte(-438436456) == 1;
		return new EntityDefinition2(sizeX, kind, type, sizeY, widthCount, heightCount, sizeZ, depthCount, layerCount, offsetCount, bool);
	}

	@Override
	public ActionType getTertiary() {
		return ActionType.OPAQUE;
	}

	@Override
	public ActionType getSecondary() {
		return ActionType.OPAQUE;
	}

	@Override
	public ActionType getPrimary() {
		return ActionType.OPAQUE;
	}

	@Override
	public ActionType getByIndex(int i) {
		try {
			return ActionType.OPAQUE;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("kf.w(" + ')'));
		}
	}

	/**
	 * Each int field is its argument times its own constant, wrapping on overflow, while kind,
	 * type and solidFlag are stored as given.
	 */
	EntityDefinition2(int sizeX, Alignment kind, SlotLayout types, int sizeY, int widthCount, int heightCount, int sizeZ, int depthCount, int layerCount, int offsetCount,
					  boolean bool) {
		try {
			this.sizeX = sizeX * 616850747;
			this.kind = kind;
			this.type = types;
			this.sizeY = sizeY * 1224464557;
			this.widthCount = widthCount * 1625704381;
			this.heightCount = heightCount * -1356559571;
			this.sizeZ = sizeZ * 1178233713;
			this.depthCount = depthCount * -60971599;
			this.layerCount = layerCount * 1859960281;
			this.offsetCount = offsetCount * 1331190317;
			this.solidFlag = bool;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("kf.<init>(" + ')'));
		}
	}

	/**
	 * Reads exactly the fields decodeEntry reads, in the same order, so records decoded by either
	 * method line up field for field.
	 */
	public static EntityDefinition2 decodeEntryLegacy(ByteStream stream) {
		int sizeX = stream.readUnsignedByte(-438436456);
		Alignment kind = ModeRegistry.getModes(451926702)[stream.readUnsignedByte(-438436456)];
		SlotLayout type = ModelGroup.getKinds((byte) 16)[stream.readUnsignedByte(-438436456)];
		int sizeY = stream.readSignedShortG((byte) -7);
		int widthCount = stream.readSignedShortG((byte) -59);
		int heightCount = stream.readShortUnsignedF((short) 14524);
		int sizeZ = stream.readShortUnsignedF((short) 16821);
		int depthCount = stream.readIntLE(351359791);
		int layerCount = stream.readIntLE(-1896404362);
		int offsetCount = stream.readIntLE(-1343029535);
		boolean bool = stream.readUnsignedByte(-438436456) == 1;
		return new EntityDefinition2(sizeX, kind, type, sizeY, widthCount, heightCount, sizeZ, depthCount, layerCount, offsetCount, bool);
	}

	/**
	 * Writes 0 using the push form seen throughout these handlers: the pointer adjustment followed
	 * by a trailing -1. The matching pop form uses the opposite-signed adjustment and has no -1.
	 */
	static final void clearStackSlot(ScriptState state, byte b) {
		try {
			state.intStack[((state.stackPointer -= (795909107)) * 291343045) - 1] = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kf.wu(" + ')'));
		}
	}

	/**
	 * Pops one value, passes it through ContactSolver.linkedId and pushes the result into the
	 * freed slot, so the net stack depth does not change.
	 */
	static final void pushTransformed(ScriptState state, byte b) {
		try {
			state.stackPointer -= (-795909107);
			int value = state.intStack[state.stackPointer * 291343045];
			state.intStack[((state.stackPointer -= (795909107)) * 291343045) - 1] = ContactSolver.linkedId(value, (byte) 51);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kf.aei(" + ')'));
		}
	}

	/**
	 * Pushes two ints: first activeSlot's new value (the modeOption setting times a constant, then
	 * times another when pushed), then the status value. After the pushes it clears LayerWriter,
	 * refreshes the world view, sends a packet and sets clientInfoSent to false.
	 */
	static final void resetClientState(ScriptState state, int i) {
		try {
			// The status is read before any of the side effects below, so the pushed value
			// reflects the state from before the refresh.
			int value = ClientStateManager.readStatusValue();
			state.intStack[((state.stackPointer -= (795909107)) * 291343045) - 1] = ((ClientStateManager.activeSlot = (ClientSettings.networkSender.modeOption
					.getValue((byte) 79)
					* -393095363))
					* -939247595);
			state.intStack[((state.stackPointer -= (795909107)) * 291343045) - 1] = value;
			LayerWriter.clear(435832298);
			client.worldView.refresh((byte) 77);
			TargetCalculator.sendPacket(1910230878);
			client.clientInfoSent = false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("kf.asy(" + ')'));
		}
	}

	/**
	 * Pops a widget id, resolves the widget and lets ClientCommands.pushTilePosition push its
	 * result onto the same state.
	 */
	static final void invokeCommand(ScriptState state, byte b) {
		try {
			ClientCommands.pushTilePosition(SceneObjectList.getWidgetById(
					state.intStack[(state.stackPointer -= (-795909107)) * 291343045], (short) 14904), state,
					1409989254);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("kf.qi(" + ')'));
		}
	}
}
