/*
 * Holds four stored values and serves them through the ValueReader getters. Each int or long
 * getter returns one field multiplied by that field's fixed constant, and the three char getters
 * return kind unchanged. Several getters share a field: readSize, readIntAt and readCapacity all
 * return the size result.
 */
package unnamed;

public final class ItemDescriptor extends LinkedNode implements ValueReader
{

	int flags;
	char kind;
	long hash;
	int size;
	static final int NONE = -1;
	int count;

	ItemDescriptor()
	{
	}

	@Override
	public int readSize()
	{
		return size * 1372173761;
	}

	@Override
	public int readTag(byte b)
	{
		// The byte argument plays no part in the result, as with the index arguments of the other
		// positional getters, so this always equals readOffset.
		return flags * -712857277;
	}

	@Override
	public char readCharAt(int value)
	{
		return kind;
	}

	@Override
	public int readIntAt(int value)
	{
		return size * 1372173761;
	}

	@Override
	public long readLongAt(int value)
	{
		return hash * -584063788875288883L;
	}

	@Override
	public int readUnsignedAt(int value)
	{
		return count * 1848776207;
	}

	@Override
	public int readOffset()
	{
		return flags * -712857277;
	}

	@Override
	public int readCount()
	{
		return count * 1848776207;
	}

	@Override
	public long readLong()
	{
		return hash * -584063788875288883L;
	}

	@Override
	public long readBits()
	{
		return hash * -584063788875288883L;
	}

	@Override
	public char readChar()
	{
		return kind;
	}

	@Override
	public int readLength()
	{
		return count * 1848776207;
	}

	@Override
	public int readCapacity()
	{
		return size * 1372173761;
	}

	@Override
	public char readNextChar()
	{
		return kind;
	}
}
