/*
 * Loads component definitions by id through a shared cache, and holds a few static helpers that
 * size widgets, pop values from a script stack or set the menu state. Each load method looks the
 * id up in cache under a lock. On a miss it reads the entry bytes from archive, at the group and
 * file Owner.index maps the id to, decodes them into a new ComponentNode and stores that node in
 * cache. The six lookup names all lead to loadDefinitionChecked, so they share one behaviour and
 * one error tag.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ComponentOps
{
	/**
	 * Source of the encoded definition bytes; when it is null the constructor skips its group
	 * queries.
	 */
	final ArchiveCache archive;
	/**
	 * Maps ids to decoded ComponentNode objects; every get and put on it in this class sits inside
	 * synchronized (cache).
	 */
	final LinkedCache cache;

	/**
	 * Same cache-then-archive load as loadDefinition; only the constant arguments to groupOf,
	 * fileOf and decode differ.
	 */
	public ComponentNode loadDefinitionF(int id)
	{
		ComponentNode definition;
		// The lock covers only the cache read, so the archive read and decode below run without
		// holding it.
		synchronized (cache)
		{
			definition = (ComponentNode)cache.get(id);
		}

		if (definition != null)
		{
			return definition;
		}
		else
		{
			byte[] data = archive.getEntryData(Owner.index.groupOf(id, (byte)-109), Owner.index.fileOf(id, -1500379194), 220747979);
			definition = new ComponentNode();
			// A null result from the archive still yields a node: it is cached undecoded, so later
			// calls for that id get the same empty node back without reading the archive again.
			if (data != null)
			{
				definition.decode(new ByteStream(data), -2029782365);
			}

			synchronized (cache)
			{
				// put takes the value first and the id as key second.
				cache.put(definition, id);
				return definition;
			}
		}
	}

	/**
	 * Returns the cached node for id, or on a miss reads, decodes and caches it; a repeat call for
	 * an id still in the cache returns the same object.
	 */
	public ComponentNode loadDefinition(int id)
	{
		ComponentNode definition;
		synchronized (cache)
		{
			definition = (ComponentNode)cache.get(id);
		}

		if (definition != null)
		{
			return definition;
		}
		else
		{
			byte[] data = archive.getEntryData(Owner.index.groupOf(id, (byte)-7), Owner.index.fileOf(id, -1258975214), 220747979);
			definition = new ComponentNode();
			if (data != null)
			{
				definition.decode(new ByteStream(data), -2037914779);
			}

			synchronized (cache)
			{
				cache.put(definition, id);
				return definition;
			}
		}
	}

	/**
	 * The load that all six alias methods use; any RuntimeException from the cache, the archive or
	 * decode is rethrown through ErrorWrap with this method's tag.
	 */
	public ComponentNode loadDefinitionChecked(int id, byte unused)
	{
		try
		{
			ComponentNode definition;
			synchronized(cache)
			{
				definition = (ComponentNode)cache.get(id);
			}

			if (definition != null)
			{
				return definition;
			}
			else
			{
				byte[] data = archive.getEntryData(Owner.index.groupOf(id, (byte)-54), Owner.index.fileOf(id, -2106671028), 220747979);
				definition = new ComponentNode();
				if (data != null)
				{
					definition.decode(new ByteStream(data), -1977397672);
				}

				synchronized (cache)
				{
					cache.put(definition, id);
					return definition;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "xa.p(" + ')');
		}
	}

	/**
	 * The same load again with its own constant arguments and no exception wrapping.
	 */
	public ComponentNode loadDefinitionQ(int id)
	{
		ComponentNode definition;
		synchronized (cache)
		{
			definition = (ComponentNode)cache.get(id);
		}

		if (definition != null)
		{
			return definition;
		}
		else
		{
			byte[] data = archive.getEntryData(Owner.index.groupOf(id, (byte)2), Owner.index.fileOf(id, -1872964437), 220747979);
			definition = new ComponentNode();
			if (data != null)
			{
				definition.decode(new ByteStream(data), -2052363765);
			}

			synchronized (cache)
			{
				cache.put(definition, id);
				return definition;
			}
		}
	}

	/**
	 * The cache is created with 128. Only when an archive is given, it asks Owner.index for its ids per group and
	 * queries the size of the last group (group count minus one).
	 */
	public ComponentOps(ClientMode2 mode, ClientContext context, ArchiveCache archiveCache)
	{
		try
		{
			cache = new LinkedCache(128);
			archive = archiveCache;
			if (null != archive)
			{
				int lastGroup = archive.getGroupCountSimple(-2058097957) - 1;
				Owner.index.count((byte)14);
				archive.getGroupSize(lastGroup, (byte)-15);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "xa.<init>(" + ')');
		}
	}

	public static Map indexByKey(IdTable[] tables, int unused)
	{
		try
		{
			// A null or empty array gives null rather than an empty map, so callers have to check
			// for null.
			if (tables != null && tables.length != 0)
			{
				Map byKey = new HashMap();
				IdTable[] array = tables;

				for (int i = 0; i < array.length; ++i)
				{
					IdTable table = array[i];
					// A repeated key keeps the later table, since put replaces the earlier value;
					// keys 5, 7, 5 give two entries, with the third table under 5.
					byKey.put(table.key, table);
				}

				return byKey;
			}
			else
			{
				return null;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "xa.o(" + ')');
		}
	}

	/**
	 * Recomputes a widget's bounds and layout against the size of the widget that contains it.
	 */
	public static void resetPosition(EntryTable table, SlotTable widget, short unused)
	{
		try
		{
			// When no parent is found, width and height come from ObjectConfig.pendingCount and
			// GameOpcodes.tickCounter, each scaled by a fixed factor, instead of from the parent's
			// width and height.
			SlotTable parent = ScriptOpcodes3.findWidgetByUid(table, widget, 1755543831);
			int width;
			int height;
			if (parent == null)
			{
				width = ObjectConfig.pendingCount * 1885351551;
				height = -464047481 * GameOpcodes.tickCounter;
			}
			else
			{
				width = -1846767001 * parent.width;
				height = -2043561287 * parent.height;
			}

			// Both calls get the same width and height, bounds first and then layout.
			BoxSize.updateWidgetBounds(widget, width, height, false, 1366701524);
			NameHash.layoutWidgetBounds(widget, width, height, 1759154061);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "xa.kh(" + ')');
		}
	}

	static final void assignDs(SlotTable widget, EntryTable table, ScriptState state, int unused)
	{
		try
		{
			// Pops the top int of the script stack (the pointer moves down before the read),
			// scales it into widget.dimD, then marks the widget through ClientUtil.markFlagged.
			widget.dimD = state.intStack[(state.stackPointer -= -795909107) * 291343045] * 1210257647;
			ClientUtil.markFlagged(widget, (byte)-80);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "xa.fa(" + ')');
		}
	}

	static void setCurrentMenuState(MenuState menuState, byte unused)
	{
		try
		{
			// Setting a new menu state also clears the pending name, so the new state starts with
			// no name.
			MenuHolder.state = menuState;
			PendingNameHolder.name = null;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "xa.c(" + ')');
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
