/*
 * Holds script opcode constants and static client helpers. One builds and sends a chat packet on
 * the selected connection. Several are script handlers that pop or push values on a ScriptState
 * int stack, and two more set shared static state or read a calendar field.
 */
package unnamed;

public class ScriptOpcodes2 {

	static final int OPCODE_5 = 5;
	static final int OPCODE_4 = 4;
	static final int OPCODE_1 = 1;
	static final int OPCODE_12 = 12;
	static final int OPCODE_17 = 17;
	static final int OPCODE_15 = 15;
	static final int OPCODE_9 = 9;
	static final int OPCODE_8 = 8;
	static final int OPCODE_10 = 10;
	static final int OPCODE_14 = 14;
	static final int OPCODE_2 = 2;

	static final int OPCODE_16 = 16;
	static final int OPCODE_3 = 3;
	static final int OPCODE_13 = 13;
	static final int OPCODE_11 = 11;

	static final int OPCODE_7 = 7;
	static final int OPCODE_6 = 6;

	ScriptOpcodes2()
		throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.<init>(" + ')');
		}
	}

	static void sendServerMessage(String player, String message, String body, boolean clan, boolean isClan, int dummy) {
		try {
			ConnectionManager conn = NameHash.selectClientSlot(690677953);
			// With no stream, nothing is built or sent and the call returns quietly.
			if (conn.getStream(608999876) != null) {
				RecyclableBuffer pkt = RecyclableBuffer.create(PacketType.SEND_CHAT, conn.cipher, (byte) 117);
				// The size written first is the sum of ToggleState3.lengthPlusOne for all three
				// strings plus one, so it must stay in step with the fields written after it.
				pkt.buffer.writeByte(ToggleState3.lengthPlusOne(player, 1490574205) + ToggleState3.lengthPlusOne(message, 1658588009) + ToggleState3.lengthPlusOne(body, 1752521203) + 1, 555250316);
				pkt.buffer.writeString(player, (byte) 20);
				pkt.buffer.writeString(message, (byte) 21);
				pkt.buffer.writeString(body, (byte) 127);
				// Bit 0 carries clan and bit 1 isClan, so both true gives 3 and neither gives 0.
				int pkt_f = 0;
				if (clan) {
					pkt_f |= 1;
				}
				if (isClan) {
					pkt_f |= 2;
				}
				pkt.buffer.writeFlags(pkt_f, -1811772167);
				conn.send(pkt, (byte) -74);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.v(" + ')');
		}
	}

	static final void runScriptEvent(ScriptState state, int dummy) {
		try {
			// A running state takes its slot and index from readyList, otherwise from pendingList.
			WidgetSlot event = state.running ? state.readyList : state.pendingList;
			ItemListAdapter.setStringField(event.slot, event.index, state, 1336096077);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.jz(" + ')');
		}
	}

	static final void runScriptCommand(ScriptState state, int dummy) {
		try {
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// As in OpcodeTable2.runClientScript, the upper 16 bits of the id pick the model cache
			// group.
			LightLevelSource.setStackValue(SceneObjectList.getWidgetById(widgetId, (short) 11321), SlotTable.modelCaches[widgetId >> 16], state, (byte) 31);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.jb(" + ')');
		}
	}

	static final void pushTransformedInt(ScriptState state, int dummy) {
		try {
			int chatIdx = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = CacheResource.defaultLoader.resolve(chatIdx, (byte) 4);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.uf(" + ')');
		}
	}

	static final void pushBoolFromCheck(ScriptState state, int dummy) {
		try {
			// Pushes 1 only for status 1; any other status pushes 0.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.checkOption.getStatus((byte) 57) == 1 ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.aor(" + ')');
		}
	}

	static final void pushHasTarget(ScriptState state, int dummy) {
		try {
			// The cast fails unless the cursor is an NpcModelHolder, and the handler then rethrows
			// it wrapped. A definition with childIds is swapped for its resolved variant, which
			// may be null, and the pushed flag reports whether one remains.
			ModelDefinition def = ((NpcModelHolder) state.cursor).model;
			if (null != def.childIds) {
				def = def.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1129884597);
			}

			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = def != null ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.aum(" + ')');
		}
	}

	static void setPlayerName(String name, int dummy) {
		try {
			LocDef.sharedCache = CameraState.defaultState;
			BitFieldOps.tag = name;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.a(" + ')');
		}
	}

	public static int getCalendarField(long millis) {
		try {
			// The date must be set first, because field 1 is then read from the shared calendar.
			ViewportManager.setDateMillis(millis);
			return CalendarHolder.calendar.get(1);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "lx.n(" + ')');
		}
	}
}
