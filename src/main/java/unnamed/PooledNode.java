/*
 * Recycles event nodes through a shared static stack. createEvent pops a node, or allocates one
 * when the stack is empty, and stores type, position, queue time and count, each multiplied by its
 * own constant; the accessors return those fields multiplied by paired constants. writeInt,
 * advance and reset push the node back while room remains. initPool, resetPool, reinitPool and
 * setupPool replace the stack with a new array and a zero count. Pushes and pops hold the lock on
 * pool, and the array, PoolCounter.counter and PoolCapacity.capacity are shared by every instance.
 */
package unnamed;

public final class PooledNode extends ScriptExecutor {

	long timestamp;
	static PooledNode[] pool;
	int firstValue;
	int secondValue;
	int thirdValue;
	int fourthValue;

	@Override
	public void writeInt(int flags) {
		try {
			synchronized (pool) {
				if (PoolCounter.counter * 137707805 < PoolCapacity.capacity * -1590830107 - 1) {
					pool[(PoolCounter.counter += 550865205) * 137707805 - 1] = this;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amc.o(" + ')');
		}
	}

	@Override
	public int readPair(int padding) {
		try {
			// readPair, readShort and readCount read thirdValue, which createEvent fills from
			// type.
			return 828132741 * thirdValue;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amc.p(" + ')');
		}
	}

	static {
		// Before an init method runs, the array has length zero and serves as the lock object.
		pool = new PooledNode[0];
	}

	/**
	 * Takes a node from the pool, or makes one when the pool is empty, and fills it with one input
	 * event: the type, the pointer position, the time it was queued and the click count.
	 */
	static PooledNode createEvent(int type, int x, int y, long time, int count, int guard) {
		PooledNode node;
		synchronized (pool) {
			// A zero count means there is nothing to reuse, so a new node is made. Otherwise the
			// top node is popped under the same lock that pushes use.
			if (PoolCounter.counter * 137707805 == 0) {
				node = new PooledNode();
			} else {
				node = pool[(PoolCounter.counter -= 550865205) * 137707805];
			}
		}
		// Fields are written after the lock is released, and every field is overwritten, so
		// nothing from the node's earlier use survives.
		node.firstValue = x * 1867235911;
		node.secondValue = y * 1170014175;
		node.thirdValue = type * -1280466099;
		node.fourthValue = count * -571036539;
		node.timestamp = time * -9171199219674417881L;
		return node;
	}

	/**
	 * Replaces the stack with an empty array of the given size and zeroes the count; any nodes the
	 * old array held are no longer reused.
	 */
	static void initPool(int size) {
		PoolCapacity.capacity = size * 927525357;
		pool = new PooledNode[size];
		PoolCounter.counter = 0;
	}

	@Override
	public int readByteIndexed(byte padding) {
		try {
			// readByteIndexed, readOffset, readInt and readLength read secondValue, which
			// createEvent fills from y.
			return 259226655 * secondValue;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amc.f(" + ')');
		}
	}

	@Override
	public long readLongAt(int index) {
		try {
			// readLongAt, readLongU, readLongA, readLongS and readLongH read timestamp, which
			// createEvent fills from time.
			return timestamp * 5555304985313585815L;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amc.t(" + ')');
		}
	}

	@Override
	public int readByteCount(byte padding) {
		try {
			// readByteCount, readFlag and readState read fourthValue, which createEvent fills from
			// count.
			return -976327603 * fourthValue;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amc.q(" + ')');
		}
	}

	@Override
	public long readLongU() {
		return timestamp * 5555304985313585815L;
	}

	@Override
	public long readLongA() {
		return timestamp * 5555304985313585815L;
	}

	PooledNode() {
		super();
		try {
			/* empty */
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amc.<init>(" + ')');
		}
	}

	static void resetPool(int size) {
		PoolCapacity.capacity = size * 927525357;
		pool = new PooledNode[size];
		PoolCounter.counter = 0;
	}

	static void reinitPool(int size) {
		PoolCapacity.capacity = size * 927525357;
		pool = new PooledNode[size];
		PoolCounter.counter = 0;
	}

	@Override
	public int readOffset() {
		return 259226655 * secondValue;
	}

	@Override
	public int readIntAt(int index) {
		try {
			// readIntAt and readMarker read firstValue, which createEvent fills from x.
			return firstValue * 1013008247;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amc.w(" + ')');
		}
	}

	@Override
	public int readMarker() {
		return firstValue * 1013008247;
	}

	@Override
	public int readShort() {
		return 828132741 * thirdValue;
	}

	@Override
	public int readInt() {
		return 259226655 * secondValue;
	}

	@Override
	public int readCount() {
		return 828132741 * thirdValue;
	}

	@Override
	public int readLength() {
		return 259226655 * secondValue;
	}

	static void setupPool(int size) {
		PoolCapacity.capacity = size * 927525357;
		pool = new PooledNode[size];
		PoolCounter.counter = 0;
	}

	@Override
	public long readLongS() {
		return timestamp * 5555304985313585815L;
	}

	@Override
	public long readLongH() {
		return timestamp * 5555304985313585815L;
	}

	@Override
	public int readFlag() {
		return -976327603 * fourthValue;
	}

	@Override
	public int readState() {
		return -976327603 * fourthValue;
	}

	@Override
	public void advance() {
		// Applies the same bounded push as writeInt, without the ErrorWrap rethrow; reset is
		// identical.
		synchronized (pool) {
			if (PoolCounter.counter * 137707805 < PoolCapacity.capacity * -1590830107 - 1) {
				pool[(PoolCounter.counter += 550865205) * 137707805 - 1] = this;
			}
		}
	}

	@Override
	public void reset() {
		synchronized (pool) {
			if (PoolCounter.counter * 137707805 < PoolCapacity.capacity * -1590830107 - 1) {
				pool[(PoolCounter.counter += 550865205) * 137707805 - 1] = this;
			}
		}
	}

}
