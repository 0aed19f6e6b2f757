package unnamed;

/**
 * Holds the blend step of TileUtil.bilinearSample.
 */
public class Dispatcher {

    /**
     * Blends from a to b by fraction/size: a at 0, b at size. With a 10, b 30, fraction 32 and
     * size 128 the result is 15.
     */
    static final int interpolate(int a, int b, int fraction, int size, short dummy) {
        try {
            // Multiplies before dividing to keep precision. The division truncates toward zero,
            // and a size of 0 throws ArithmeticException, which is wrapped below.
            return a + (b - a) * fraction / size;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Dispatcher.interpolate(" + ')');
        }
    }
}
