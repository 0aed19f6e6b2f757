package unnamed;

/**
 * The texts RenderContext prints when a name can't be added to a list: the list is full (with the
 * extended limit or without), the name is already on it or on the other list, or it is the
 * player's own. Their words are not in the tree, so each is built with none.
 */
public class TextStrings {

	/**
	 * All six are final and built empty at class load, then shared by every message printed with
	 * them.
	 */
	static final Localization listFull = new Localization();
	static final Localization listFullExtended = new Localization();
	static final Localization alreadyListedSuffix = new Localization();
	static final Localization listedElsewherePrefix = new Localization();
	static final Localization listedElsewhereSuffix = new Localization();
	static final Localization cannotAddSelf = new Localization();
}
