package unnamed;

/**
 * The entry selected and its index.
 */
public class Selection {

	/**
	 * Null until first assigned, as is the static default; selectedIndex starts at 0.
	 */
	static UiEntry selected;
	static int selectedIndex;
}
