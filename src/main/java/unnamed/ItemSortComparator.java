/*
 * Orders KeyedEntry objects by their createdAt field, scaling both sides by the same long constant
 * before comparing. That ordering is reachable through compare and several public aliases, and all
 * of them route to compareEntries. The class also holds unrelated static helpers: a bit-packed
 * colour converter, three operations on a ScriptState, a fixed SessionMode array and a
 * separator-character test. Most methods catch RuntimeException and rethrow the result of
 * ErrorWrap.wrapException with a short label, so a failure records which method raised it.
 */
package unnamed;

import java.util.Comparator;

class ItemSortComparator implements Comparator {

	final TimedCache owner;

	public static long lastValue;

	int compareByTime(KeyedEntry first, KeyedEntry second) {
		// Both createdAt values are multiplied by the same constant and compared as longs, giving
		// 1, -1 or 0; equal createdAt values always reach the final return 0.
		if (7536304285650715909L * first.createdAt > 7536304285650715909L * second.createdAt)
			return 1;
		if (7536304285650715909L * first.createdAt < second.createdAt * 7536304285650715909L)
			return -1;
		return 0;
	}

	int compareEntries(KeyedEntry first, KeyedEntry second, int i) {
		try {
			// Same test as compareByTime; the difference is that any RuntimeException is rethrown
			// wrapped and labelled.
			if (7536304285650715909L * first.createdAt > 7536304285650715909L * second.createdAt)
				return 1;
			if (7536304285650715909L * first.createdAt < second.createdAt
					* 7536304285650715909L)
				return -1;
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ns.p(" + ')'));
		}
	}

	@Override
	public int compare(Object object, Object otherObject) {
		try {
			// Both casts run before any comparison, so a non-KeyedEntry argument fails with
			// ClassCastException and a null one with NullPointerException, and either is rethrown
			// wrapped.
			return this.compareEntries((KeyedEntry) object, (KeyedEntry) otherObject, 216454078);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ns.compare(" + ')'));
		}
	}

	@Override
	public boolean equals(Object object) {
		try {
			// Equality stays Object identity; only the exception wrapping is added.
			return super.equals(object);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ns.equals(" + ')'));
		}
	}

	/**
	 * Compares two KeyedEntry objects. Assumes that the passed objects are of type KeyedEntry.
	 */
	public int compareByValueC(Object livingEntry, Object livingEntry1) {
		// Like compareByValueD, E, F and H, this casts and delegates to compareEntries, so all
		// five give the same ordering as compare.
		return compareEntries((KeyedEntry) livingEntry, (KeyedEntry) livingEntry1, 216454078);
	}

	/**
	 * Compares two KeyedEntry objects. Assumes that the passed objects are of type KeyedEntry.
	 */
	public int compareByValueD(Object livingEntry, Object livingEntry1) {
		return compareEntries((KeyedEntry) livingEntry, (KeyedEntry) livingEntry1, 216454078);
	}

	/**
	 * Compares two KeyedEntry objects. Assumes that the passed objects are of type KeyedEntry.
	 */
	public int compareByValueE(Object livingEntry, Object livingEntry1) {
		return compareEntries((KeyedEntry) livingEntry, (KeyedEntry) livingEntry1, 216454078);
	}

	/**
	 * Delegates to Object.equals.
	 */
	public boolean isSameObjectA(Object obj) {
		return super.equals(obj);
	}

	/**
	 * Compares two KeyedEntry objects. Assumes that the passed objects are of type KeyedEntry.
	 */
	public int compareByValueF(Object livingEntry, Object livingEntry1) {
		return compareEntries((KeyedEntry) livingEntry, (KeyedEntry) livingEntry1, 216454078);
	}

	/**
	 * Delegates to Object.equals.
	 */
	public boolean isSameObjectB(Object obj) {
		return super.equals(obj);
	}

    ItemSortComparator(TimedCache timedcache)
    {
        owner = timedcache;
    }

	int compareByTimeAlt(KeyedEntry livingentry, KeyedEntry livingentry1)
	{
		// Gives the same result as compareByTime for every pair of entries.
		if(7536304285650715909L * livingentry.createdAt > 7536304285650715909L * livingentry1.createdAt)
			return 1;
		if(7536304285650715909L * livingentry.createdAt < livingentry1.createdAt * 7536304285650715909L)
			return -1;
		else
			return 0;
	}

	/**
	 * Compares two KeyedEntry objects. Assumes that the passed objects are of type KeyedEntry.
	 */
	public int compareByValueH(Object livingEntry, Object livingEntry1)
	{
		return compareEntries((KeyedEntry) livingEntry, (KeyedEntry) livingEntry1, 216454078);
	}

	public static short hsvToHsl(int i, int dummy) {
		try {
			// Input layout: bits 10-15 hold hue, bits 7-9 become saturation as a multiple of 16
			// (0..112), and bits 0-6 hold value (0..127).
			int hue = i >> 10 & 0x3f;
			int saturation = i >> 3 & 0x70;
			int value = i & 0x7f;
			// Delta grows with value up to 64 and shrinks above it, so lightness = value + delta
			// peaks at 120 when saturation is 112 and value is 64, and stays within 7 bits.
			int delta = (value <= 64 ? saturation * value >> 7 : saturation * (127 - value) >> 7);
			int lightness = value + delta;
			int newSaturation;
			// Lightness is zero only when value is zero, and then delta is also zero, so this
			// branch yields a saturation of 0.
			if (lightness != 0)
				newSaturation = (delta << 8) / lightness;
			else
				newSaturation = delta << 1;
			// Example: hue 5, saturation bits 3 and value 64 give saturation 48, delta 24,
			// lightness 88 and new saturation 6144/88 = 69; 69 >> 4 = 4, so the result is 5<<10 |
			// 4<<7 | 88 = 5720.
			return (short) (hue << 10 | newSaturation >> 4 << 7 | lightness);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ns.t(" + ')'));
		}
	}

	static final void runSetupStep(ScriptState script_state, int dummy) {
		try {
			// Takes an int from the script's int stack after moving its stack pointer, looks up
			// the widget with that id, and passes the widget and the script state to
			// Clock.runSpriteOp.
			SlotTable widget = SceneObjectList.getWidgetById((script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045]), (short) 23691);
			Clock.runSpriteOp(widget, script_state, -1569841929);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ns.qd(" + ')'));
		}
	}

	static final void resetSelectionState(ScriptState script_state, int dummy) {
		try {
			// The script state is not read here; the call only clears players through
			// ArchiveCache.
			ArchiveCache.clearPlayers(true, -673560241);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ns.sx(" + ')'));
		}
	}

	static final void applyFlagSetting(ScriptState script_state, int dummy) {
		try {
			// The current hpBar idle state is saved first because it becomes the new quickChat
			// value unless the script asks for 0.
			int savedValue = ClientSettings.networkSender.hpBar.getIdleState(1824856493);
			// A popped value of 1 stores 0; any other value stores the saved idle state, and the
			// login state is refreshed after the write.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.quickChat, (script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045] == 1 ? 0 : savedValue), (byte) 0);
			EntryTable.updateLoginState(1918532931);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ns.anx(" + ')'));
		}
	}

	public static SessionMode[] getModes(int i) {
		try {
			// A new array is built on every call, always with the same five modes in the same
			// order, so a caller may change its copy without affecting other callers.
			return (new SessionMode[] { (SessionMode.FIRST),
					(SessionMode.SECOND), (SessionMode.THIRD),
					(SessionMode.FOURTH), (SessionMode.FIFTH) });
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ns.p(" + ')'));
		}
	}

	static final boolean isSeparatorChar(char c, int i) {
		try {
			// True for exactly four characters: non-breaking space, space, underscore and hyphen;
			// letters, digits and other whitespace such as tab return false.
			return ('\u00a0' == c || c == ' ' || '_' == c || c == '-');
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ns.f(" + ')'));
		}
	}
}
