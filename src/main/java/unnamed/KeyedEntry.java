package unnamed;

/**
 * One entry of a TimedCache: key holds the stored object and value the map key. createdAt
 * (read as createdAt * 7536304285650715909L) is the time of the last store or touch; priority
 * (read as priority * 6928675396644510711L) orders the entries of the soft queue, smallest first.
 */
public class KeyedEntry implements Comparable {

	public Object key;
	public Object value;
	public long createdAt;
	public long priority;

	public KeyedEntry(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	public int compareTo(Object other) {
		// Both priorities are decoded with the same multiplier before comparing, so the soft queue
		// orders by the real priority, smallest first.
		long mine = this.priority * 6928675396644510711L;
		long theirs = ((KeyedEntry) other).priority * 6928675396644510711L;
		return Long.compare(mine, theirs);
	}
}
