package unnamed;

public class ConfigurationException extends Exception {

	final ConfigParser outer;

	/**
	 * Both ints are dropped and the message is always empty.
	 */
	ConfigurationException(ConfigParser outer, int first, int second) {
		super("");
		this.outer = outer;
	}
}
