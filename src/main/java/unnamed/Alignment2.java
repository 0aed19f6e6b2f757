/*
 * Defines three fixed Alignment2 constants, each storing its constructor argument multiplied by a
 * constant, and exposes that id through the IndexedValue accessors, each of which returns the
 * stored field times a second constant. The static script handlers read operands from a
 * ScriptState int stack and pass them to widget, model-cache and sprite helpers.
 */
package unnamed;

public class Alignment2 implements IndexedValue {
	static int counter;
	static final Alignment2 LEFT;
	/**
	 * CENTER is built in its field initializer with 0, while LEFT (1) and RIGHT (2) are assigned
	 * in the static block, so the constants are created in the order CENTER, LEFT, RIGHT.
	 */
	static final Alignment2 CENTER = new Alignment2(0);
	final int id;
	static final Alignment2 RIGHT;

	/**
	 * Each call returns a new array in the order RIGHT, LEFT, CENTER rather than
	 * constructor-argument order, so callers can modify it without touching the constants.
	 */
	public static Alignment2[] values() {
		return new Alignment2[]{RIGHT, LEFT, CENTER};
	}

	@Override
	public int getValue(int index) {
		try {
			return 1279287231 * this.id;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sl.w(" + ')');
		}
	}

	@Override
	public int getId() {
		return 1279287231 * this.id;
	}

	Alignment2(int value) {
		try {
			this.id = value * -588017601;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sl.<init>(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return 1279287231 * this.id;
	}

	@Override
	public int getCode() {
		return 1279287231 * this.id;
	}

	public static Alignment2[] allValues() {
		return new Alignment2[]{RIGHT, LEFT, CENTER};
	}

	public static Alignment2[] copyValues() {
		return new Alignment2[]{RIGHT, LEFT, CENTER};
	}

	static final void scriptCallA(ScriptState state, byte unused) {
		try {
			// Moves the stack pointer down one entry and reads it as a widget id; id >> 16 picks
			// the model cache from the id's high bits.
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			ClientUtils2.applyObjectDef(SceneObjectList.getWidgetById(id, (short)17284), SlotTable.modelCaches[id >> 16], true, 1, state, 297480951);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sl.hs(" + ')');
		}
	}

	static final void scriptFadeColor(ScriptState state, int unused) throws TextComparator {
		try {
			state.stackPointer -= 1111330868;
			float x = (float)state.intStack[state.stackPointer * 291343045];
			float y = (float)state.intStack[1 + state.stackPointer * 291343045];
			float z = (float)state.intStack[state.stackPointer * 291343045 + 2];
			// The four operands sit in consecutive slots from the new stack pointer, and only the
			// fourth is divided by 1000, so a pushed 1500 becomes a duration of 1.5F.
			float duration = (float)state.intStack[state.stackPointer * 291343045 + 3] / 1000.0F;
			Vec3 pos = Vec3.obtainXyz(x, y, z);
			AnimatedSprite.sharedInstance.moveTo(pos, duration, (byte)7);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sl.akf(" + ')');
		}
	}

	static final void scriptSetWidget(ScriptState state, byte unused) {
		try {
			// Uses readyList while the state is running and pendingList otherwise.
			WidgetSlot slot = state.running?state.readyList:state.pendingList;
			PacketHandlerFactory.updateEntityPosition(slot.slot, slot.index, state, -453813788);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sl.ic(" + ')');
		}
	}

	static final void scriptCallB(ScriptState state, byte unused) {
		try {
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			ConnectionManager.applySlotOffsets(SceneObjectList.getWidgetById(id, (short)20954), SlotTable.modelCaches[id >> 16], state, -1903963890);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sl.ip(" + ')');
		}
	}

	static {
		LEFT = new Alignment2(1);
		RIGHT = new Alignment2(2);
	}

	/**
	 * Forwards guard to getValue, which ignores it.
	 */
	public int key(int guard) {
		return getValue(guard);
	}
}
