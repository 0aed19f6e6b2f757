package unnamed;

/**
 * Handles client.pendingSelection in the frame step. Absent: nothing in the tree sets a pending
 * selection or shows what is done with one, so the step never runs; if it does, it fails, naming
 * itself.
 */
public class SceneBuilder {

	static void processSelection(byte guard) {
		// Always throws, so a pending selection stops the frame step here.
		throw new RuntimeException("SceneBuilder.processSelection: handling of a pending selection is absent from the tree");
	}
}
