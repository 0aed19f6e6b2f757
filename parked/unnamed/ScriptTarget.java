package unnamed;

/**
 * The message text the login reply carries after the members-world flag (LoginFlow and
 * TileRenderer2 read it into serverMessage; nothing in the tree shows it).
 */
public class ScriptTarget {

	static String serverMessage;

	/**
	 * The map loader queue: the region messages of the login reply go to it, the loader stage
	 * hands it the loc types, and its thread builds the map (client.startUp makes and starts it).
	 */
	static ActionQueue widgetRoot;
}
