package unnamed;

import java.text.Normalizer;

/**
 * Base letters for text comparison. TextComparator compares the base letters first and the
 * characters themselves only when those are equal.
 */
public class Collation {

	/**
	 * The letter c is written on: an accented letter gives its unaccented letter, and a ligature
	 * or sharp s gives its first letter (StaticHelpers.foldLatin gives the second). Any other
	 * character is its own base.
	 */
	static char baseChar(char c, ClientContext language, int guard) {
		try {
			switch (c) {
				// NFD does not split these letters, so their base is mapped by hand.
				case '\u00c6':
					return 'A';
				case '\u00e6':
					return 'a';
				case '\u00df':
					return 's';
				case '\u0152':
					return 'O';
				case '\u0153':
					return 'o';
				default:
					// NFD splits an accented letter into its base and marks, and charAt(0) keeps
					// the base: é gives e.
					return Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Collation.baseChar(" + ')');
		}
	}
}
