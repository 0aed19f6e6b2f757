package unnamed;

/**
 * The plane (0..3, packed from bit 28) of the tile the player clicked, which the tick sends in the tile-position packet while
 * client.tileClicked is set. Stored encoded: read as value * 257240149, written as
 * tile * -843681539. The click that sets it and client.tileClicked is absent from the tree.
 */
public class ClickPlane {

	static int value;
}
