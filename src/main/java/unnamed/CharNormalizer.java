package unnamed;

/**
 * Maps each kept character of a name to its canonical form (PollingTask's name normalizer; a
 * '\0' result drops the character).
 * Chosen: separators become '_' and letters their lower case, so names differing only in case
 * or separator compare equal; the tree shows no other mapping.
 */
public class CharNormalizer {
	static char normalize(char c, byte guard) {
		// The separator test comes first, so every separator becomes '_'. Otherwise 'A' becomes
		// 'a'.
		if (ItemSortComparator.isSeparatorChar(c, -2031220656)) {
			return '_';
		}
		return Character.toLowerCase(c);
	}
}
