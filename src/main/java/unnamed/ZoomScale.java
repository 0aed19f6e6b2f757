package unnamed;

/**
 * The world map's zoom step: level is the target zoom (screen pixels per tile) halved, so 2 and 3
 * pixels give 1, 4 gives 2, 6 gives 3, 8 gives 4 and 16 gives 8. forLevel hands out one shared
 * instance per level.
 */
public class ZoomScale {
	static ZoomScale[] byLevel = new ZoomScale[0];
	final int level;

	ZoomScale(int level) {
		this.level = level;
	}

	static ZoomScale forLevel(int level, int unused) {
		try {
			// The table grows to exactly level + 1 on the first request above its size. A negative
			// level fails at the index below and is wrapped.
			if (level >= byLevel.length) {
				ZoomScale[] grown = new ZoomScale[level + 1];
				System.arraycopy(byLevel, 0, grown, 0, byLevel.length);
				byLevel = grown;
			}
			// Made once per level, so repeated calls for a level return the same object.
			if (byLevel[level] == null) {
				byLevel[level] = new ZoomScale(level);
			}
			return byLevel[level];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ZoomScale.forLevel(" + ')');
		}
	}
}
