package unnamed;

/**
 * The client's language under the names these files read it by (LocalizationKeys.current), and
 * the base language that the chat prefixes are also matched in.
 */
public class PhraseKeys {

	/**
	 * Fixed to the default context, whatever the client's language.
	 */
	static final ClientContext baseLanguage = ClientContext.defaultContext;
	/**
	 * Each of these takes LocalizationKeys.current at class initialisation and keeps that value.
	 */
	static final ClientContext language = LocalizationKeys.current;
	static final ClientContext key = LocalizationKeys.current;
	static final ClientContext instance = LocalizationKeys.current;
	static final ClientContext defaultKey = LocalizationKeys.current;
	static final ClientContext dateKey = LocalizationKeys.current;
	static final ClientContext loading = LocalizationKeys.current;
	static final ClientContext benchmarkMessage = LocalizationKeys.current;
	static final ClientContext settingLabel = LocalizationKeys.current;
	static final ClientContext selectPhrase = LocalizationKeys.current;
}
