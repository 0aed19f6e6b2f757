package unnamed;

/**
 * Fixed pieces of the text the client builds for chat lines, menu entries and reports.
 */
public class ChatStrings {

	/** Groups digits in numbers and parts of coordinates ("tele 0,50,50,10,10"). */
	static String separator = ",";
	static String newline = "\n";
	/** Between an action and its target ("Use" X -> Y). */
	static String arrow = "->";
	/**
	 * Holds the same text as arrow but is its own field, so changing one leaves the other.
	 */
	static String tagText = "->";
	static String selectionSuffix = "->";
	/** Ends a colour tag opened with LinkedNode3.colorTag. */
	static String endTag = "</col>";
	/** Around the combat level after a name in a menu entry. */
	static String levelPrefix = " (level-";
	/**
	 * Closes what levelPrefix opens.
	 */
	static String levelSuffix = ")";

}
