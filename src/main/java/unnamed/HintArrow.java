package unnamed;

/**
 * A hint arrow: type 1 points at the npc, type 10 at the player of targetIndex, type 2 at the
 * tile x/y within range; the minimap, the map edge and the scene draw it with the icon of
 * arrowIndex, the scene at height above the tile.
 */
public class HintArrow {
	/** Read times 471525199; 0 for an empty arrow. */
	public int type;
	/** Read times 205754567. */
	public int targetIndex;
	/** Read times 1734210481. */
	public int arrowIndex;
	/** Read times 1168168789. */
	public int posX;
	/** Read times 250062017. */
	public int x;
	/** Read times 1361732505. */
	public int y;
	/** Read times 561129505. */
	public int range;
	public int height;
	/** Blink period of the head icon, read times 256488653; 0 shows it steadily. */
	public int durationTicks;

	/**
	 * The hint arrows' step of each in-game tick (ProximityEvaluator.processFrame). The arrows
	 * are drawn from client.hintArrows as they stand (their blink follows client.cycle), and the
	 * tree holds no per-tick change to them. Chosen: the tree shows nothing
	 * of what this step changes, and it runs on every in-game tick, so it must not fail (it is not
	 * an on-demand op); it leaves the state as it is until the step's body is known.
	 */
	static void update(int guard) {
		// No effect known (see above).
	}
}
