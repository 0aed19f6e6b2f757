/*
 * Holds three ints; the copy constructor takes all three from another triplet.
 */
package unnamed;

public class IntTriplet {
	int third;
	int second;
	int first;

	IntTriplet() {
		/* empty */
	}

	IntTriplet(IntTriplet inttriplet) {
		first = inttriplet.first;
		second = inttriplet.second;
		third = inttriplet.third;
	}
}
