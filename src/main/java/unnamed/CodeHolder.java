package unnamed;

/**
 * The current code holder LoadTracker.pushDefaultValue reads: the next value of its entry stream
 * (ByteStream.readValue, an unsigned byte) is pushed. Nothing in the tree sets current.
 */
public class CodeHolder {
	/**
	 * Null until set; reading entry through it throws until then.
	 */
	static CodeHolder current;
	ByteStream entry;
}
