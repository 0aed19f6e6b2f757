/*
 * Fixed instances with values OFF 0, ON 1, AUTO 2 and DEFAULT 3.
 */
package unnamed;

public class Tier {

	public final int value;
	public static final Tier ON = new Tier(1);
	public static final Tier OFF = new Tier(0);
	public static final Tier AUTO = new Tier(2);
	public static final Tier DEFAULT = new Tier(3);

	Tier(int value) {
		this.value = value;
	}
}
