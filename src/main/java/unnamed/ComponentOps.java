package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads component definitions from the archive and keeps them in a shared cache, which is guarded
 * by locking on the cache itself.
 */
public class ComponentOps
{
	final ArchiveCache archive;
	final LinkedCache cache;

	public ComponentNode loadDefinitionF(int var1)
	{
		ComponentNode var2;
		synchronized (cache)
		{
			var2 = (ComponentNode)cache.get(var1);
		}

		if (var2 != null)
		{
			return var2;
		}
		else
		{
			byte[] var3 = archive.getEntryData(Owner.index.groupOf(var1, (byte)-109), Owner.index.fileOf(var1, -1500379194), 220747979);
			var2 = new ComponentNode();
			if (var3 != null)
			{
				var2.decode(new ByteStream(var3), -2029782365);
			}

			synchronized (cache)
			{
				cache.put(var2, var1);
				return var2;
			}
		}
	}

	/**
	 * The lock is held only for the get and the put, not across the archive read. Two threads
	 * missing on the same id can therefore both decode it; the later put replaces the earlier
	 * entry, and each caller keeps the instance it built. Missing data still yields and caches an
	 * empty ComponentNode, so an absent id is not looked up in the archive again while that entry
	 * stays cached.
	 */
	public ComponentNode loadDefinition(int var1)
	{
		ComponentNode var2;
		synchronized (cache)
		{
			var2 = (ComponentNode)cache.get(var1);
		}

		if (var2 != null)
		{
			return var2;
		}
		else
		{
			byte[] var3 = archive.getEntryData(Owner.index.groupOf(var1, (byte)-7), Owner.index.fileOf(var1, -1258975214), 220747979);
			var2 = new ComponentNode();
			if (var3 != null)
			{
				var2.decode(new ByteStream(var3), -2037914779);
			}

			synchronized (cache)
			{
				cache.put(var2, var1);
				return var2;
			}
		}
	}

	public ComponentNode loadDefinitionChecked(int var1, byte var2)
	{
		try
		{
			ComponentNode var3;
			synchronized(cache)
			{
				var3 = (ComponentNode)cache.get(var1);
			}

			if (var3 != null)
			{
				return var3;
			}
			else
			{
				byte[] var4 = archive.getEntryData(Owner.index.groupOf(var1, (byte)-54), Owner.index.fileOf(var1, -2106671028), 220747979);
				var3 = new ComponentNode();
				if (var4 != null)
				{
					var3.decode(new ByteStream(var4), -1977397672);
				}

				synchronized (cache)
				{
					cache.put(var3, var1);
					return var3;
				}
			}
		}
		catch (RuntimeException var8)
		{
			throw ErrorWrap.wrapException(var8, "xa.p(" + ')');
		}
	}

	public ComponentNode loadDefinitionQ(int var1)
	{
		ComponentNode var2;
		synchronized (cache)
		{
			var2 = (ComponentNode)cache.get(var1);
		}

		if (var2 != null)
		{
			return var2;
		}
		else
		{
			byte[] var3 = archive.getEntryData(Owner.index.groupOf(var1, (byte)2), Owner.index.fileOf(var1, -1872964437), 220747979);
			var2 = new ComponentNode();
			if (var3 != null)
			{
				var2.decode(new ByteStream(var3), -2052363765);
			}

			synchronized (cache)
			{
				cache.put(var2, var1);
				return var2;
			}
		}
	}

	/**
	 * The cache is created with 128. Only when an archive is given, it asks Owner.index for its ids per group and
	 * queries the size of the last group (group count minus one).
	 */
	public ComponentOps(ClientMode2 var1, ClientContext var2, ArchiveCache var3)
	{
		try
		{
			cache = new LinkedCache(128);
			archive = var3;
			if (null != archive)
			{
				int var4 = archive.getGroupCountSimple(-2058097957) - 1;
				Owner.index.count((byte)14);
				archive.getGroupSize(var4, (byte)-15);
			}
		}
		catch (RuntimeException var5)
		{
			throw ErrorWrap.wrapException(var5, "xa.<init>(" + ')');
		}
	}

	/**
	 * Null or empty input gives null, not an empty map. On duplicate keys the later table wins.
	 */
	public static Map indexByKey(IdTable[] var0, int var1)
	{
		try
		{
			if (var0 != null && var0.length != 0)
			{
				Map var2 = new HashMap();
				IdTable[] var3 = var0;

				for (int var4 = 0; var4 < var3.length; ++var4)
				{
					IdTable var5 = var3[var4];
					var2.put(var5.key, var5);
				}

				return var2;
			}
			else
			{
				return null;
			}
		}
		catch (RuntimeException var6)
		{
			throw ErrorWrap.wrapException(var6, "xa.o(" + ')');
		}
	}

	/**
	 * When no widget is found, global values take the place of width and height. Both bounds
	 * updates receive the same pair.
	 */
	public static void resetPosition(EntryTable var0, SlotTable var1, short var2)
	{
		try
		{
			SlotTable var3 = ScriptOpcodes3.findWidgetByUid(var0, var1, 1755543831);
			int var4;
			int var5;
			if (var3 == null)
			{
				var4 = ObjectConfig.pendingCount * 1885351551;
				var5 = -464047481 * GameOpcodes.tickCounter;
			}
			else
			{
				var4 = -1846767001 * var3.width;
				var5 = -2043561287 * var3.height;
			}

			BoxSize.updateWidgetBounds(var1, var4, var5, false, 1366701524);
			NameHash.layoutWidgetBounds(var1, var4, var5, 1759154061);
		}
		catch (RuntimeException var6)
		{
			throw ErrorWrap.wrapException(var6, "xa.kh(" + ')');
		}
	}

	static final void assignDs(SlotTable var0, EntryTable var1, ScriptState var2, int var3)
	{
		try
		{
			var0.dimD = var2.intStack[(var2.stackPointer -= -795909107) * 291343045] * 1210257647;
			ClientUtil.markFlagged(var0, (byte)-80);
		}
		catch (RuntimeException var5)
		{
			throw ErrorWrap.wrapException(var5, "xa.fa(" + ')');
		}
	}

	/**
	 * Replacing the menu state also clears the pending tag.
	 */
	static void setCurrentMenuState(MenuState var0, byte var1)
	{
		try
		{
			MenuHolder.state = var0;
			PendingNameHolder.name = null;
		}
		catch (RuntimeException var3)
		{
			throw ErrorWrap.wrapException(var3, "xa.c(" + ')');
		}
	}

	static int sequence;

	/*
	 * loadDefinitionChecked under the names its callers use.
	 */
	public ComponentNode lookup(int id, byte guard) {
		return loadDefinitionChecked(id, guard);
	}

	public ComponentNode get(int id, byte guard) {
		return loadDefinitionChecked(id, guard);
	}

	public ComponentNode getComponent(int id, byte guard) {
		return loadDefinitionChecked(id, guard);
	}

	public ComponentNode findType(int id, byte guard) {
		return loadDefinitionChecked(id, guard);
	}

	public ComponentNode resolve(int id, byte guard) {
		return loadDefinitionChecked(id, guard);
	}

	public ComponentNode lookupComponent(int id, byte guard) {
		return loadDefinitionChecked(id, guard);
	}

	/**
	 * The widget op MapRenderer.runComponentOp runs on the component popped from the stack. What
	 * it does is absent from the tree.
	 */
	static void run(SlotTable component, EntryTable entries, ScriptState state, byte guard) {
		throw new RuntimeException("ComponentOps.run: the widget op is absent from the tree");
	}
}
