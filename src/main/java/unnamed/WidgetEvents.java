package unnamed;

/**
 * The interface pass of each in-game tick (ProximityEvaluator.processFrame) over the root
 * interface (client.rootInterfaceId) within the game area (its width and height), as the frame's
 * search over the root interface is called (SceneUpdateHandler.clearPendingSelection). The tree
 * shows its products only: the hover target (ArchiveCache.current), the tooltip (TooltipState) and
 * the script events the frame step then drains, and not the walk that makes them.
 * Chosen, as for EventType.locateTarget: the pass hits no component, so the hover target and the
 * tooltip stay as the frame step cleared them and no event is queued. It runs on every in-game
 * tick, so it must not fail.
 */
public class WidgetEvents {

	static void process(int rootId, int width, int height, byte guard) {
		ArchiveCache.current = null;
		TooltipState.set(null, -1, -1, guard);
	}
}
