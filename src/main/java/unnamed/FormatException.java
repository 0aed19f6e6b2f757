/*
 * A RuntimeException carrying the given message, which is passed straight to the superclass
 * constructor.
 */
package unnamed;

public class FormatException extends RuntimeException {
	public FormatException(String message) {
		super(message);
		try {
		}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anl.<init>(" + ')');
		}
	}
}
