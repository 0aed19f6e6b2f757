/*
 * Three Rank constants, HIGH from 0, MID from 1 and LOW from 2, exposed through IndexedValue
 * accessors that all return the stored id times one constant. Every values method returns a new
 * array in the order HIGH, MID, LOW.
 */
package unnamed;

public class Rank implements IndexedValue {
	final int id;
	static final Rank LOW;
	static final Rank MID;
	static final Rank HIGH = new Rank(0);
	public static int openCount;

	public static Rank[] valuesOrdered() {
		return new Rank[]{HIGH, MID, LOW};
	}

	@Override
	public int getValue(int index) {
		try {
			return -1462889311 * this.id;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sn.w(" + ')');
		}
	}

	@Override
	public int getId() {
		return -1462889311 * this.id;
	}

	public static Rank[] orderedValues() {
		return new Rank[]{HIGH, MID, LOW};
	}

	@Override
	public int getIndex() {
		return -1462889311 * this.id;
	}

	Rank(int value) {
		try {
			this.id = -1581461663 * value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sn.<init>(" + ')');
		}
	}

	public static Rank[] allValues() {
		return new Rank[]{HIGH, MID, LOW};
	}

	public static Rank[] copyValues() {
		return new Rank[]{HIGH, MID, LOW};
	}

	@Override
	public int getCode() {
		return -1462889311 * this.id;
	}

	public static Rank[] reverseValues() {
		return new Rank[]{HIGH, MID, LOW};
	}

	public static Rank[] sortedValues() {
		return new Rank[]{HIGH, MID, LOW};
	}

	public static Rank[] cachedValues() {
		return new Rank[]{HIGH, MID, LOW};
	}

	/**
	 * Allocates MapObject.pool with count slots, stores count, scaled, in IntValue2.lastCount and
	 * resets IdleRequestHandler.counter to 0. A negative count throws NegativeArraySizeException,
	 * which is rethrown through ErrorWrap.
	 */
	public static void initArrays(int count, int unused) {
		try {
			IntValue2.lastCount = 923184615 * count;
			MapObject.pool = new MapObject[count];
			IdleRequestHandler.counter = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sn.as(" + ')');
		}
	}

	static {
		// LOW and MID are set here, after HIGH's field initializer has already run.
		LOW = new Rank(2);
		MID = new Rank(1);
	}

	public int key(int guard) {
		return getValue(guard);
	}
}
