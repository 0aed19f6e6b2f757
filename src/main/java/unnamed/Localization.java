package unnamed;

/**
 * A text of the client in each of its languages, by language id. The files ask for it under
 * several names, all the same lookup.
 * The constants are the texts the files name here; their words are not in the tree, so each is
 * built with none.
 */
public class Localization {

	/**
	 * Every constant is built with no words, so each of its lookups takes the empty-text branch of
	 * get.
	 */
	static final Localization BASIC = new Localization();
	static final Localization EXTENDED = new Localization();
	static final Localization current = new Localization();
	static final Localization cancel = new Localization();
	static final Localization walkHere = new Localization();
	static final Localization separator = new Localization();
	static final Localization primary = new Localization();
	static final Localization secondary = new Localization();
	static final Localization thousandSuffix = new Localization();
	static final Localization millionSuffix = new Localization();
	static final Localization primaryAction = new Localization();
	static final Localization overlayAction = new Localization();
	static final Localization floorAction = new Localization();
	static final Localization specialAction = new Localization();
	static final Localization defaults = new Localization();
	static final Localization strings = new Localization();
	static final Localization bundle = new Localization();
	static final Localization localizer = new Localization();
	static final Localization loginLabel = new Localization();
	static final Localization selectionSeparator = new Localization();
	static final Localization moreOptionsSuffix = new Localization();
	static final Localization mapLoading = new Localization();

	/**
	 * The text in each language, at the language's id.
	 */
	final String[] texts;

	/**
	 * Keeps the array it is given rather than a copy, so changing that array later changes what
	 * get returns.
	 */
	Localization(String... texts) {
		this.texts = texts;
	}

	public String get(ClientContext language, int guard) {
		// The id indexes texts directly. An id at or past the end gives the empty text, but a
		// negative id throws ArrayIndexOutOfBoundsException.
		int id = language.getId(guard);
		// A text built without words is the empty text in any language: its callers join it to
		// other texts, draw it, measure it and test lines against it, and none tests it for null.
		return id < texts.length ? texts[id] : "";
	}

	/**
	 * All these names only forward to get, so they always agree.
	 */
	public String translate(ClientContext language, int guard) {
		return get(language, guard);
	}

	public String getText(ClientContext language, int guard) {
		return get(language, guard);
	}

	public String getString(ClientContext language, int guard) {
		return get(language, guard);
	}

	public String lookup(ClientContext language, int guard) {
		return get(language, guard);
	}

	public String format(ClientContext language, int guard) {
		return get(language, guard);
	}

	public String forLanguage(ClientContext language, int guard) {
		return get(language, guard);
	}

	public String lookupLabel(ClientContext language, int guard) {
		return get(language, guard);
	}

	public String resolveName(ClientContext language, int guard) {
		return get(language, guard);
	}

	public String getPhrase(ClientContext language, int guard) {
		return get(language, guard);
	}

	/** The heading of the right-click menu (LocOffsetY's menu panel). */
	static final Localization menuTitle = new Localization();
}
