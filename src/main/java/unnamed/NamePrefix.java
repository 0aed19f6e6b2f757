package unnamed;

/**
 * The icon tag a name may start with: "<img=n>", the inline image markup RichTextRenderer draws.
 * MapLoader.isValidName strips such a tag (seven characters for icons 0 to 9) before it looks the
 * name up.
 */
public class NamePrefix {
	static String get(int icon, short guard) {
		try {
			// Icon 5 gives "<img=5>", seven characters; icons 10 and up give eight or more.
			return "<img=" + icon + ">";
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "NamePrefix.get(" + ')');
		}
	}
}
