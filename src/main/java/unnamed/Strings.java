package unnamed;

/**
 * The texts put after a friend's name when they come online or go offline. Their words are not in
 * the tree, so each is built with none.
 */
public class Strings {

	/**
	 * Both are final and built empty at class load, so every notice shares the same two objects.
	 */
	static final Localization onlineText = new Localization();
	static final Localization offlineText = new Localization();
}
