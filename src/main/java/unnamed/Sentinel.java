/*
 * Three distinct marker instances with no state, so they can be told apart only by reference.
 */
package unnamed;

public class Sentinel {

    static final Sentinel primary = new Sentinel();

    static final Sentinel secondary = new Sentinel();

    static final Sentinel fallback = new Sentinel();

    Sentinel() {
        try {
        } catch (RuntimeException runtimeexception) { throw ErrorWrap.wrapException(runtimeexception, "iy.<init>(" + ')'); }
    }
}
