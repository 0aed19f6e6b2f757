/*
 * Caches MenuHolder objects decoded from entries of one archive group, keyed by file id. getFile
 * is the read path. It looks the id up in the LinkedCache. On a miss it reads raw bytes from the
 * ArchiveCache, decodes them through ByteStream into a new MenuHolder and puts that under the same
 * id. The other instance methods only drop cached objects through clear, releaseAll or
 * expireEntries, each under the cache's lock. Two static helpers sit alongside: a script-stack
 * membership test and a decoder from characters into a caller's byte buffer.
 */
package unnamed;

public class Registry
{

	final ArchiveCache archive;

	/**
	 * Shared by getFile and every eviction method, and each access is made inside synchronized on
	 * this object, so lookups and evictions never interleave.
	 */
	final LinkedCache cache;

	public Registry(ClientMode2 dummyContext, ClientContext clientCtx, ArchiveCache configCache)
	{
		try
		{
			this.cache = new LinkedCache(64);
			this.archive = configCache;
			// The group size returned here is not kept.
			this.archive.getGroupSize(Owner.registryGroup.groupId * -1414336951, (byte) -4);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yc.<init>(" + ')');
		}
	}

	public MenuHolder getFile(int fileId, byte dummy)
	{
		try
		{
			MenuHolder file = null;
			// The cache lock is released before the archive read and taken again for the insert.
			// Two threads that miss on the same id can therefore each decode a MenuHolder, and
			// both will put it.
			synchronized (this.cache)
			{
				file = (MenuHolder) this.cache.pollValue(fileId);
			}

			if (null != file)
			{
				return file;
			}

			byte[] fileData = null;

			synchronized (this.archive)
			{
				fileData = this.archive.getEntryData(Owner.registryGroup.groupId * -1414336951, fileId, 220747979);
			}

			file = new MenuHolder();

			// When the archive has no data for the id, an empty MenuHolder is still cached and
			// returned, so later calls get it without asking the archive again.
			if (fileData != null)
			{
				ByteStream buffer = new ByteStream(fileData);
				file.readAll(buffer, 1106984647);
			}

			synchronized (this.cache)
			{
				this.cache.put(file, fileId);
			}

			return file;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "yc.p(" + ')');
		}
	}

	public void removeEntry(int id)
	{
		try
		{
			synchronized (this.cache)
			{
				this.cache.clear((byte) -66);
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yc.w(" + ')');
		}
	}

	/**
	 * The clear the shared-cache reset calls; the same as clearAll.
	 */
	public void clear(byte dummy)
	{
		clearAll(dummy);
	}

	public void clearAll(byte dummy)
	{
		try
		{
			synchronized (this.cache)
			{
				this.cache.releaseAll(-571327240);
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yc.q(" + ')');
		}
	}

	public void removeAt(int id, int dummy)
	{
		try
		{
			synchronized (this.cache)
			{
				this.cache.expireEntries(id, -362081187);
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yc.f(" + ')');
		}
	}

	public void flush()
	{
		synchronized (this.cache)
		{
			this.cache.clear((byte) -41);
		}
	}

	public void purge()
	{
		synchronized (this.cache)
		{
			this.cache.clear((byte) -84);
		}
	}

	public void reset()
	{
		synchronized (this.cache)
		{
			this.cache.clear((byte) -86);
		}
	}

	public void evict(int id)
	{
		synchronized (this.cache)
		{
			this.cache.expireEntries(id, -885206619);
		}
	}

	public void clearLoose()
	{
		synchronized (this.cache)
		{
			this.cache.releaseAll(-383149083);
		}
	}

	static final void checkMember(ScriptState frame, int dummy)
	{
		try
		{
			// Moves the stack pointer back and reads two adjacent int slots, then writes one
			// result slot: 1 when a node matches, otherwise 0.
			frame.stackPointer -= -1591818214;
			int combinedPos = frame.intStack[frame.stackPointer * 291343045];
			int targetId = frame.intStack[1 + 291343045 * frame.stackPointer];
			// The position packs two 14-bit fields, bits 14 to 27 and bits 0 to 13. For 49157 = (3
			// << 14) | 5 this gives chunkX 3 and chunkY 5, and any bits above 27 are dropped.
			int chunkX = combinedPos >> 14 & 0x3FFF;
			int chunkY = combinedPos & 0x3FFF;
			/**
			 * Search the pool at the packed position for a node with the target id.
			 */
			LinkedNodeList pool = WorldMap.poolAt(chunkX, chunkY);
			CollisionMap node2 = (CollisionMap) pool.nextNode(1268356889);
			boolean found = false;
			while (node2 != null)
			{
				// The loop ends at the first match, so duplicate ids in the pool do not change the
				// result.
				if (targetId == node2.id * 1945837649)
				{
					found = true;
					break;
				}
				node2 = (CollisionMap) pool.advanceCursor((byte) 37);
			}
			if (found)
			{
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1;
			}
			else
			{
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yc.agt(" + ')');
		}
	}

	static int decodeBase64(String input, byte[] output, int outOffset, int dummy)
	{
		try
		{
			int startOut = outOffset;
			int length = input.length();
			// Each pass takes up to four characters, and positions past the end of the string read
			// as -1.
			for (int inPos = 0; inPos < length; inPos += 4)
			{
				int b0 = ComponentHost.charToIndex(input.charAt(inPos), -2127937631);
				int b1 = inPos + 1 < length ? ComponentHost.charToIndex(input.charAt(inPos + 1), -2134576864) : -1;
				int b2 = inPos + 2 < length ? ComponentHost.charToIndex(input.charAt(inPos + 2), -2127746490) : -1;
				int b3 = inPos + 3 < length ? ComponentHost.charToIndex(input.charAt(inPos + 3), -2141415978) : -1;
				/**
				 * Decode 4 Base64 characters back to 3 bytes.
				 */
				output[outOffset++] = (byte) (b0 << 2 | b1 >>> 4);
				// A -1 in the third or fourth place ends all decoding, whether it comes from
				// running past the end or from charToIndex. So a 3-character tail yields 2 bytes
				// and a 2-character tail 1 byte, and later characters are ignored.
				if (b2 == -1)
				{
					break;
				}
				output[outOffset++] = (byte) ((b1 & 15) << 4 | b2 >>> 2);
				if (b3 == -1)
				{
					break;
				}
				// Example: indices 19, 22, 5, 46 give bytes 77, 97 and 110. The return value
				// counts the bytes written from outOffset, and output must have room for three per
				// full group or the write throws.
				output[outOffset++] = (byte) ((b2 & 3) << 6 | b3);
			}
			return outOffset - startOut;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yc.q(" + ')');
		}
	}

}
