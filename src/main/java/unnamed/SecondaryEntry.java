package unnamed;

/**
 * An entry of the name list held in listEntries: a player's name and the name they had
 * before.
 */
public class SecondaryEntry {

	/**
	 * The display name.
	 */
	String name;

	/**
	 * The name before the last change, or null.
	 */
	String previousName;
}
