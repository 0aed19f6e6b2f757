package unnamed;

/**
 * The flag under which Camera2.toDisplayText gives empty text for every record. Nothing in the
 * tree sets it, so it stays false.
 */
public class Flags {
	/**
	 * False by default, so toDisplayText gives real text unless this is set.
	 */
	static boolean disabled;
}
