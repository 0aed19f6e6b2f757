package unnamed;

/**
 * The x tile (14 bits, packed from bit 14) of the tile the player clicked, which the tick sends in the tile-position packet while
 * client.tileClicked is set. Stored encoded: read as value * 714192557, written as
 * tile * -1088742107. IntSyncState.processWorldClick sets it and client.tileClicked
 * when the view is pressed on over a tile (chosen: the left button down as the menu entries are
 * made; the tree holds no other setter).
 */
public class ClickX {

	/**
	 * Write tile * -1088742107; reads multiply by 714192557 to get the x tile back.
	 */
	static int value;
}
