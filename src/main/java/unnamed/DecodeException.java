/*
 * A RuntimeException with no message; its constructor's catch only rewraps errors through
 * ErrorWrap.
 */
package unnamed;

public class DecodeException extends RuntimeException {
	DecodeException() {
		try {
		}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "anh.<init>(" + ')');
		}
	}
}
