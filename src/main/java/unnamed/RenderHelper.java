package unnamed;

/**
 * The step IntSyncState.processWorldClick runs on the toolkit before it loads the picking view's
 * matrices into the toolkit's scratch matrix. The tree holds no body for it and nothing shows what
 * it does to the toolkit, so it fails as the code fails for what it does not know.
 */
public class RenderHelper {

	static void prepare(RenderContext context, int guard) {
		throw new RuntimeException("RenderHelper.prepare: the toolkit step before the picking ray is absent from the tree");
	}
}
