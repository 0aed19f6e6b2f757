package unnamed;

/**
 * The cache SyncMode.setSlot ages: EvalContext.bindTabs gives every cache the same age limit (5),
 * and this is the one reached through SyncMode. The tree does not show which cache it is nor what
 * its ageing does, so the step fails naming what is absent.
 */
public class NetworkSocket {

	static final NetworkSocket queue = new NetworkSocket();

	/**
	 * Every call throws before maxAge is read.
	 */
	void enqueue(int maxAge, int guard) {
		throw new RuntimeException("NetworkSocket.enqueue: the cache SyncMode.setSlot ages is absent from the tree");
	}
}
