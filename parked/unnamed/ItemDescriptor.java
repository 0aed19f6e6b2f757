package unnamed;

/**
 * Fields other than kind are stored multiplied by a constant and decoded on every getter; kind is
 * stored and returned unchanged.
 */
public final class ItemDescriptor extends LinkedNode implements DescriptorView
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
	public int size()
	{
		return size * 1372173761;
	}

	/**
	 * The argument is ignored; the result is the same as flags().
	 */
	@Override
	public int getFlags(byte b)
	{
		return flags * -712857277;
	}

	@Override
	public char getKind(int value)
	{
		return kind;
	}

	@Override
	public int getSize(int value)
	{
		return size * 1372173761;
	}

	/**
	 * Uses a long constant, so the multiplication wraps in 64 bits rather than 32.
	 */
	@Override
	public long getHash(int value)
	{
		return hash * -584063788875288883L;
	}

	@Override
	public int getCount(int value)
	{
		return count * 1848776207;
	}

	@Override
	public int flags()
	{
		return flags * -712857277;
	}

	@Override
	public int count()
	{
		return count * 1848776207;
	}

	@Override
	public long hash()
	{
		return hash * -584063788875288883L;
	}

	@Override
	public long hashValue()
	{
		return hash * -584063788875288883L;
	}

	@Override
	public char kind()
	{
		return kind;
	}

	@Override
	public int countValue()
	{
		return count * 1848776207;
	}

	@Override
	public int sizeValue()
	{
		return size * 1372173761;
	}

	@Override
	public char kindValue()
	{
		return kind;
	}
}
