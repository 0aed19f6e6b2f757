package unnamed;

/**
 * The plane (0..3, packed from bit 28) of the tile the player clicked, which the tick sends in the tile-position packet while
 * client.tileClicked is set. Stored encoded: read as value * 257240149, written as
 * tile * -843681539. IntSyncState.processWorldClick sets it and client.tileClicked
 * when the view is pressed on over a tile (chosen: the left button down as the menu entries are
 * made; the tree holds no other setter).
 */
public class ClickPlane {

	/**
	 * Write tile * -843681539; reads multiply by 257240149 to get the plane back.
	 */
	static int value;
}
