package unnamed;

/**
 * The y tile (14 bits, the low bits) of the tile the player clicked, which the tick sends in the tile-position packet while
 * client.tileClicked is set. Stored encoded: read as value * 1577482609, written as
 * tile * 1017456529. The click that sets it and client.tileClicked is absent from the tree.
 */
public class ClickY {

	static int value;
}
