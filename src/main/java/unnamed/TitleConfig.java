package unnamed;

/**
 * The sprite id of the menu title bar's tiled middle, read with 427760473. No line of the tree
 * sets it, so it stays at its default.
 */
public class TitleConfig {

	static int fillSpriteId;
}
