package unnamed;

/**
 * The step IntSyncState.processWorldClick runs on the toolkit before it loads the picking view's
 * matrices into the toolkit's scratch matrix. The tree holds no body for it. Chosen (the plainest
 * reading): the toolkit is put back in the game frame's view, the camera (client.viewMatrix) and
 * the projection drawGameFrame last drew with (SceneOpHandler.storedProjection), so the hit tests
 * of the probes that follow project points as the frame drew them. Before the first frame there
 * is nothing to put back.
 */
public class RenderHelper {

	static void prepare(RenderContext context, int guard) {
		// Either one null means no game frame has drawn yet. The toolkit then keeps the view it
		// already has.
		if (null == SceneOpHandler.storedProjection || null == client.viewMatrix) {
			return;
		}
		// Camera first, then projection, the pair the frame drew with, so the probes project as
		// that frame did.
		context.setCamera(client.viewMatrix);
		context.setProjectionMatrix(SceneOpHandler.storedProjection);
	}
}
