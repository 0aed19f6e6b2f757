package unnamed;

/**
 * What the machine offers.
 */
public class SystemInfo {

	/**
	 * Both start at zero until something assigns them.
	 */
	static int capabilityScore;
	static int processorCount;
}
