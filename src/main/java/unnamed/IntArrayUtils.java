package unnamed;

/**
 * Copies a run of ints between arrays, as EntityManager copies the calendar parts onto the script
 * stack.
 */
public class IntArrayUtils {

	/**
	 * Copies length ints from src at srcPos to dst at dstPos; the ranges may overlap.
	 */
	static void copyInts(int[] src, int srcPos, int[] dst, int dstPos, int length) {
		try {
			// Bad positions or lengths throw IndexOutOfBoundsException and null arrays throw
			// NullPointerException; both are wrapped below.
			System.arraycopy(src, srcPos, dst, dstPos, length);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "IntArrayUtils.copyInts(" + ')');
		}
	}
}
