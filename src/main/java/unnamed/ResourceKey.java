/*
 * Holds seven fields that together identify a resource, and supplies the Host contract's equality
 * and hash over them. Three comparison methods, isOlderThan, keyEquals and isNewerThan, run the
 * same field-by-field equality test. Four hash methods, getKey, getCreated, getExpiry and
 * getLastUsed, run the same table-driven CRC over a fixed byte sequence taken from those fields,
 * so equal keys produce equal hashes. A static helper looks up a ClientMode2 kind by id.
 */
package unnamed;

public class ResourceKey implements Host
{

	/**
	 * Only its lowest byte enters the hash, while equality uses the whole field.
	 */
	int ownerId;

	/**
	 * Like ownerId, only the lowest byte reaches the hash.
	 */
	int tileX;

	/**
	 * All four bytes feed the hash, high byte first.
	 */
	int tileY;

	/**
	 * Adds a single byte to the hash, 1 when set and 0 otherwise.
	 */
	boolean flagged;

	/**
	 * All four bytes feed the hash, high byte first.
	 */
	int planeBits;

	/**
	 * Only the lowest byte reaches the hash.
	 */
	int extra;

	/**
	 * Two bytes feed the hash, bits 8 to 15 and then bits 0 to 7.
	 */
	int typeId;

	@Override
	public boolean isOlderThan(Host other)
	{
		// instanceof is false for null, so null and any other Host type never match.
		if (!(other instanceof ResourceKey))
		{
			return false;
		}
		ResourceKey otherKey = (ResourceKey) other;
		// Both sides use the same multiplier, and every multiplier in these tests is odd. The
		// products are therefore equal exactly when the stored fields are equal, so this is plain
		// field equality.
		if (this.ownerId * 541750507 != otherKey.ownerId * 541750507)
		{
			return false;
		}
		if (this.typeId * 2134895923 != 2134895923 * otherKey.typeId)
		{
			return false;
		}
		if (this.tileY * 36885205 != otherKey.tileY * 36885205)
		{
			return false;
		}
		if (-88786909 * this.tileX != otherKey.tileX * -88786909)
		{
			return false;
		}
		if (otherKey.planeBits * -1267938795 != this.planeBits * -1267938795)
		{
			return false;
		}
		if (this.extra * 89709497 != otherKey.extra * 89709497)
		{
			return false;
		}
		if (this.flagged != otherKey.flagged)
		{
			return false;
		}
		// Reached only when all seven fields match.
		return true;
	}

	@Override
	public long getKey()
	{
		try
		{
			// The register starts with all bits set. Each step XORs one byte into its low bits,
			// uses that as a table index, and XORs the entry with the register shifted right 8
			// without sign.
			long[] table = ByteStream.crc64Table;
			long crc = -1L;
			// The int is widened to long with sign extension, but the & 0xFF mask keeps only its
			// low byte.
			crc = table[(int) ((crc ^ this.ownerId * 541750507) & 0xFF)] ^ crc >>> 8;
			// Shift binds tighter than ^, so this line feeds bits 8 to 15 of the typeId product
			// and the next line bits 0 to 7.
			crc = table[(int) ((crc ^ this.typeId * 2134895923 >> 8) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.typeId * 2134895923) & 0xFF)] ^ crc >>> 8;
			// Fourteen bytes enter in all: 1 owner, 2 type, 4 tileY, 1 tileX, 4 planeBits, 1 extra
			// and 1 flag. Keys that differ only above the low byte of ownerId, tileX or extra hash
			// alike but still compare unequal.
			crc = table[(int) ((crc ^ this.tileY * 36885205 >> 24) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.tileY * 36885205 >> 16) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.tileY * 36885205 >> 8) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.tileY * 36885205) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ -88786909 * this.tileX) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 24) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 16) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 8) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.planeBits * -1267938795) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ this.extra * 89709497) & 0xFF)] ^ crc >>> 8;
			crc = table[(int) ((crc ^ (flagged ? 1 : 0)) & 0xFF)] ^ crc >>> 8;
			// The register is returned as it stands, with no final inversion.
			return crc;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yb.p(" + ')');
		}
	}

	@Override
	public long getCreated()
	{
		// Same byte sequence and result as getKey, without exception wrapping.
		long[] table = ByteStream.crc64Table;
		long crc = -1L;
		crc = table[(int) ((crc ^ this.ownerId * 541750507) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.typeId * 2134895923 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.typeId * 2134895923) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 24) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 16) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ -88786909 * this.tileX) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 24) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 16) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.extra * 89709497) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ (flagged ? 1 : 0)) & 0xFF)] ^ crc >>> 8;
		return crc;
	}

	@Override
	public long getExpiry()
	{
		// Same computation as getKey.
		long[] table = ByteStream.crc64Table;
		long crc = -1L;
		crc = table[(int) ((crc ^ this.ownerId * 541750507) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.typeId * 2134895923 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.typeId * 2134895923) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 24) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 16) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ -88786909 * this.tileX) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 24) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 16) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.extra * 89709497) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ (flagged ? 1 : 0)) & 0xFF)] ^ crc >>> 8;
		return crc;
	}

	@Override
	public long getLastUsed()
	{
		// Same computation as getKey.
		long[] table = ByteStream.crc64Table;
		long crc = -1L;
		crc = table[(int) ((crc ^ this.ownerId * 541750507) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.typeId * 2134895923 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.typeId * 2134895923) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 24) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 16) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.tileY * 36885205) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ -88786909 * this.tileX) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 24) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 16) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795 >> 8) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.planeBits * -1267938795) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ this.extra * 89709497) & 0xFF)] ^ crc >>> 8;
		crc = table[(int) ((crc ^ (flagged ? 1 : 0)) & 0xFF)] ^ crc >>> 8;
		return crc;
	}

	@Override
	public boolean keyEquals(Host other)
	{
		try
		{
			// Same test as isOlderThan, except that a RuntimeException is rewrapped with a tag.
			if (!(other instanceof ResourceKey))
			{
				return false;
			}
			ResourceKey otherKey = (ResourceKey) other;
			if (this.ownerId * 541750507 != otherKey.ownerId * 541750507)
			{
				return false;
			}
			if (this.typeId * 2134895923 != 2134895923 * otherKey.typeId)
			{
				return false;
			}
			if (this.tileY * 36885205 != otherKey.tileY * 36885205)
			{
				return false;
			}
			if (-88786909 * this.tileX != otherKey.tileX * -88786909)
			{
				return false;
			}
			if (otherKey.planeBits * -1267938795 != this.planeBits * -1267938795)
			{
				return false;
			}
			if (this.extra * 89709497 != otherKey.extra * 89709497)
			{
				return false;
			}
			if (this.flagged != otherKey.flagged)
			{
				return false;
			}
			return true;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yb.w(" + ')');
		}
	}

	@Override
	public boolean isNewerThan(Host other)
	{
		// Same equality test again, so it returns true only for equal keys, like the other two.
		if (!(other instanceof ResourceKey))
		{
			return false;
		}
		ResourceKey otherKey = (ResourceKey) other;
		if (this.ownerId * 541750507 != otherKey.ownerId * 541750507)
		{
			return false;
		}
		if (this.typeId * 2134895923 != 2134895923 * otherKey.typeId)
		{
			return false;
		}
		if (this.tileY * 36885205 != otherKey.tileY * 36885205)
		{
			return false;
		}
		if (-88786909 * this.tileX != otherKey.tileX * -88786909)
		{
			return false;
		}
		if (otherKey.planeBits * -1267938795 != this.planeBits * -1267938795)
		{
			return false;
		}
		if (this.extra * 89709497 != otherKey.extra * 89709497)
		{
			return false;
		}
		if (this.flagged != otherKey.flagged)
		{
			return false;
		}
		return true;
	}

	/**
	 * Fields keep Java defaults, zeros and false, until a caller sets them.
	 */
	ResourceKey()
	{
		try
		{
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yb.<init>(" + ')');
		}
	}

	public static ClientMode2 findContext(int target, int dummy)
	{
		try
		{
			// Returns the first kind in array order whose scaled id equals target. It returns null
			// when none does, including for an empty array.
			ClientMode2[] contexts = WidgetTable.allKinds((byte) 0);
			for (int index = 0; index < contexts.length; index++)
			{
				ClientMode2 context = contexts[index];
				if (target == 1297784901 * context.id)
				{
					return context;
				}
			}
			return null;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yb.w(" + ')');
		}
	}

}
