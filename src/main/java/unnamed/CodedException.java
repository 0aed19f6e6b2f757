package unnamed;

/**
 * A native library that failed to load or start: the loader's message and failure code, with the
 * underlying error as the cause. The start-up stages report it (DataStore.reportFailure) and go on
 * without the library.
 */
public class CodedException extends RuntimeException {

	public final String message;
	public final int code;

	CodedException(int code, String message, Throwable cause) {
		// The cause goes to super, so getMessage gives the cause's text; the loader's text is only
		// in message.
		super(cause);
		this.message = message;
		// Stored encoded, as the readers decode it.
		this.code = code * 331736561;
	}
}
