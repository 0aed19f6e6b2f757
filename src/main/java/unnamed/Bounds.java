/*
 * Holds four int edges; the second constructor copies them from another Bounds.
 */
package unnamed;

public class Bounds {

	int right;
	int top;
	int bottom;
	int left;

	Bounds() {
	}

	Bounds(Bounds other) {
		left = other.left;
		top = other.top;
		right = other.right;
		bottom = other.bottom;
	}

}
