package unnamed;

/**
 * A language the client shows its texts in. Texts are looked up by language (Strings, TextStrings),
 * and text comparison orders accents from the end of the word in FRENCH. current is the language in
 * use; it starts as DEFAULT.
 */
public final class Language {

	public static final Language DEFAULT = new Language(0);
	public static final Language FRENCH = new Language(2);

	public static Language current = DEFAULT;

	/** Index of the language in the tables of translated texts. */
	final int id;

	private Language(int id) {
		this.id = id;
	}
}
