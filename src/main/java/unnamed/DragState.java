package unnamed;

/**
 * The component a drag started on, dropped when the client leaves the game
 * (ProximityEvaluator.resetClientState). The tree only clears it, so its type is not told: Object.
 */
public class DragState {

	/**
	 * Typed Object, so any component can be held without a cast.
	 */
	static Object source;
}
