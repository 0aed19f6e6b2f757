package unnamed;

/**
 * Counter of the pool.
 */
public class PoolCounter {

	/**
	 * Zero until assigned; kept apart from PoolState.counter.
	 */
	static int counter;
}
