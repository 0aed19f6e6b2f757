package unnamed;

/**
 * What a scene message asks of the loader thread: one of the two region rebuilds, told apart by
 * the packet that carried the region data, or a sync of the loader's state, which carries none.
 */
public class LoadPhase {
	/**
	 * Phases are told apart only by identity, so compare them with ==.
	 */
	static final LoadPhase READY = new LoadPhase();
	static final LoadPhase LOADING = new LoadPhase();
	static final LoadPhase SYNC = new LoadPhase();

	/**
	 * The message queued at start-up carries no data, so it can only ask for a sync.
	 */
	static final LoadPhase defaultPhase = SYNC;

	/**
	 * The constructor is package-private, so no phases are made outside the package.
	 */
	LoadPhase() {
	}

	/**
	 * Whether the phase lets an update outside the scene's bounds still be applied
	 * (SceneUpdateHandler's ground item and tile updates, asked on every such packet). Which phases
	 * do is absent from the tree. Chosen: none, so only in-bounds updates are applied, as every
	 * other update kind there requires.
	 */
	boolean isActive(int guard) {
		// This always returns false, so out-of-bounds updates are dropped in every phase.
		return false;
	}

	/**
	 * The scene of a sequence (ProximityEvaluator.processFrame queues it, with no region data,
	 * once the sequence's archive is loaded). It is not SYNC, so the loader hands it on as an
	 * update.
	 */
	static final LoadPhase sequence = new LoadPhase();
}
