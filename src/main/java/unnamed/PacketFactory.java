package unnamed;

/**
 * The icons that text can show inline: the loaded icon sprites followed by ten free slots, as the
 * loader sizes them when the icons are in; the text drawers take them with their keys.
 */
public class PacketFactory {

	static RenderPart[] buffers;

	// Dropped by UrlCodec.reset after the static caches; nothing in the tree sets or reads it, so
	// its type can't be told (left at null).
	static Object cached;

	/**
	 * A step of each in-game tick (ProximityEvaluator.processFrame passes false), after the
	 * setting changes are applied and before the interface pass. Chosen: the tree shows nothing
	 * of what this step changes, and it runs on every in-game tick, so it must not fail (it is not
	 * an on-demand op); it leaves the state as it is until the step's body is known.
	 */
	static void update(boolean force, byte guard) {
		// No effect known (see above).
	}
}
