package unnamed;

/**
 * A source of the text a script op pushes (ClientHooks.pushStringOrEmpty: empty text when there is
 * no active source or it has none). Nothing in the tree sets active or implements getText.
 */
public abstract class TextSource {

	/**
	 * Static, so only one source is active for the whole client at a time.
	 */
	static TextSource active;

	abstract String getText(int unused);
}
