package unnamed;

/**
 * The name the secondary login flow is waiting on (set with the pending-name menu state, cleared
 * whenever that state is left or the flow is reset).
 */
public class PendingNameHolder {
	/**
	 * Null while no name is awaited.
	 */
	static String name;

	/**
	 * The reset LoadTracker.clearCachedClient takes with the renderer replacement: the name being
	 * waited on is dropped, as when the flow is reset.
	 */
	static void clearPending(byte guard) {
		// Only the name is cleared; guard has no effect.
		name = null;
	}
}
