package unnamed;

/**
 * Index-addressed storage of ints, longs and objects. It extends the raw Iterable, so iteration
 * yields plain Object.
 */
public interface IndexedStore extends Iterable {

	void putObject(int index, Object value);

	void putLong(int index, long value);

	public long getLong(int index, byte dummy);

	void putLongAlt(int index, long value);

	void putInt(int index, int value);

	void clearAt(int index);

	int getInt(int index);

	int mixInt(int index, int value);

	void clear();

	int sizeOf(int index);

	void copyRange(int index, int value, int extra);

	void putLongB(int index, long value);

	void putLongC(int index, long value);

	Object getObjectAt(int index, int dummy);

	Object getObject(int index);

	void setObject(int index, Object value);

	void putIntPair(int index, int value);

	void setObjectAlt(int index, Object value);

	void setObjectB(int index, Object value);

	void reset();

	void insertObject(int index, Object value, int extra);

	void compact();

	void removeAt(int index);

	public long getLongAt(int index);
}
