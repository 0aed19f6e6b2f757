package unnamed;

/**
 * The Base64 alphabet: chars maps a 6-bit value to its character, table maps a character back to
 * its value, or -1 for a character outside the alphabet.
 */
public class Base64Alphabet {

	static char[] chars = new char[64];
	/**
	 * The table covers only chars 0 to 127. A char of 128 or more must be range-checked before
	 * lookup.
	 */
	static int[] table = new int[128];

	static {
		for (int i = 0; i < 26; ++i) {
			chars[i] = (char) ('A' + i);
			chars[26 + i] = (char) ('a' + i);
		}
		for (int i = 0; i < 10; ++i) {
			chars[52 + i] = (char) ('0' + i);
		}
		chars[62] = '+';
		chars[63] = '/';
		for (int i = 0; i < table.length; ++i) {
			table[i] = -1;
		}
		for (int i = 0; i < chars.length; ++i) {
			// This runs after the -1 fill, so only the 64 alphabet chars get values. For example,
			// table['a'] is 26 and table['/'] is 63.
			table[chars[i]] = i;
		}
	}
}
