package unnamed;

/**
 * A name as MapRenderer.getDisplayName shows it: the display name, or the other name when the
 * display name is empty. Nothing in the tree makes one.
 */
public class NameHolder {
	String displayName;
	String altName;
}
