package unnamed;

/**
 * Reuses byte arrays of a few fixed lengths: ByteStream buffers, the read chunks of ArchiveLoader2
 * and the sound bodies of SoundPlayer. An array of one of those lengths goes back to its pool on
 * release; any other array is left to the garbage collector.
 */
public class ByteArrayPool {

	/**
	 * SIZES and LIMITS are parallel and SIZES ascends: LIMITS[i] is the most arrays kept for
	 * length SIZES[i].
	 */
	static final int[] SIZES = { 100, 1024, 5000, 10240, 30000 };

	static final int[] LIMITS = { 1000, 64, 250, 32, 50 };

	static byte[][][] pools = new byte[SIZES.length][][];

	static int[] counts = new int[SIZES.length];

	/**
	 * Lengths of the extra pools EntityDefinition3.initArrays sets up (null when there are none);
	 * their counts are IdKey.scratch and their arrays ScriptEntry.blocks.
	 */
	static int[] customSizes;

	static {
		for (int i = 0; i < SIZES.length; i++)
			pools[i] = new byte[LIMITS[i]][];
	}

	/**
	 * An array of at least size bytes. With exact set it is exactly size bytes long (the callers
	 * read its length as the data length); without it a longer pooled array may be given.
	 */
	public static synchronized byte[] acquire(int size, boolean exact, int guard) {
		for (int i = 0; i < SIZES.length; i++) {
			// An exact request matches one length only. Otherwise the smallest pool whose length
			// is at least size serves it.
			if (exact ? SIZES[i] != size : SIZES[i] < size)
				continue;
			if (counts[i] > 0) {
				byte[] array = pools[i][--counts[i]];
				// Clears the slot so the pool holds no reference to an array now in use.
				pools[i][counts[i]] = null;
				return array;
			}
			// An exact request has only one candidate pool, so an empty one ends the search.
			if (exact)
				break;
		}
		// A new array is exactly size bytes; it joins a pool on release only if size is one of
		// SIZES.
		return new byte[size];
	}

	public static byte[] allocate(int size, boolean exact, int guard) {
		return acquire(size, exact, guard);
	}

	public static byte[] allocate(int size, int guard) {
		return acquire(size, true, guard);
	}

	public static byte[] take(int size, int guard) {
		return acquire(size, true, guard);
	}

	/** Gives an array back; it is kept while its pool has room. */
	public static synchronized void release(byte[] array, byte guard) {
		for (int i = 0; i < SIZES.length; i++) {
			if (array.length == SIZES[i]) {
				// When the pool is full, the array is dropped.
				if (counts[i] < LIMITS[i])
					pools[i][counts[i]++] = array;
				return;
			}
		}
	}

	/** Drops every pooled array, when the caches are cleared. */
	public static synchronized void clearAll(byte guard) {
		for (int i = 0; i < SIZES.length; i++) {
			java.util.Arrays.fill(pools[i], null);
			counts[i] = 0;
		}
	}
}
