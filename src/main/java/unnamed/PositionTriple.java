/*
 * Plain holder of three int coordinates: X, Y and Z.
 */
package unnamed;

public class PositionTriple {

	int posX;

	int posY;

	int posZ;

	PositionTriple() {
	}
}
