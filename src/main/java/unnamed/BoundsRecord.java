/*
 * Plain holder for a rectangle's minimum and maximum X and Y values.
 */
package unnamed;

public class BoundsRecord {
	int minX;
	int minY;
	int maxX;
	int maxY;
	BoundsRecord() {
		/* empty */
	}
}
