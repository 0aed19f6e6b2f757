/*
 * Fixed levels 0 to 5, from LOWEST through LOW, MEDIUM, HIGH and HIGHEST to MAXIMUM; only LOW and
 * HIGHEST are public.
 */
package unnamed;

public class Priority2 {

	static final Priority2 LOWEST = new Priority2(0);
	static final Priority2 HIGH;
	public static final Priority2 LOW;
	public static final Priority2 HIGHEST = new Priority2(4);
	public final int level;
	static final Priority2 MAXIMUM;
	static final Priority2 MEDIUM;

	static {
		LOW = new Priority2(1);
		MEDIUM = new Priority2(2);
		HIGH = new Priority2(3);
		MAXIMUM = new Priority2(5);
	}

	Priority2(int level) {
		this.level = level;
	}
}
