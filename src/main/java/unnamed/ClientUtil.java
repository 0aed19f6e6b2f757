/*
 * Static client helpers: a shared canvas, two constants, script handlers that read a value off a
 * ScriptState int stack and write a derived value back, and a flagging check on a SlotTable.
 */
package unnamed;

import java.awt.Canvas;

public class ClientUtil {

	public static Canvas gameCanvas;
	public static final int FLAG_VALUE = 1;
	public static final int MAX_WIDGET_INDEX = 802;

	/**
	 * Construction always throws Error, which the RuntimeException handler does not catch.
	 */
	ClientUtil()
		throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ly.<init>(" + ')');
		}
	}

	static final void pushItemField(ScriptState state, int dummy) {
		try {
			// Reads a widget id from the stack and writes a value derived from that widget's
			// rawTypeId back to the stack.
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 12098);
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = widget.rawTypeId * 671536831;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ly.rm(" + ')');
		}
	}

	static final void pushDaysSinceEpoch(ScriptState state, int dummy) {
		try {
			long timestamp = Clock.getTimeWithOffset(-1605937377);
			// The long division runs before the int cast, and the offset is subtracted after it.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int) (timestamp / 86400000L) - 11745;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ly.ape(" + ')');
		}
	}

	public static void markFlagged(SlotTable slotTable, byte dummy) {
		try {
			// Sets the flag at the table's hashB4 position only when the scaled lastCycle equals
			// the table's scaled hashInt3.
			if (client.lastCycle * 197192479 == -1748138373 * slotTable.hashInt3) {
				client.slotFlags[slotTable.hashB4 * -1002542377] = true;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ly.ln(" + ')');
		}
	}

	static final void pushNpcField(ScriptState scriptState, int dummy) {
		try {
			int index = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
			scriptState.intStack[(scriptState.stackPointer -= 795909107) * 291343045 - 1] = -1394232007 * client.players[index].sceneId;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ly.aad(" + ')');
		}
	}
}
