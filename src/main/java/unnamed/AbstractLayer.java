/*
 * A bare list node whose static clampRange passes the value to Ranges.clamp with a fixed byte 5
 * and ignores its second argument.
 */
package unnamed;

public abstract class AbstractLayer extends LinkedNode2 {
    public static void clampRange(int value, int dummy) {
        try {
            Ranges.clamp(value, (byte) 5);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afn.w(" + ')');
        }
    }
    AbstractLayer() {
        super();
    }
}
