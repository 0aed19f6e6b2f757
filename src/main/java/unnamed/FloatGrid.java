package unnamed;

/**
 * Holds a width by height grid of floats in one flat array; width and height are kept in an
 * encoded form and decoded on every read.
 */
public class FloatGrid implements Surface {
	int width;
	int height;
	float[] data;
	@Override
	public int getWidth() {
		try {
			// The stored width is multiplied back by this constant to give the real width; every
			// reader must use the same factor.
			return width * 1502653577;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.p(" + ')');
		}
	}
	@Override
	public void release() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.f(" + ')');
		}
	}
	@Override
	public int getHeight() {
		try {
			return 108045795 * height;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.w(" + ')');
		}
	}
	@Override
	public int getSizeY() {
		return 108045795 * height;
	}
	FloatGrid(int width, int height) {
		try {
			// Width and height are stored multiplied by these constants, and the getters multiply
			// by the matching factors to recover them, so the two must change together.
			this.width = width * -1381070407;
			this.height = height * 850642891;
			// Allocates one float per cell from the decoded sizes, so a 4 by 3 grid holds 12
			// floats.
			data = new float[this.height * 108045795 * (this.width * 1502653577)];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.<init>(" + ')');
		}
	}
	@Override
	public int getRowCount() {
		return 108045795 * height;
	}
	@Override
	public void prepare() {
		/* empty */
	}
	@Override
	public void finish() {
		/* empty */
	}
	@Override
	public int getSizeX() {
		return width * 1502653577;
	}
	// drops the top int and overwrites the one below it with the current value
	static final void storeCurrentValue(ScriptState scriptstate, byte i) {
		try {
			// The stack size is stored scaled, so it is decremented in scaled form and decoded
			// before indexing; the slot written is the new top minus one.
			scriptstate.intStack[(scriptstate.stackPointer -= 795909107) * 291343045 - 1] = scriptstate.buffer.value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.zf(" + ')');
		}
	}
	static final void resetIfInactive(ScriptState scriptstate, int i) {
		try {
			// The reset runs only when the guard reports it is not set.
			if (!InputGuard.isNotFourFlag((byte) 54))
				ScriptOpTable.resetCounters(-687526600);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.alv(" + ')');
		}
	}
	public static CodedEntry findByCode(int code, int dummy) {
		try {
			CodedEntry[] entries = CodedEntries.all((byte) 0);
			for (int index = 0; index < entries.length; index++) {
				CodedEntry entry = entries[index];
				// Entry codes are stored scaled and are decoded before comparing; the first match
				// wins and null means no entry has the code.
				if (code == entry.code * 304686203)
					return entry;
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.w(" + ')');
		}
	}
	static final void resetEntry(SlotTable slot, int i, ScriptState scriptstate, int dummy) {
		try {
			// Value slots are sized from the entries, so a table without entries cannot be reset.
			if (slot.entries == null)
				throw new RuntimeException();
			// The value array is created lazily with one int per entry.
			if (slot.entryValues == null)
				slot.entryValues = new int[slot.entries.length];
			// Integer.MAX_VALUE marks the slot as reset.
			slot.entryValues[i] = Integer.MAX_VALUE;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.kx(" + ')');
		}
	}
	// the form ItemDef's slot opcode calls resetEntry by
	static final void dispatchSlot(SlotTable slot, int i, ScriptState scriptstate, int dummy) {
		resetEntry(slot, i, scriptstate, dummy);
	}
	public static SessionPhase[] phases(int i) {
		try {
			// A new array is built on every call, so callers may modify it.
			return (new SessionPhase[] { SessionPhase.FIRST, SessionPhase.SECOND, SessionPhase.THIRD, SessionPhase.FOURTH, SessionPhase.FIFTH, SessionPhase.SIXTH });
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.p(" + ')');
		}
	}
	static boolean hasActivity(SlotTable slot, int i) {
		try {
			// A slot counts as active if it has a count above zero, a flag, or a handler, checked
			// in that order.
			PackedFlags status = client.getSlotSettings(slot);
			// The count is the flags' 7-bit field (bits 11-17), the flag their bit 0 (PackedFlags' own
			// layout; chosen, as the tree names neither).
			if (status.getPlaneIndex() > 0)
				return true;
			if (status.isSolid())
				return true;
			if (null != slot.handler)
				return true;
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "br.lx(" + ')');
		}
	}

	/**
	 * The interface action ComponentDef.runInterfaceAction runs on a widget (kind 10): resetEntry,
	 * this class's one method of the form both FloatGrid calls take (a component, an index and
	 * the script), which ItemDef.dispatchByIndex reaches with indices 0-9.
	 */
	static void invokeAction(SlotTable widget, int kind, ScriptState state, int guard) {
		resetEntry(widget, kind, state, guard);
	}
}
