/*
 * Fixed instances with values 0 to 3, declared in a different order from their values.
 */
package unnamed;

public class Kind {

	public static final Kind NONE = new Kind(0);
	public static final Kind SECOND = new Kind(2);
	public static final Kind THIRD = new Kind(3);
	public static final Kind FIRST = new Kind(1);
	public final int value;

	Kind(int value) {
		this.value = value;
	}
}
