package unnamed;

/**
 * Whether names are hidden: MapRenderer.getDisplayName then gives "" for every holder. Nothing in
 * the tree sets it, so it stays false and names show.
 */
public class DisplaySettings {
	/**
	 * A static boolean, so it is false until something sets it.
	 */
	static boolean hideNames;
}
