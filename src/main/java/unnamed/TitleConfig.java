package unnamed;

/**
 * The sprite ids of the menu title bar's tiled middle (read with 427760473) and of its caps
 * (capSpriteId, read with -1012382461). No line of the tree sets them, so they stay at their
 * defaults.
 */
public class TitleConfig {

	/**
	 * As ints, both default to 0, not -1.
	 */
	static int fillSpriteId;
	static int capSpriteId;
}
