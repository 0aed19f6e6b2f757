package unnamed;

/**
 * Counts shown by diagnostics.
 */
public class Diagnostics {

	/**
	 * Static, so the whole client shares one count.
	 */
	static int onlineCount;
}
