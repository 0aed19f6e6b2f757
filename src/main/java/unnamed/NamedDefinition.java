package unnamed;

/**
 * Name and size come from cachedName and cachedSize when cachedSize is nonzero; otherwise they
 * come from the regions entry picked by tempValue.
 */
public class NamedDefinition extends ActorState
{
	public String displayName;
	public String secondaryName;
	public int defaultWeight;
	String cachedName;
	int cachedSize;
	public int sortOrder;
	/** Read as rank (sort key 1), tier and type; LinkedNode.readTileTable stores it. */
	public int rank;

	NamedDefinition()
	{
		try
		{
			this.defaultWeight = 1128031845;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahe.<init>(" + ')');
		}
	}

	ScriptCommands2 lookupSlot(int ignored)
	{
		try
		{
			// tempValue indexes regions directly; an index outside the array throws, and ErrorWrap
			// wraps the exception.
			return WorldMap2.regions[-630242061 * this.tempValue];
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahe.m(" + ')');
		}
	}

	public String getDisplayName()
	{
		// A zero cachedSize selects the regions label even when cachedName is set.
		return 0 != -1712472489 * this.cachedSize ? this.cachedName : this.lookupSlot(-1838918912).label;
	}

	public String getLabel()
	{
		return 0 != -1712472489 * this.cachedSize ? this.cachedName : this.lookupSlot(-1677287131).label;
	}

	public String getNameOrDefault(int ignored)
	{
		try
		{
			if(0 != this.cachedSize * -1712472489)
			{
				return this.cachedName;
			}
			else
			{
				ScriptCommands2 slot = this.lookupSlot(-1864963829);
				return slot.label;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahe.n(" + ')');
		}
	}

	public int getSizeValue()
	{
		return 0 != -1712472489 * this.cachedSize ? -1712472489 * this.cachedSize : -354767475 * this.lookupSlot(-946309499).opCode;
	}

	ScriptCommands2 resolveSlot()
	{
		return WorldMap2.regions[-630242061 * this.tempValue];
	}

	ScriptCommands2 resolveSlotAlt()
	{
		return WorldMap2.regions[-630242061 * this.tempValue];
	}

	public int getSize(byte ignored)
	{
		try
		{
			return 0 != -1712472489 * this.cachedSize ? -1712472489 * this.cachedSize : -354767475 * this.lookupSlot(-2045283826).opCode;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahe.k(" + ')');
		}
	}

	/*
	 * The flag tests ByteTransform sorts by (keys 4 to 7) are ActorState's four guarded flag
	 * getters. The guard types the callers pass pair the byte-guarded ones with keys 4 and 6 and
	 * the int-guarded ones with keys 5 and 7; the order within each pair (lower key, lower bit) is
	 * chosen because the tree does not tell it.
	 */
	public boolean isMembers(byte guard)
	{
		return isLocked(guard);
	}
	public boolean isTradeable(int guard)
	{
		return isActive(guard);
	}
	public boolean isStackable(byte guard)
	{
		return isSelectable(guard);
	}
	public boolean isNoted(int guard)
	{
		return isVisible(guard);
	}
}
