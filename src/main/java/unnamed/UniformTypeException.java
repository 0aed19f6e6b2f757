package unnamed;

/**
 * Thrown when a value is set on a shader uniform whose declared type does not take it.
 */
public class UniformTypeException extends RuntimeException {

	/** The uniform the value was meant for. */
	final TypedDescriptor descriptor;

	/**
	 * Unchecked, so uniform setters may throw it without declaring it.
	 */
	UniformTypeException(TypedDescriptor descriptor, String message) {
		super(message);
		this.descriptor = descriptor;
	}
}
