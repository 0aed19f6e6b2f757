package unnamed;

/**
 * The mode in use.
 */
public class ModeSettings {

	/**
	 * Starts at 0; this class only holds the value and never assigns it.
	 */
	static int currentMode;
}
