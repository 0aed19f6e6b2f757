package unnamed;

import java.util.LinkedList;

/**
 * The input event queues that the client sends to the server each tick: the two batching
 * queues (current and queued events), the time of the last event sent, the camera packet
 * cooldown, the focus state last sent, and the list the draw target adds its events to.
 */
public class EventQueues {

	static RegionSyncTask primaryQueue = new IdleRequestHandler();
	static RegionSyncTask secondaryQueue = new PendingQueueHandler();

	/**
	 * Time of the last event sent, encoded; -1 until one is sent.
	 */
	static long lastEventTime = -1720387225684179321L;

	/**
	 * Set once both queues have been reset.
	 */
	static boolean ready;

	/**
	 * Ticks left before the next camera packet may be sent, encoded.
	 */
	static int cameraCooldown;

	/**
	 * The focus state last sent to the server; the shell starts focused.
	 */
	static boolean lastFocused = true;

	/**
	 * Events added by the draw target; callers lock the list itself while they add.
	 */
	static final LinkedList queue = new LinkedList();

	/**
	 * Sends what both queues hold now.
	 */
	static void flush(int guard) {
		try {
			// The primary queue is flushed first; if it throws, the secondary queue is not flushed
			// on that call.
			primaryQueue.flushUpdates((byte) 30);
			secondaryQueue.flushUpdates((byte) 30);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "EventQueues.flush(" + ')');
		}
	}

	/**
	 * Drops every queued event and forgets the last event time.
	 */
	static void clear(int guard) {
		try {
			// Both queues are reset before the draw target's list, which is cleared under the same
			// lock that adders take.
			primaryQueue.resetState(1886613395);
			secondaryQueue.resetState(1886613395);
			synchronized (queue) {
				queue.clear();
			}
			// Back to the same encoded value as the initializer, the one meaning no event has been
			// sent.
			lastEventTime = -1720387225684179321L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "EventQueues.clear(" + ')');
		}
	}
}
