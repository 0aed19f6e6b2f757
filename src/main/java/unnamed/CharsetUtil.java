package unnamed;

/**
 * The characters besides letters and digits that LinkableNode.isValidChar lets into a name.
 * Chosen values: extraChars are the four separators PollingTask trims off a name's ends
 * (ItemSortComparator.isSeparatorChar: space, no-break space, underscore, hyphen), so those
 * inside a name are kept; the tree names no further symbols, so symbolChars is empty.
 */
public class CharsetUtil {
	/**
	 * Separators inside a name count as valid characters; only at a name's ends are they trimmed
	 * off.
	 */
	static final char[] extraChars = { ' ', '\u00a0', '_', '-' };
	/**
	 * Empty, so only the four separators above join letters and digits.
	 */
	static final char[] symbolChars = {};
}
