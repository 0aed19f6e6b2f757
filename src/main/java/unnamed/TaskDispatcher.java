package unnamed;

/**
 * Takes the handlers TaskQueue hands on: they go to TaskQueue.pending through
 * LoadTracker.queueRequest (at most ten stay queued before an add, the oldest dropped first), and
 * TaskQueue.runPendingTasks runs them once the session is live. TaskQueue.resetCounters zeroes
 * queuedCount and handledCount together.
 */
public class TaskDispatcher {

	static int queuedCount;
	static int handledCount;

	/**
	 * The guard is passed through unchanged. A RuntimeException from queueing is rethrown wrapped,
	 * with this method's name.
	 */
	static void submit(EventHandler handler, byte guard) {
		try {
			LoadTracker.queueRequest(handler, guard);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "TaskDispatcher.submit(" + ')');
		}
	}
}
