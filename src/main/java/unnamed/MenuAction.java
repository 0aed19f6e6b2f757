/*
 * Defines a node that stores a byte type code and links to a parent, an owner, listeners and
 * entities, alongside static script handlers that act on a ScriptState's stacks. The handlers
 * share one pattern: each takes an int from the stack position given by stackPointer times a
 * constant, or picks readyList or pendingList by the running flag, then hands the value to another
 * subsystem.
 */
package unnamed;

import java.util.Arrays;

public class MenuAction {

	public DecorEntity listeners;
	public MenuAction parent;
	public SceneEntity status;
	public ObjectEntity primary;
	public ObjectEntity secondary;
	public byte type;
	public PooledNode2 owner;
	short counter;
	short index;
	public DecorEntity listener;
	short flagsA;
	short limit;
	StaticEntity cache;

	public MenuAction(int type) {
		try {
			// The cast keeps only the low 8 bits, so 200 is stored as -56.
			this.type = (byte)type;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.<init>(" + ')');
		}
	}

	static final void pushWorldState(ScriptState state, byte dummy) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = BaseRenderer.localPlayer.combatLevel * -1217975539;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.vy(" + ')');
		}
	}

	public static boolean isMovementType(int type, int dummy) {
		try {
			// Only 1, 3 and 5 are true; 2 or 4 give false.
			return type == 1 || 3 == type || type == 5;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.f(" + ')');
		}
	}

	public static void fillPackets(Npc entity, int value, int mode, int dummy) {
		try {
			int[] values = new int[4];
			// All four slots get the same value before Layer.setValues sees them.
			Arrays.fill(values, 0, values.length, value);
			Layer.setValues(entity, values, mode, false, -1643175420);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.hd(" + ')');
		}
	}

	static final void openMenu(ScriptState state, int dummy) {
		try {
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// The top 16 bits of the widget id pick the model cache; for example 0x00030007
			// selects modelCaches[3].
			CacheProvider.popBooleanFlag(SceneObjectList.getWidgetById(widgetId, (short) 18623), SlotTable.modelCaches[widgetId >> 16], state, 1089949221);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.eo(" + ')');
		}
	}

	static final void fireTrigger(ScriptState state, byte dummy) {
		try {
			WidgetSlot slot = state.running?state.readyList:state.pendingList;
			ClientState.executeCommand(slot.slot, slot.index, state, (byte) 2);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.fd(" + ')');
		}
	}

	static final void playSound(ScriptState state, int dummy) {
		try {
			NullPacketHandler.sendSlotRequest(state.intStack[(state.stackPointer -= -795909107) * 291343045], (byte) 2);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.zb(" + ')');
		}
	}

	static final void handleClick(ScriptState state, byte dummy) {
		try {
			WidgetSlot slot = state.running?state.readyList:state.pendingList;
			ClientUtils2.applyObjectDef(slot.slot, slot.index, true, 1, state, -427614836);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.hx(" + ')');
		}
	}

	static final void showDialog(ScriptState state, byte dummy) throws TextComparator {
		try {
			state.stackPointer -= -1591818214;
			int value = state.intStack[291343045 * state.stackPointer];
			// The same value is used for all three coordinates, and the vector is released only
			// after apply has used it.
			Vec3 vec = Vec3.obtainXyz(value, value, value);
			AnimatedSprite.sharedInstance.apply(vec, 739260584);
			vec.release2();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "re.ajt(" + ')');
		}
	}

}
