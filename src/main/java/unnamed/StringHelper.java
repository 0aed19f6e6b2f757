package unnamed;

/**
 * The trace marker the keep-alive passes (Codec) set on entry and on exit: each mark records when
 * it was set and counts the marks, for whatever reads the trace.
 */
public class StringHelper {
	static final StringHelper cacheHandle = new StringHelper();

	long lastMarkNanos;
	int markCount;

	/**
	 * The guard is not read; each call overwrites the time and adds one to the count.
	 */
	void mark(byte guard) {
		this.lastMarkNanos = System.nanoTime();
		this.markCount++;
	}
}
