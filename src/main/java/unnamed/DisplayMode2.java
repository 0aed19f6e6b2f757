/*
 * Three fixed mode instances, each keeping its constructor argument times a constant in value, and
 * a helper that flushes a looked-up setting node and then writes an on/off number into it.
 */
package unnamed;

public class DisplayMode2 {
	public final int value;

	static final DisplayMode2 OFF = new DisplayMode2(0);

	public static final DisplayMode2 ON = new DisplayMode2(1);

	static final DisplayMode2 AUTO = new DisplayMode2(2);

	DisplayMode2(int value) {
		try {
			this.value = value * 1719666099;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("we.<init>(").append(')').toString());
		}
	}

	static void setSettingFlag(int id, boolean enabled, byte dummy) {
		try {
			CacheNode node = PooledNode2.cachedLookup(23, id);
			node.flushNode((byte) 1);
			// The false branch multiplies by zero, so it always stores 0; true stores the fixed
			// nonzero constant.
			node.value = enabled ? -1311271909 : 1311271909 * 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("we.al(").append(')').toString());
		}
	}

	// A new array on every call, so a caller may change it freely.
	static DisplayMode2[] getDisplayModes(int dummy) {
		return new DisplayMode2[] { OFF, ON, AUTO };
	}
}
