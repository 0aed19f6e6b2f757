/*
 * A GameException carrying a message; the constructor only hands the string to its superclass.
 */
package unnamed;

public class MessageException extends GameException {
	MessageException(String string) {
		super(string);
		try {
			/* empty */
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "and.<init>(" + ')');
		}
	}
}
