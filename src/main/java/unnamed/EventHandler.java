package unnamed;

/**
 * A queued task (TaskQueue) run once the session is live: onEvent sends or applies it, onReset
 * sets it back.
 */
public interface EventHandler {

	/**
	 * Runs once the session is live; onReset sets back what it applied.
	 */
	void onEvent(int guard);

	void onReset();
}
