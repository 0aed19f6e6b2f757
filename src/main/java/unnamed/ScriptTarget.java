package unnamed;

/**
 * The message text the login reply carries after the members-world flag (LoginFlow and
 * TileRenderer2 read it into serverMessage; nothing in the tree shows it).
 */
public class ScriptTarget {

	/**
	 * Null, the static default, until a login reply is read into it.
	 */
	static String serverMessage;
}
