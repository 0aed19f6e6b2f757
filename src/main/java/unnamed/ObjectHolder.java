/*
 * Wraps a single object reference, fixed at construction, in a linked node.
 */
package unnamed;

public class ObjectHolder extends LinkedNode2 {
    public final Object value;

    public ObjectHolder(Object o) {
        try {
            value = o;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agn.<init>()");
        }
    }
}
