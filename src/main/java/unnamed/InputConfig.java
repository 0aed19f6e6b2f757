package unnamed;

/**
 * Whether the queued mouse events are applied to the scene (TileRenderer2). ResourceLoader's
 * game-state reset turns it on; the two files name the flag alike, and no other line sets or
 * reads it.
 */
public class InputConfig {

	/**
	 * Static, so it starts false.
	 */
	static boolean debugEnabled;
}
