package unnamed;

/**
 * Run by LoadTracker.clearCachedClient when the renderer is replaced, with the other steps that
 * drop what the old renderer made.
 *
 * Chosen (the tree holds no body): the minimap image the old renderer drew is dropped with its
 * plane (DefinitionLoader.resetPendingState, the static reset of AnimationBase.sceneState and
 * MapRenderer.currentPlane), so the minimap is built again with the new one.
 */
public class MapFactory {
	static void clearMaps(byte guard) {
		// Passes the caller's guard on; the minimap and its plane are then rebuilt with the new
		// renderer.
		DefinitionLoader.resetPendingState(guard);
	}
}
