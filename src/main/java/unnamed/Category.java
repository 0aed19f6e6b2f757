/*
 * Fixed instances carrying values 0 to 4; the static block creates FOURTH and SECOND after the
 * other three.
 */
package unnamed;

public class Category {

	public final int value;

	public static final Category NONE = new Category(0);
	public static final Category THIRD = new Category(3);
	public static final Category FIRST = new Category(1);
	public static final Category FOURTH;
	public static final Category SECOND;

	static {
		FOURTH = new Category(4);
		SECOND = new Category(2);
	}

	Category(int value) {
		this.value = value;
	}
}
