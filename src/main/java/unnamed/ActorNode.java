package unnamed;

public class ActorNode extends LinkedNode2
{

	/**
	 * Both fields are final and are stored through a multiplier at construction; read them back
	 * through the matching constant.
	 */
	public final int left;
	public final int top;

	public ActorNode(int left, int top)
	{
		try
		{
			this.left = left * 326429291;
			this.top = -945520039 * top;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahf.<init>(" + ')');
		}
	}

	public boolean isEnabled()
	{
		return true;
	}

	/**
	 * runner is not used; the only action is the client state check.
	 */
	static final void resetKeyState(ScriptState runner, int ignored)
	{
		try{
			NodeIterator.checkClientState((byte) 65);
		}
		catch(RuntimeException e){
			throw ErrorWrap.wrapException(e, "ahf.alr(" + ')');
		}
	}

	// The form DirectoryFileFilter calls showOverlay by (the same class and parameters).
	public static void refresh(int index, byte ignored)
	{
		showOverlay(index, ignored);
	}

	public static void showOverlay(int index, byte ignored)
	{
		try
		{
			PooledNode2.cachedLookup(3, index).enqueue(962562457);
		}
		catch(RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahf.g(" + ')');
		}
	}

	public boolean isVisibleAt(int ignored)
	{
		try
		{
			return true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahf.p(" + ')');
		}
	}

	/**
	 * The forms the walks over the open-interface table test a node with before going on from it
	 * (ObjectDefinition8, AudioResampler): whether it is still linked, as the same walk in
	 * ResourceLoader and LoginFlow asks with isLinked; closing an interface can unlink it.
	 */
	public boolean isUsable(int guard)
	{
		return this.isLinked(guard);
	}

	public boolean isAlive(int guard)
	{
		return this.isLinked(guard);
	}

	/** The form AudioResampler takes a node out of the table with: unlink. */
	public void clearLinks(int guard)
	{
		this.unlink(guard);
	}
}
