package unnamed;

/**
 * Holds the uid of the component whose targeting Alignment starts (the same field ModelHolder
 * reads): the target lookups of ActionDispatch, LevelTable, IdKey and
 * IntSyncState find it, and the action packets carry it.
 */
public class ClientResetTask {

	/**
	 * Encoded: read back times 1419190453 (Alignment re-encodes the component's stored uid with
	 * -722518741).
	 */
	static int pendingCount;
}
