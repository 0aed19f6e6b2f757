package unnamed;

/**
 * Counter of the pool.
 */
public class PoolState {

	/**
	 * Zero until assigned; kept apart from PoolCounter.counter.
	 */
	static int counter;
}
