package unnamed;

import java.util.Random;

/**
 * The random source the scripts draw from (PoolConfig.pushRandomNumber): one generator shared by
 * every script, made on first use.
 */
public class RandomProvider {

	static RandomProvider instance;

	final Random random = new Random();

	/** The shared generator. */
	static synchronized RandomProvider current(int guard) {
		// Synchronized, so concurrent first calls still make one shared generator.
		if (instance == null) {
			instance = new RandomProvider();
		}
		return instance;
	}

	/** The next value, any int. */
	int nextValue(int guard) {
		// Any of the 2^32 int values, negatives included. A caller that wants a range must reduce
		// it.
		return this.random.nextInt();
	}
}
