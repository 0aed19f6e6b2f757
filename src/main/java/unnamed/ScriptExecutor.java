/*
 * Declares abstract readers and a writer for subclasses to supply, plus static helpers for script
 * ops. The helpers check small codes, set the current mode, and move values on a ScriptState int
 * stack, where stackPointer is shifted by one constant and multiplied by another to get a slot
 * index.
 */
package unnamed;

public abstract class ScriptExecutor extends LinkedNode2
{

	static final int VALUE_ONE = 1;
	static final int VALUE_FOUR = 4;
	public static final int VALUE_ZERO = 0;
	public static final int VALUE_TWO = 2;
	public static final int VALUE_NEGATIVE_ONE = -1;
	public static final int VALUE_SIX = 6;
	static final int VALUE_FIVE = 5;
	static final int VALUE_THREE = 3;

	ScriptExecutor()
	{
	}

	public abstract int readInt();

	public abstract int readIntAt(int offset);

	public abstract int readByteIndexed(byte index);

	public abstract int readByteCount(byte count);

	public static boolean isValidMode(int mode)
	{
		// Accepts only 0, 1 and 2; isValidKind, isValidScope and isValidFlag apply the identical
		// test.
		if (0 != mode && 1 != mode && 2 != mode)
		{
			return false;
		}
		return true;
	}

	public abstract int readShort();

	public abstract int readPair(int offset);

	public abstract int readCount();

	public abstract int readMarker();

	public abstract int readLength();

	public abstract void writeInt(int value);

	public static boolean isValidKind(int kind)
	{
		if (0 != kind && 1 != kind && 2 != kind)
		{
			return false;
		}
		return true;
	}

	public abstract long readLongA();

	public abstract long readLongU();

	public abstract long readLongS();

	public abstract long readLongH();

	public abstract int readFlag();

	public abstract int readState();

	public abstract long readLongAt(int offset);

	public abstract void reset();

	public abstract int readOffset();

	public static boolean isValidScope(int scope)
	{
		if (0 != scope && 1 != scope && 2 != scope)
		{
			return false;
		}
		return true;
	}

	public abstract void advance();

	public static boolean isValidFlag(int flag)
	{
		if (0 != flag && 1 != flag && 2 != flag)
		{
			return false;
		}
		return true;
	}

	static final void pushBooleanResult(ScriptState state, short guard) {
		// Stores 1 when the network sender's options report enabled and 0 otherwise, in the slot
		// below the adjusted pointer.
		state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.options.isEnabled(222711426) ? 1 : 0;
	}

	public static void setCurrentMode(int mode, int guard) {
		// Any mode below 1, zero and negatives included, falls back to WorldMap.defaultRate; mode
		// 3 instead stores 3 scaled by the constant.
		if (mode < 1) {
			ModeSettings.currentMode = WorldMap.defaultRate * 1196793891;
		} else {
			ModeSettings.currentMode = mode * -1468089847;
		}

	}

	static final void resolveItemIntoStack(ScriptState state, int guard) {
		// The pointer change here is the exact opposite of the one at the push below, so after
		// both the pointer ends where it started.
		int slotId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
		SlotTable slot = SceneObjectList.getWidgetById(slotId, (short) 14709);
		// the upper 16 bits of the id select the slot group
		SlotTable found = ScriptOpcodes3.findWidgetByUid(SlotTable.modelCaches[slotId >>> 16], slot, 1946619944);
		// A failed lookup leaves -1 in place of a uid.
		state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = null == found ? -1 : found.uid * -1524064409;
	}
}
