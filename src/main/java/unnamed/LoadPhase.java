package unnamed;

/**
 * What a scene message asks of the loader thread: a rebuild of the region the player is in, a
 * rebuild of a built (instanced) region, or a sync of the loader's state with no data.
 */
public class LoadPhase {
	static final LoadPhase READY = new LoadPhase();
	static final LoadPhase LOADING = new LoadPhase();
	static final LoadPhase SYNC = new LoadPhase();

	/**
	 * The message queued at start-up carries no data, so it can only ask for a sync.
	 */
	static final LoadPhase defaultPhase = SYNC;

	LoadPhase() {
	}
}
