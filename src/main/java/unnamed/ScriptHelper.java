/*
 * Turns a PlayerStateType and a value into display text, and copies a 24-byte host key from a file
 * into a stream. It also holds static handlers that pop operands from a ScriptState and act on
 * widgets, settings or the world map. The three format methods share one body: ZERO, HALF_T, SEVEN
 * and ELEVEN look up a registry entry by ids[0] and ask it for a string, TOP and TEN return a
 * loaded record's name, and any other type yields null. A world map filter and a player update
 * length check complete the class.
 */
package unnamed;

import java.io.IOException;

public class ScriptHelper implements TextFormatter {

	@Override
	public String formatDurationC(PlayerStateType type, int[] ids, long value) {
		try {
			if (type == PlayerStateType.ZERO) {
				return ValueType.typeRegistry.lookup(ids[0], (byte) 1).getString((int) value, (byte) 123);
			}
			if ((PlayerStateType.TOP == type) || (PlayerStateType.TEN == type)) {
				return Drawable2.sharedBuffer.loadRecord((int) value, -1356731326).name;
			}
			if ((type == PlayerStateType.HALF_T) || (PlayerStateType.SEVEN == type) || (PlayerStateType.ELEVEN == type)) {
				return ValueType.typeRegistry.lookup(ids[0], (byte) 1).getString((int) value, (byte) 29);
			}
			// Null means the type is not handled, so callers must expect it.
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kh.p(" + ')'));
		}
	}

	@Override
	public String formatDurationB(PlayerStateType type, int[] ids, long value) {
		if (type == PlayerStateType.ZERO) {
			return ValueType.typeRegistry.lookup(ids[0], (byte) 1).getString((int) value, (byte) 87);
		}
		if ((PlayerStateType.TOP == type) || (PlayerStateType.TEN == type)) {
			return Drawable2.sharedBuffer.loadRecord((int) value, -1871178213).name;
		}
		if ((type == PlayerStateType.HALF_T) || (PlayerStateType.SEVEN == type) || (PlayerStateType.ELEVEN == type)) {
			return ValueType.typeRegistry.lookup(ids[0], (byte) 1).getString((int) value, (byte) 98);
		}
		return null;
	}

	@Override
	public String formatDurationA(PlayerStateType type, int[] ids, long value) {
		if (type == PlayerStateType.ZERO) {
			return ValueType.typeRegistry.lookup(ids[0], (byte) 1).getString((int) value, (byte) 120);
		}
		if ((PlayerStateType.TOP == type) || (PlayerStateType.TEN == type)) {
			return Drawable2.sharedBuffer.loadRecord((int) value, -730979720).name;
		}
		if ((type == PlayerStateType.HALF_T) || (PlayerStateType.SEVEN == type) || (PlayerStateType.ELEVEN == type)) {
			return ValueType.typeRegistry.lookup(ids[0], (byte) 1).getString((int) value, (byte) 40);
		}
		return null;
	}

	/**
	 * Always writes exactly 24 bytes to the stream, rereading the key file from its start on each
	 * call.
	 */
	public static void fillHostKey(ByteStream stream, int i) {
		try {
			byte[] hostKey = new byte[24];
			try {
				// Seeking to 0 first makes every call read the same 24 bytes, whatever position
				// earlier reads left the file at.
				ArraySorter.keyFile.seek(0L);
				ArraySorter.keyFile.readFully(hostKey, (short) 9485);
				int index = 0;
				while ((index < 24) && (0 == hostKey[index])){
					index++;
				}
				// Throwing here sends the no-nonzero-byte case into the same catch block as a
				// failed read.
				if (index >= 24) {
					throw new IOException();
				}
			} catch (Exception exception) {
				// unreadable or all-zero key: fall back to all -1 bytes
				for(int j = 0; j < 24; j++) {
					hostKey[j] = -1;
				}
			}
			stream.writeByteArray(hostKey, 0, 24, (byte) -64);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kh.k(" + ')'));
		}
	}

	/**
	 * Pops a widget id and runs Draw.executeForWidget with that widget and modelCaches[id >> 16],
	 * the same pattern the neighbouring handlers use.
	 */
	static final void executeSetEntry(ScriptState state, short i) {
		try {
			int id = state.intStack[(state.stackPointer -= (-795909107)) * 291343045];
			Draw.executeForWidget(SceneObjectList.getWidgetById(id, (short) 29905),
					SlotTable.modelCaches[id >> 16], state, 1957186985);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kh.de(" + ')'));
		}
	}

	/**
	 * Pops a widget id and hands the widget, modelCaches[id >> 16] and the state to
	 * ComponentInput.setStringArg.
	 */
	static final void executePlayerHead(ScriptState state, int i) {
		try {
			int id = state.intStack[(state.stackPointer -= (-795909107)) * 291343045];
			ComponentInput.setStringArg(SceneObjectList.getWidgetById(id, (short) 7143),
					SlotTable.modelCaches[id >> 16], state, 2007792876);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kh.ph(" + ')'));
		}
	}

	/**
	 * Pushes 1 when displayOption's value equals 1, otherwise 0.
	 */
	static final void pushIsDisplayOn(ScriptState state, int i) {
		try {
			state.intStack[((state.stackPointer -= (795909107)) * 291343045) - 1] = ((ClientSettings.networkSender.displayOption.getValue((byte) 28)) == 1) ? 1 : 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kh.aoq(" + ')'));
		}
	}

	/**
	 * Pops an id and passes it to TileLocation.applyToWorld unless it is -1, in which case nothing
	 * happens.
	 */
	static final void closeInterface(ScriptState state, int i) {
		try {
			int id = state.intStack[(state.stackPointer -= (-795909107)) * 291343045];
			if (-1 != id) {
				TileLocation.applyToWorld(id, (short) 14734);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kh.ass(" + ')'));
		}
	}
	
	/**
	 * Returns true only when every check passes. The definition must be present and visible, and
	 * its condition must hold against the world map variables. markerCache must have no entry for
	 * its width key, and labelCache none for its priority key. For a named definition, brightness
	 * 0, 1 or 2 must not be hidden by the matching WorldMap flag. Unnamed definitions skip the
	 * brightness filter, and other brightness values are never filtered.
	 */
	static boolean isRemovable(LocationDefinition definition, int i) {
		try {
			if (null == definition) {
				return false;
			}
			if (!definition.visible) {
				return false;
			}
			if (!definition.testCondition(WorldMap.varDomain, WorldMap.varValues, -1902729949)) {
				return false;
			}
			if (null != WorldMap.markerCache.get(-554482589 * definition.width)) {
				return false;
			}
			if (null != WorldMap.labelCache.get((-1694997093 * definition.priority))) {
				return false;
			}
			if (null != definition.name) {
				if ((0 == (-1644841959 * definition.brightness)) && (WorldMap.hideTypeZero)) {
					return false;
				}
				if ((1 == (-1644841959 * definition.brightness)) && (WorldMap.hideTypeOne)) {
					return false;
				}
				if ((2 == (-1644841959 * definition.brightness)) && (WorldMap.hideTypeTwo)) {
					return false;
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("kh.dx(" + ')'));
		}
	}

	/**
	 * Resets extendedCount, then runs both readers on the buffer. Afterwards the position must
	 * equal expectedLength exactly; for example, position 120 against 118 throws a
	 * RuntimeException with the message "120 118", which is then wrapped.
	 */
	static final void verifyPacketLength(BitBuffer buffer, int expectedLength, int j) {
		try {
			PlayerSync.extendedCount = 0;
			RecordCodec.sortPlayerSlots(buffer, -2073201970);
			RenderModeKind.readPlayerUpdates(buffer, 1439713781);
			if ((buffer.position * 1507541229) != expectedLength) {
				throw new RuntimeException(((buffer.position * 1507541229) + " " + expectedLength));
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("kh.w(" + ')'));
		}
	}

	/**
	 * Pops a string, and when readIntArrayOperand returns non-null for it, drops the last
	 * character before building handlerArgs. decodedFlag is set in both cases.
	 */
	static final void setTextWithTrim(SlotTable slot, EntryTable table, ScriptState state, int i) {
		try {
			String string = ((String) state.objectStack[(state.mark -= (306091383)) * -644688825]);
			if (PlacementMode.readIntArrayOperand(string, state, (byte) -53) != null) {
				string = string.substring(0, (string.length()) - 1);
			}
			slot.handlerArgs = ItemDef.buildArgs(string, state, (byte) -29);
			slot.decodedFlag = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("kh.ot(" + ')'));
		}
	}
}
