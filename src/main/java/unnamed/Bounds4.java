/*
 * Plain holder of four int bounds: minimum and maximum X and Y.
 */
package unnamed;

public class Bounds4 {

	int minX;

	int minY;

	int maxX;

	int maxY;

	Bounds4() {
	}
}
