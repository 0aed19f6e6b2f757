/*
 * Holds one task's fixed settings. The constructor stores most numeric arguments multiplied by
 * constants, and each getter multiplies the stored field by another constant before returning it.
 * As a TableBase node the task can be unlinked from its list through advance. The static runTask
 * hands a script's current slot to ScriptRunner.
 */
package unnamed;

public class ScheduledTask extends TableBase {

	final int index;
	final String name;
	final int count;
	final int slot;
	final long delay;
	final boolean hidden;
	final int priority;
	final boolean enabled;
	final String label;
	final long startTime;
	final boolean active;
	/**
	 * Unlike the final fields, state can be changed after construction; it is stored multiplied by
	 * a constant.
	 */
	int state;
	String tag;

	/**
	 * getStartTimeAt and getStartTimeCopy return this same value.
	 */
	public long getStartTime() {
		return startTime * -2588414597320730999L;
	}

	/**
	 * The two strings and the four booleans are stored as given; every numeric argument is
	 * multiplied by its own constant.
	 */
	ScheduledTask(String name, String label, int index, int state, int count, long delay, int slot, int priority, boolean enabled, boolean active, long startTime, boolean hidden) {
		try {
			this.label = label;
			this.name = name;
			this.index = index * -1858557953;
			this.state = state * -623543069;
			this.count = count * 1678638601;
			this.delay = 4618115928619344119L * delay;
			this.slot = slot * 1596523043;
			this.priority = 905667231 * priority;
			this.enabled = enabled;
			this.active = active;
			this.startTime = 7474233680189276089L * startTime;
			this.hidden = hidden;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amp.<init>(").append(')').toString());
		}
	}

	public long getStartTimeAt(int dummy) {
		try {
			return startTime * -2588414597320730999L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amp.w(").append(')').toString());
		}
	}

	/**
	 * Applies a different constant from the one used when delay was stored.
	 */
	public long getDelay(byte dummy) {
		try {
			return 2895095375611486407L * delay;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amp.p(").append(')').toString());
		}
	}

	public long getStartTimeCopy() {
		return startTime * -2588414597320730999L;
	}

	/**
	 * Runs the script's readyList slot while running is true and its pendingList slot otherwise.
	 */
	static final void runTask(ScriptState script, int dummy) {
		try {
			WidgetSlot target = script.running ? script.readyList : script.pendingList;
			ScriptRunner.execute(target.slot, target.index, script, 1839386411);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amp.oo(").append(')').toString());
		}
	}

	/**
	 * Takes the entry out of the menu list before EvalContext files it under the primary or the
	 * secondary list; both are put back in order after.
	 */
	void advance(int guard) {
		unlinkSafe(guard);
	}
}
