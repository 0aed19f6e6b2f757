package unnamed;

/**
 * The language the client shows its texts in, which it also sends when it logs in: client.language,
 * taken when these files first read it (nothing in the tree changes it during a session). The
 * files read it under these names, each the same language.
 */
public class LocalizationKeys {

	/**
	 * Read once, when the class initialises, so a later change to client.language is not seen
	 * through these fields.
	 */
	static final ClientContext current = client.language;
	/**
	 * Every name is the same object, so any of them gives identical lookups.
	 */
	static final ClientContext LABEL_KEY = current;
	static final ClientContext STRING_KEY = current;
	static final ClientContext language = current;
	static final ClientContext currentLanguage = current;
	static final ClientContext defaultKey = current;
	static final ClientContext defaultOptions = current;
	static final ClientContext labelKey = current;
	static final ClientContext loginKey = current;
	static final ClientContext workerSetting = current;
	static final ClientContext timeZone = current;
	static final ClientContext commandError = current;
	static final ClientContext NOT_FOUND = current;
	static final ClientContext EXAMINE_DEFAULT = current;
}
