/*
 * Abstract LinkedNode2 subclass whose constructor always throws Error, so construction never
 * completes.
 */
package unnamed;

public abstract class AbstractUtility extends LinkedNode2 {
    AbstractUtility() throws Throwable {
        throw new Error();
    }
}
