package unnamed;

/**
 * A count of pending actions that a script op clears (LoginFlow.clearPendingActions).
 */
public class SessionInfo {

	// Nothing in the tree reads it or sets it to anything but 0.
	static int pendingActions;
}
