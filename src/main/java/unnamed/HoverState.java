package unnamed;

/**
 * The component the pointer last hovered, dropped when the client leaves the game
 * (ProximityEvaluator.resetClientState). The tree only clears it, so its type is not told: Object.
 */
public class HoverState {

	/**
	 * Typed Object, so a reader must cast it.
	 */
	static Object widget;
}
