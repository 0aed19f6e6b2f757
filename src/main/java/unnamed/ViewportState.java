package unnamed;

/**
 * Fits the game view to its container: the toolkit switch applies it with the settings once the
 * new toolkit is made (apply), and the frame step re-checks it while the window state is not
 * active and after the game state is reset (update, ProximityEvaluator). Both run the canvas
 * resize (ObjectDefinition.resizeCanvas: the container's size less the frame insets, under the
 * display lock, nothing in fullscreen). Chosen: the tree shows no other viewport fit of this form.
 */
public class ViewportState {

	/**
	 * settings is never read; apply and update run the same resize and differ only in their
	 * callers.
	 */
	static void apply(SettingsState settings, int guard) {
		ObjectDefinition.resizeCanvas(guard);
	}

	static void update(int guard) {
		ObjectDefinition.resizeCanvas(guard);
	}
}
