/*
 * Fixed priority constants, each wrapping an int level: none 0, low 1, high 2, medium 3, elevated
 * 4 and critical 5; only medium is package-private.
 */
package unnamed;

public class Priority {
    public static final Priority high = new Priority(2);
    public static final Priority low = new Priority(1);
    static final Priority medium = new Priority(3);
    public static final Priority none = new Priority(0);
    public static final Priority critical = new Priority(5);
    public static final Priority elevated = new Priority(4);

    public final int level;

    Priority(int level) {
        try {
            this.level = level;
        } catch (RuntimeException runtimeexception) { throw ErrorWrap.wrapException(runtimeexception, "ja.<init>(" + ')'); }
    }
}
