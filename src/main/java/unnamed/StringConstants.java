package unnamed;

/**
 * The two prefixes PlayerState's name-hash op strips (seven characters) before hashing: the same
 * pair, in the same test, as MapLoader.isValidName takes from NamePrefix.get, so they are read
 * from there; this class holds no text of its own.
 */
public class StringConstants {

	/**
	 * Both arguments go to NamePrefix.get unchanged, so the prefixes here always match
	 * MapLoader's.
	 */
	static String getString(int index, short guard) {
		return NamePrefix.get(index, guard);
	}
}
