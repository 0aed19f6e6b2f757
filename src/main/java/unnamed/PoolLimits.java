package unnamed;

/**
 * Count at the last check.
 */
public class PoolLimits {

	/**
	 * Zero until the first check stores a count.
	 */
	static int lastCount;
}
