package unnamed;

/**
 * The y tile (14 bits, the low bits) of the tile the player clicked, which the tick sends in the tile-position packet while
 * client.tileClicked is set. Stored encoded: read as value * 1577482609, written as
 * tile * 1017456529. IntSyncState.processWorldClick sets it and client.tileClicked
 * when the view is pressed on over a tile (chosen: the left button down as the menu entries are
 * made; the tree holds no other setter).
 */
public class ClickY {

	/**
	 * Write tile * 1017456529; reads multiply by 1577482609 to get the y tile back.
	 */
	static int value;
}
