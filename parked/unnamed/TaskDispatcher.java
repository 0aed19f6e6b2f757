package unnamed;

/**
 * Takes the handlers TaskQueue hands on and keeps them in TaskQueue.pending, where
 * TaskQueue.runPendingTasks runs them once the session is live. At most ten stay queued before an
 * add: the oldest are dropped first, so a burst keeps only the newest. TaskQueue.resetCounters
 * zeroes queuedCount and handledCount together.
 */
public class TaskDispatcher {

	static int queuedCount;
	static int handledCount;

	static void submit(EventHandler handler, byte guard) {
		try {
			while (TaskQueue.pending.size() > 10) {
				TaskQueue.pending.remove();
			}

			TaskQueue.pending.add(handler);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "TaskDispatcher.submit(" + ')');
		}
	}
}
