package unnamed;

/**
 * The game loop's clock. reset drops the measuring baseline; ticks(period) says how many steps
 * of period nanoseconds are due (0 when the next step is still ahead, after which the caller
 * sleeps); sample measures the time since the last call and returns how long to wait for the
 * next step; clock gives the clock's current value. The timer files name each of these under
 * several names; every name below answers the same as the canonical one.
 */
public abstract class TimeSource {

	/**
	 * Every alias below forwards to one of these four, so a subclass overrides these. Overriding
	 * an alias changes only that one name.
	 */
	abstract void resetClock(int guard);

	abstract int countTicks(long period);

	abstract long sampleClock(int guard);

	abstract long readClock(int guard);

	/**
	 * The aliases without an argument pass guard 0. The ones taking guard hand it on unchanged.
	 */
	void reset() {
		this.resetClock(0);
	}

	void zeroLastNanos() {
		this.resetClock(0);
	}

	void resetLastNanos() {
		this.resetClock(0);
	}

	void syncTime() {
		this.resetClock(0);
	}

	void syncTimeAt() {
		this.resetClock(0);
	}

	void syncTimeLater() {
		this.resetClock(0);
	}

	void driftTarget(int guard) {
		this.resetClock(guard);
	}

	void syncTimeChecked(int guard) {
		this.resetClock(guard);
	}

	/**
	 * period is handed on as is. A 0 from countTicks means no step is due yet.
	 */
	int advance(long period) {
		return this.countTicks(period);
	}

	int tickAndClamp(long period) {
		return this.countTicks(period);
	}

	int catchUp(long period) {
		return this.countTicks(period);
	}

	int addDelta(long period) {
		return this.countTicks(period);
	}

	int addDeltaChecked(long period) {
		return this.countTicks(period);
	}

	int addDeltaSteps(long period) {
		return this.countTicks(period);
	}

	long finalClockSample() {
		return this.sampleClock(0);
	}

	long advanceElapsedMicros() {
		return this.sampleClock(0);
	}

	long sampleAndReturnClock(int guard) {
		return this.sampleClock(guard);
	}

	long elapsedMicros(int guard) {
		return this.sampleClock(guard);
	}

	long syncRef() {
		return this.readClock(0);
	}

	long liveClock() {
		return this.readClock(0);
	}

	long position() {
		return this.readClock(0);
	}

	long currentTime() {
		return this.readClock(0);
	}

	long snapshotTime() {
		return this.readClock(0);
	}

	long lastTime() {
		return this.readClock(0);
	}

	long lastSnapTimestamp(int guard) {
		return this.readClock(guard);
	}

	long getTime(int guard) {
		return this.readClock(guard);
	}

	/**
	 * Whether the open menu targets the npc at this index, which TextUtil asks before closing the
	 * menu for a removed npc: the test NpcModelHolder.setDefinition makes before closing it for a
	 * changed npc (ListHolder.hasNpcEntry, same guard 2).
	 */
	static boolean isSelected(int npcIndex, byte guard) {
		// The answer is ListHolder.hasNpcEntry's alone, with the caller's guard passed on.
		return ListHolder.hasNpcEntry(npcIndex, guard);
	}
}
