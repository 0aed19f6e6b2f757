package unnamed;

/**
 * The language SpecBank's welcome line is looked up in: the client's language, as the other key
 * holders read it (LocalizationKeys.current, PhraseKeys). The text itself is absent from the tree.
 */
public class Phrase {

	/**
	 * Read once when the class initialises; if LocalizationKeys.current is later reassigned, this
	 * keeps the old value.
	 */
	static final ClientContext WELCOME = LocalizationKeys.current;
}
