package unnamed;

public class NamedSlot extends LinkedNode3 {
	String name;
	int createdTime;
	short level;

	/**
	 * @param name the name string
	 * @param level the level
	 */
	NamedSlot(String name, int level) {
		super();

		try {
			// The clock reading is divided by 1000 and truncated before it is stored.
			this.createdTime = -1309349723 * (int) (Clock.getTimeWithOffset(-1981041097) / 1000L);
			this.name = name;
			// The cast to short wraps values outside -32768..32767: 40000 becomes -25536.
			this.level = (short) level;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "afc.<init>(" + ')');
		}
	}
}
