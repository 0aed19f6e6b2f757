package unnamed;

/**
 * Set while the client loads when NodeList holds no entries; NameHash then opens and counts the
 * archive of ItemKind.kind34 in place of ItemKind.kind32.
 */
public class UiHelper {

	/**
	 * Static, so it starts false and NameHash uses kind32 until this is set.
	 */
	static boolean flag;
}
