package unnamed;

/**
 * A load the GL renderer waits on before it reports itself drawable (GlRenderer.isDrawable).
 * Nothing in the tree creates one or sets GlRenderer.pendingLoad, so the renderer is never
 * drawable through it.
 */
public interface PendingLoad {

	/**
	 * Polled by GlRenderer.isDrawable whenever it asks.
	 */
	boolean isLoaded();
}
