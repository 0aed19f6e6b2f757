/*
 * Holds one int, scaled at construction, behind IndexedValue; every accessor returns the same
 * product whatever key it is given, and the name argument is not stored. Also holds a script op
 * that syncs WorldMap.markerCache.
 */
package unnamed;

public class IntValue implements IndexedValue {

	final int value;
	public static final IntValue zero;
	public static final IntValue one = new IntValue(1, "");

	static {
		zero = new IntValue(0, "");
	}

	@Override
	public int intValue() {
		return this.value * -1327558503;
	}

	IntValue(int id, String name) {
		try {
			this.value = -2007612503 * id;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vf.<init>(").append(')').toString());
		}
	}

	@Override
	public int getOrdinal() {
		return this.value * -1327558503;
	}

	@Override
	public int getFlags() {
		return this.value * -1327558503;
	}

	@Override
	public int getValueFor(int key) {
		try {
			return this.value * -1327558503;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vf.w(").append(')').toString());
		}
	}

	/**
	 * Reads a marker id and a flag (1 means on) from adjacent int stack slots. With a cache
	 * present, on inserts an empty node only when the id has none, and off unlinks an existing
	 * node; states that already match change nothing.
	 */
	static final void updateCacheEntry(ScriptState state, int i) {
		try {
			state.stackPointer -= -1591818214;
			int markerId = state.intStack[state.stackPointer * 291343045];
			boolean enabled = 1 == state.intStack[1 + state.stackPointer * 291343045];
			if (null != WorldMap.markerCache) {
				LinkedNode2 node = WorldMap.markerCache.getNode(markerId);
				if (node != null && !enabled) {
					node.unlinkSafe(303397306);
				} else if (node == null && enabled) {
					node = new LinkedNode2();
					WorldMap.markerCache.putNode(node, markerId);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vf.agl(").append(')').toString());
		}

	}

	public int key(int guard) {
		return getValueFor(guard);
	}
}
