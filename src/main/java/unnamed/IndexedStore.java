/*
 * Declares an iterable store addressed by int index that holds objects, ints and longs.
 * Implementations supply the abstract methods; the five default methods only forward, passing the
 * trailing int through: get to getObject, set and three-argument setObject to putObjectAt,
 * three-argument setInt to putInt, and reset to remove.
 */
package unnamed;

public interface IndexedStore extends Iterable {

	void putObject(int index, Object value);

	void putLong(int index, long value);

	public long getLong(int index, byte dummy);

	void setLong(int index, long value);

	void setInt(int index, int value);

	void clearAll(int index);

	int peekInt(int index);

	int getInt(int index, int value);

	void clear();

	int lookupInt(int index);

	void putInt(int index, int value, int extra);

	void storeLong(int index, long value);

	void storeLongUnchecked(int index, long value);

	Object getObject(int index, int dummy);

	Object getObjectOrDefault(int index);

	void setObject(int index, Object value);

	void remove(int index, int value);

	void putValue(int index, Object value);

	void storeObject(int index, Object value);

	void clearEntries();

	void putObjectAt(int index, Object value, int extra);

	void flush();

	void removeKey(int index);

	public long getLongValue(int index);

	default Object get(int index, int dummy) {
		return getObject(index, dummy);
	}

	default void set(int index, Object value, int dummy) {
		putObjectAt(index, value, dummy);
	}

	/**
	 * This overload reaches putObjectAt, not the two-argument setObject.
	 */
	default void setObject(int index, Object value, int dummy) {
		putObjectAt(index, value, dummy);
	}

	default void setInt(int index, int value, int dummy) {
		putInt(index, value, dummy);
	}

	default void reset(int index, int dummy) {
		remove(index, dummy);
	}
}
