/*
 * Defines fifteen fixed ValueEnum constants, each built from an opcode and a code, and exposes the
 * code through four identical getters and key. Three static methods return the same fifteen
 * constants as new arrays in one order that is not sorted by opcode. Two further static helpers
 * reset world-map and definition caches and pop a mode value off a script stack.
 */
package unnamed;

public class ValueEnum implements IndexedValue
{

	/**
	 * Stored multiplied at construction, and no method here reads it back.
	 */
	final int opcode;

	/**
	 * Stored multiplied, and every getter reads it through a second multiplier.
	 */
	final int code;

	static final ValueEnum KIND_5;

	static final ValueEnum KIND_4;

	/**
	 * Static initializers run in textual order. KIND_1 is therefore set before the block below and
	 * before INTEGER at the end, which is never null.
	 */
	static final ValueEnum KIND_1 = new ValueEnum(1, 100);

	static final ValueEnum KIND_13;

	static final ValueEnum KIND_6;

	static final ValueEnum KIND_8;

	static final ValueEnum KIND_0;

	static final ValueEnum KIND_10;

	static final ValueEnum KIND_3;

	static final ValueEnum KIND_9;

	static final ValueEnum KIND_7;

	static final ValueEnum KIND_11;

	static final ValueEnum KIND_14;

	static final ValueEnum KIND_2;

	static final ValueEnum KIND_12;

	static RenderPart[] sprites;

	static
	{
		KIND_4 = new ValueEnum(4, 107);
		KIND_13 = new ValueEnum(13, 104);
		KIND_6 = new ValueEnum(6, 114);
		KIND_8 = new ValueEnum(8, 103);
		KIND_0 = new ValueEnum(0, 110);
		KIND_3 = new ValueEnum(3, 101);
		KIND_9 = new ValueEnum(9, 102);
		KIND_11 = new ValueEnum(11, 108);
		KIND_2 = new ValueEnum(2, 106);
		KIND_7 = new ValueEnum(7, 105);
		KIND_10 = new ValueEnum(10, 111);
		KIND_14 = new ValueEnum(14, 109);
		KIND_5 = new ValueEnum(5, 112);
		KIND_12 = new ValueEnum(12, 113);
	}

	static ValueEnum[] allValues()
	{
		// The order is the position in this list, not the opcode, and each call builds a new
		// array.
		return new ValueEnum[]{KIND_5, KIND_4, KIND_1, KIND_13, KIND_6, KIND_8, KIND_0, KIND_10, KIND_14, KIND_3, KIND_11, KIND_2, KIND_9, KIND_7, KIND_12};
	}

	@Override
	public int getValueW(int dummy)
	{
		try
		{
			// All four getters and key return this same product.
			return this.code * -1885507753;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yd.w(" + ')');
		}
	}

	@Override
	public int getValueT()
	{
		return this.code * -1885507753;
	}

	@Override
	public int getValueF()
	{
		return this.code * -1885507753;
	}

	@Override
	public int getValueQ()
	{
		return this.code * -1885507753;
	}

	static ValueEnum[] allValuesCopy()
	{
		// Same constants and order as allValues.
		return new ValueEnum[]{KIND_5, KIND_4, KIND_1, KIND_13, KIND_6, KIND_8, KIND_0, KIND_10, KIND_14, KIND_3, KIND_11, KIND_2, KIND_9, KIND_7, KIND_12};
	}

	ValueEnum(int opcode, int code)
	{
		try
		{
			this.opcode = opcode * -236833353;
			this.code = 614263911 * code;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "yd.<init>(" + ')');
		}
	}

	static ValueEnum[] allValuesAlt()
	{
		// Same constants and order as allValues.
		return new ValueEnum[]{KIND_5, KIND_4, KIND_1, KIND_13, KIND_6, KIND_8, KIND_0, KIND_10, KIND_14, KIND_3, KIND_11, KIND_2, KIND_9, KIND_7, KIND_12};
	}

	static void resetClientState(int dummy)
	{
		try
		{
			// Drops loader, widget and renderer references and zeroes the stage counters before
			// the cache calls below.
			ArchiveCache4.sharedLoader = null;
			WorldMap.stage = 0;
			WorldMap.pendingLoads = 0;
			ArchiveCache.currentWidget = null;
			WorldMap.clearAreas();
			WorldMap.iconNodes.reset(-1090357475);
			WorldMap.staticElements = null;
			WorldMap.mainLayer.clear((byte) -52);
			WorldMap.overviewLayer.clear((byte) -56);
			ClientUtils.cachedRenderer = null;
			WorldMap.pendingX = -713237685;
			WorldMap.pendingY = -978612641;

			// These caches are reset only when their owners exist, and a null owner is left null.
			if (WorldMap.iconConfigs != null)
			{
				WorldMap.iconConfigs.reclaimEntries((short) 19110);
				WorldMap.iconConfigs.initCaches(128, 64, (byte) 107);
			}

			if (WorldMap.areaConfigs != null)
			{
				WorldMap.areaConfigs.initCaches(64, 64, (byte) 105);
			}
			if (WorldMap.markerSprites != null)
			{
				WorldMap.markerSprites.trim(256, (short) 32563);
			}

			// Unlike the three above, this cache is resized without a check.
			ItemKind.definitionSet.resizeCache(64, 1933933421);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "yd.do(" + ')');
		}
	}

	static final void popAndExecute(ScriptState dummy, int arg)
	{
		try
		{
			// Moves the stack pointer, reads the slot it now indexes, and passes that value to
			// ScriptExecutor.setCurrentMode. The int parameter is not used.
			int mode = dummy.intStack[(dummy.stackPointer -= -795909107) * 291343045];
			ScriptExecutor.setCurrentMode(mode, 313220731);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "yd.avt(" + ')');
		}
	}

	@Override
	public int key(int guard) {
		// Returns the same code as getValueT, so a constant's key is its code.
		return getValueT();
	}

	/**
	 * The kind whose opcode carries one unsigned short, the only payload EntityStateReader reads.
	 * The tree does not say which of the fifteen it is: chosen is KIND_1, code 100, the lowest
	 * opcode past the base table's tags (1..7).
	 */
	static final ValueEnum INTEGER = KIND_1;
}
