package unnamed;

/**
 * The value the per-frame pending pass hands on beside NodeQueue.pendingCount (SceneUpdateHandler
 * reads it as ignoredCounter * -645689127); Owner.resetSelection sets it with the pass's point.
 */
public class InterfaceState {

	static int ignoredCounter;

	/**
	 * The toolkit switch's interface step (LowFrequencyOscillator.resetClientState, before the new
	 * toolkit is made): the components' sprite, model, map-square and resource caches
	 * (SlotTable.clearAllCaches) hold objects of the old toolkit, so they are emptied to be rebuilt
	 * on next use.
	 */
	static void reset(byte guard) {
		SlotTable.clearAllCaches();
	}

	/**
	 * The toolkit switch's menu step: the open menu is closed (ClientHelpers2.clearState, the menu's
	 * own close).
	 */
	static void closeMenu(int guard) {
		// The int guard is narrowed to a byte, so only its low eight bits reach clearState.
		ClientHelpers2.clearState((byte) guard);
	}
}
