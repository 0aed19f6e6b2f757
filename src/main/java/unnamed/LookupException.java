package unnamed;

/**
 * Thrown by ModelGroup when the child asked for by name is missing or not available; the message
 * is that name.
 */
public class LookupException extends NamedEntry {

	/**
	 * Hands the missing child's name to NamedEntry as the message.
	 */
	LookupException(String name) {
		super(name);
	}
}
