package unnamed;

/**
 * Thrown when an effect has no entry under the asked name; the message is that name.
 */
public class NamedEntry extends Exception {

	NamedEntry(String name) {
		super(name);
	}
}
