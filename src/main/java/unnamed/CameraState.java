package unnamed;

/**
 * The camera's mode: locked is the free camera that CameraController.update moves by the pointer
 * and the held keys (ProximityEvaluator's frame step asks isLocked each frame). The current state
 * is LocDef.sharedCache; ScriptOpcodes2.setPlayerName and the toolkit reset
 * (LowFrequencyOscillator) put defaultState there.
 *
 * Chosen: the tree holds no code that enters the free camera, so defaultState is the followed
 * (unlocked) camera and the only state made; isLocked answers from the current state, false while
 * none is set.
 */
final class CameraState {
	static final CameraState defaultState = new CameraState(false);

	final boolean locked;

	CameraState(boolean locked) {
		this.locked = locked;
	}

	/**
	 * guard is not read. While no state is set this answers false, the same as for the followed
	 * camera.
	 */
	static boolean isLocked(byte guard) {
		return LocDef.sharedCache != null && LocDef.sharedCache.locked;
	}

	/**
	 * Reuses the shared instance, so after this call isLocked answers false.
	 */
	static void reset(byte guard) {
		LocDef.sharedCache = defaultState;
	}
}

/** The current camera state (see CameraState). */
final class LocDef {
	static CameraState sharedCache;
}
