/*
 * Static holder for a shared int and a 256 size; construction always throws.
 */
package unnamed;

public class ConstantsHolder {
    public static int sharedValue;
    public static final int DEFAULT_SIZE = 256;

    ConstantsHolder() throws Throwable {
        throw new Error();
    }
}
