package unnamed;

/**
 * The outline a HitTarget tests points against: parts (each with a radius widened by the scale
 * shift during the test), a scale shift, and a pixel test on what the toolkit drew. Absent: nothing
 * in the tree builds a Shape, so the layout of its parts, the shift and the pixel test are not
 * known, and each test fails naming what is absent.
 */
public class Shape {

	Part[] parts;

	/**
	 * Each test throws whenever it is called, so a hit test that reaches the shape ends in a
	 * RuntimeException.
	 */
	int getScaleShift(byte guard) {
		throw new RuntimeException("Shape.getScaleShift: the hit shape's scale is absent");
	}

	boolean checkPixel(RenderContext toolkit, int x, int y, byte guard) {
		throw new RuntimeException("Shape.checkPixel: the hit shape's pixel test is absent");
	}

	/** One part of the outline. */
	static class Part {

		int radius;

		boolean contains(int x, int y) {
			throw new RuntimeException("Shape.Part.contains: the hit shape's part test is absent");
		}
	}
}
