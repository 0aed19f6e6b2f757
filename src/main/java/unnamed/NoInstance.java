/*
 * Cannot be instantiated: its only constructor throws an Error.
 */
package unnamed;

public class NoInstance {
    NoInstance() throws Throwable {
        throw new Error();
    }

    void noop() { }
}
