/*
 * Groups several static helpers: fixed-point tables of i/n kept in shared static arrays, a seeded
 * byte permutation cached per key, a polling loader for five sprite and archive resources, and a
 * fixed list of PacketType2 values. The table arrays are static fields, so a rebuild by
 * setTableSizes or initTables is seen by every reader. The class is never instantiated, since its
 * constructor always throws.
 */
package unnamed;

import java.util.Random;

public class TableTools
{

	public static int[] scaleTable;

	/**
	 * Maps a scramble key to its 512-byte table, so a key's table is built once for as long as its
	 * entry stays cached.
	 */
	static TimedCache byteCache = new TimedCache(16, ToggleMode.ONE);

	public static RenderPart cachedSprite;

	/**
	 * Equals the shift the table loops write as a literal 12, making 4096 stand for 1.0.
	 */
	static final int SHIFT = 12;

	public static int[] reciprocalTable;

	static int scaleSize;

	public static int tableSize;

	/**
	 * Does the same work as initTables, without exception wrapping.
	 */
	public static void setTableSizes(int scaleCount, int scaleSizes)
	{
		if (tableSize * -1959923657 != scaleCount)
		{
			// Entry i is (i << 12) / n, i.e. i/n times 4096 rounded down, so n = 3 gives 0, 1365
			// and 2730. A count of zero makes an empty array, and a negative count throws.
			reciprocalTable = new int[scaleCount];
			for (int i = 0; i < scaleCount; i++)
			{
				reciprocalTable[i] = (i << 12) / scaleCount;
			}
			tableSize = -663435897 * scaleCount;
		}
		if (551204523 * scaleSize != scaleSizes)
		{
			// When the scale count matches the reciprocal count just recorded, scaleTable shares
			// reciprocalTable's array. A later rebuild of one then leaves the other pointing at
			// the old array.
			if (scaleSizes != -1959923657 * tableSize)
			{
				scaleTable = new int[scaleSizes];
				for (int i = 0; i < scaleSizes; i++)
				{
					scaleTable[i] = (i << 12) / scaleSizes;
				}
			}
			else
			{
				scaleTable = reciprocalTable;
			}
			scaleSize = scaleSizes * -1484811261;
		}
	}

	public static void initTables(int reciprocalCount, int scaleCount, byte dummy)
	{
		try
		{
			/**
			 * Tables of i / size in fixed point (SHIFT = 12).
			 */
			if (tableSize * -1959923657 != reciprocalCount)
			{
				// Rebuilt only when the requested count differs from the one recorded in
				// tableSize, so repeating a call with the same counts does nothing.
				reciprocalTable = new int[reciprocalCount];
				for (int i = 0; i < reciprocalCount; i++)
				{
					reciprocalTable[i] = (i << 12) / reciprocalCount;
				}
				tableSize = -663435897 * reciprocalCount;
			}
			// Each table is checked on its own, so a call can rebuild one, both or neither.
			if (551204523 * scaleSize != scaleCount)
			{
				if (scaleCount != -1959923657 * tableSize)
				{
					scaleTable = new int[scaleCount];
					for (int i = 0; i < scaleCount; i++)
					{
						scaleTable[i] = (i << 12) / scaleCount;
					}
				}
				else
				{
					scaleTable = reciprocalTable;
				}
				scaleSize = scaleCount * -1484811261;
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "ye.p(" + ')');
		}
	}

	public static byte[] getScrambleTable(int key, int dummy)
	{
		try
		{
			// A hit returns the cached array itself, so callers using the same key share one
			// array.
			byte[] table = (byte[]) byteCache.get(key, (byte) -60);
			if (table == null)
			{
				table = new byte[512];
				// Seeding with the key makes the result depend only on the key, as long as
				// nextBoundedInt draws only from rng.
				Random rng = new Random(key);

				/**
				 * Build identity permutation, then Fisher-Yates shuffle.
				 */
				for (int j = 0; j < 256; j++)
				{
					table[j] = (byte) j;
				}

				for (int j = 0; j < 255; j++)
				{
					// Targets run from 255 down to 1. Each step stores the swapped byte at
					// swapTarget and again at 256 + swapTarget, so index 256 is never written and
					// stays 0.
					int swapTarget = 255 - j;
					int swapSource = MathUtil2.nextBoundedInt(rng, swapTarget);
					byte temp = table[swapSource];
					table[swapSource] = table[swapTarget];
					table[511 - j] = temp;
					table[swapTarget] = temp;
				}
				byteCache.put(key, table, -9948590);
			}
			return table;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ye.w(" + ')');
		}
	}

	static boolean ensureLoaded(int dummy)
	{
		try
		{
			// Starts true and is cleared by any resource that is still absent while its group is
			// not ready. Loaded resources are never reloaded, so repeated calls fill in the rest.
			boolean allLoaded = true;
			if (null == ModeRegistry.menuState)
			{
				if (SkillDefs.fileStore.isGroupReady(1164158051 * ViewSettings.scale, 1148617166))
				{
					ModeRegistry.menuState = SpriteLoader.loadFirstFrame(SkillDefs.fileStore, 1164158051 * ViewSettings.scale);
				}
				else
				{
					allLoaded = false;
				}
			}
			if (null == ModelBundle.frameSprite)
			{
				if (SkillDefs.fileStore.isGroupReady(-1445420267 * IndexIds.bundleGroup, -1762547359))
				{
					ModelBundle.frameSprite = SpriteLoader.loadFirstFrame(SkillDefs.fileStore, IndexIds.bundleGroup * -1445420267);
				}
				else
				{
					allLoaded = false;
				}
			}
			if (GraphicsCache.registry == null)
			{
				if (SkillDefs.fileStore.isGroupReady(-2085035563 * IdTable.counter, 233114898))
				{
					GraphicsCache.registry = SpriteLoader.loadFirstFrame(SkillDefs.fileStore, -2085035563 * IdTable.counter);
				}
				else
				{
					allLoaded = false;
				}
			}
			// This resource comes from Archives.fonts. The next one uses the same group id against
			// SkillDefs.fileStore and loads every frame, not just the first.
			if (null == ScriptLoader.archive)
			{
				if (Archives.fonts.isGroupReady(-1029824843 * ConfigIdentity.groupId, 1699874733))
				{
					ScriptLoader.archive = ArchiveLoader4.loadArchive(Archives.fonts, -1029824843 * ConfigIdentity.groupId, (byte) 101);
				}
				else
				{
					allLoaded = false;
				}
			}
			if (null == CharEncoder.tileDefinitions)
			{
				if (SkillDefs.fileStore.isGroupReady(ConfigIdentity.groupId * -1029824843, -97336822))
				{
					CharEncoder.tileDefinitions = (FrameHeader[]) SpriteLoader.loadFrames(SkillDefs.fileStore, ConfigIdentity.groupId * -1029824843);
				}
				else
				{
					allLoaded = false;
				}
			}
			return allLoaded;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ye.w(" + ')');
		}
	}

	TableTools() throws Throwable
	{
		try
		{
			// Error is not a RuntimeException, so the catch does not wrap it and every
			// construction fails with a bare Error.
			throw new Error();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ye.<init>(" + ')');
		}
	}

	public static PacketType2[] getTypes(byte dummy)
	{
		try
		{
			// A new array on each call, holding nineteen constants in this fixed order, so callers
			// may reorder or overwrite it.
			return new PacketType2[]{PacketType2.INIT, PacketType2.DATA, PacketType2.RESPONSE, PacketType2.BATCH, PacketType2.ACK, PacketType2.UPDATE, PacketType2.STATUS, PacketType2.SYNC, PacketType2.PING, PacketType2.CANCEL, PacketType2.PONG, PacketType2.DISCONNECT, PacketType2.HEARTBEAT, PacketType2.HANDSHAKE, PacketType2.ERROR,
					PacketType2.NOTIFY, PacketType2.QUERY, PacketType2.FINISH, PacketType2.CONFIG};
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "ye.p(" + ')');
		}
	}

}
