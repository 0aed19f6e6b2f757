package unnamed;

/**
 * What every method's catch block throws: the first exception caught, with the tags of the methods
 * it passed through, innermost first. The statics are what an error report names the client by.
 */
public class RuntimeWrapException extends RuntimeException {

	public static int clientVersion;

	public static int clientSubVersion;

	public static String userName;

	public static long userId;

	/**
	 * The tags of the methods the exception passed through, separated by spaces.
	 */
	public String message;

	/**
	 * The exception first caught.
	 */
	public Throwable cause;

	/**
	 * Nothing is passed to the superclass constructor, so the tags and the first exception are
	 * only in these fields.
	 */
	RuntimeWrapException(Throwable cause, String message) {
		this.cause = cause;
		this.message = message;
	}
}
