package unnamed;

/**
 * Lays the active overlay out again after a window resize (BlockStore.setWindowMode,
 * ConnectionWrapper.notifyResize). The overlay classes and their layout are not in the tree.
 */
public class OverlayResizer {
	static void onResize(OverlayRegistry registry, int guard) {
		Object overlay = registry.getActiveOverlay(-408004811);
		// With no active overlay the resize needs nothing. An active one throws, naming its class.
		if (overlay == null) {
			return;
		}
		throw new RuntimeException("overlay layout absent: " + overlay.getClass().getName());
	}
}
