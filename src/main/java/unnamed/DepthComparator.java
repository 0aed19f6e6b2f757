/*
 * Orders SoundPlayer objects by the float that getVolume((byte) 0) returns, largest first, for use
 * as a raw Comparator. compare and the public compareX entry points cast both arguments and
 * delegate to compareByYChecked. compareByYChecked rethrows any RuntimeException through ErrorWrap
 * with a tag for this class. The compareByYDesc variants compute the same ordering without
 * wrapping. A static helper also writes the current sort option into a script int stack.
 */
package unnamed;

import java.util.Comparator;

class DepthComparator implements Comparator {
	final ThreadedRenderer owner;
	protected static DisplayBackend sharedSorter;
	
	/**
	 * The order is descending: with yA = 2 and yB = 5 the result is 1, so a sorts after b. If
	 * either value is NaN, both tests are false and the pair counts as equal.
	 */
	int compareByYDesc(SoundPlayer a, SoundPlayer b) {
		float yA = a.getVolume((byte) 0);
		float yB = b.getVolume((byte) 0);
		if (yB > yA) {
			return 1;
		} else {
			return yB < yA ? -1 : 0;
		}
	}
	
	/**
	 * Gives the same ordering as compareByYDesc. Any RuntimeException, including one from
	 * getVolume, is rethrown through ErrorWrap tagged with this method.
	 */
	int compareByYChecked(SoundPlayer a, SoundPlayer b, int pad) {
		try {
			float yA = a.getVolume((byte) 0);
			float yB = b.getVolume((byte) 0);
			if (yB > yA) {
				return 1;
			} else {
				return yB < yA ? -1 : 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cw.p(" + ')');
		}
	}
	
	public int compareObjects(Object a, Object b) {
		return this.compareByYChecked((SoundPlayer) a, (SoundPlayer) b, -1507020883);
	}
	
	@Override
	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cw.equals(" + ')');
		}
	}
	
	int compareByYDescAlt(SoundPlayer a, SoundPlayer b) {
		float yA = a.getVolume((byte) 0);
		float yB = b.getVolume((byte) 0);
		if (yB > yA) {
			return 1;
		} else {
			return yB < yA ? -1 : 0;
		}
	}
	
	@Override
	public int compare(Object a, Object b) {
		try {
			// The casts sit inside the try, so a ClassCastException from a non-SoundPlayer
			// argument is also wrapped, unlike in the other public entry points.
			return this.compareByYChecked((SoundPlayer) a, (SoundPlayer) b, 903321051);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cw.compare(" + ')');
		}
	}
	
	int compareByYDescCopy(SoundPlayer a, SoundPlayer b) {
		float yA = a.getVolume((byte) 0);
		float yB = b.getVolume((byte) 0);
		if (yB > yA) {
			return 1;
		} else {
			return yB < yA ? -1 : 0;
		}
	}
	
	public int compareOrdered(Object a, Object b) {
		return this.compareByYChecked((SoundPlayer) a, (SoundPlayer) b, -1662109943);
	}
	
	DepthComparator(ThreadedRenderer owner) {
		this.owner = owner;
	}
	
	public int compareFlipped(Object a, Object b) {
		return this.compareByYChecked((SoundPlayer) a, (SoundPlayer) b, -85404390);
	}
	
	public int compareStable(Object a, Object b) {
		return this.compareByYChecked((SoundPlayer) a, (SoundPlayer) b, 1519516481);
	}
	
	public int compareKeys(Object a, Object b) {
		return this.compareByYChecked((SoundPlayer) a, (SoundPlayer) b, -71805822);
	}
	
	public boolean identityEquals(Object object) {
		return super.equals(object);
	}
	
	public boolean identityMatch(Object object) {
		return super.equals(object);
	}
	
	static final void pushDefaultSortValue(ScriptState state, byte pad) {
		try {
			// Overwrites the int stack slot found from the adjusted stackPointer with the network
			// sender's current sortOption value.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.sortOption.getValue(-1030124810);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cw.apw(" + ')');
		}
	}
}
