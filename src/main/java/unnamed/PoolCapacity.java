package unnamed;

/**
 * Capacity of the pool.
 */
public class PoolCapacity {

	/**
	 * Zero until assigned; nothing here bounds or checks it.
	 */
	static int capacity;
}
