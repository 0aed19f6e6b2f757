package unnamed;

/**
 * Thrown when an effect has no entry under the asked name; the message is that name. A
 * GameException, as the loaders that look entries up declare.
 */
public class NamedEntry extends GameException {

	NamedEntry(String name) {
		super(name);
	}
}
