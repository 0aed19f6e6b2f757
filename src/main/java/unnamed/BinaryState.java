/*
 * Keeps a two-valued setting on top of StateBase: every bound and default hook answers 1, setters
 * store whatever they are given, and normalizeValue or normalizeValueAlt pulls anything other than
 * 0 or 1 back to the default. The static sendModifierFlags builds one bitmask from the network
 * sender's connection and rank state and pushes it to a fixed list of renderer, cache and world
 * subsystems.
 */
package unnamed;

public class BinaryState extends StateBase
{
	public static final int VALUE_OFF = 0;
	public static final int VALUE_ON = 1;

	public BinaryState(int id, SettingsState settings)
	{
		super(id, settings);
	}

	public int getCurrentValue(byte ignored)
	{
		try
		{
			// Each getter here reads value through the multiplier 1967009159 and each setter
			// stores through 2114455607; a new accessor has to use the same pair or it will not
			// agree with these.
			return 1967009159 * this.value;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahj.x(" + ')');
		}
	}

	public BinaryState(SettingsState settings)
	{
		super(settings);
	}

	public int getCurrentValueAlt()
	{
		return 1967009159 * this.value;
	}

	@Override
	void setValueAt(int value)
	{
		this.value = value * 2114455607;
	}

	@Override
	int getBase(int ignored){
		return 1;
	}

	public int getCurrentValueCopy()
	{
		return 1967009159 * this.value;
	}

	@Override
	int getMaxValue(int first, int ignored){
		try
		{
			return 1;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahj.w(" + ')');
		}
	}

	@Override
	int getScale(int ignored){
		return 1;
	}

	public static void sendModifierFlags(byte ignored)
	{
		try
		{
			// Bits 1, 2, 4, 16 and 32 are set only when the connection state's check returns 1,
			// and bit 64 only when the rank value is 0; for example both true gives 55 | 64 = 119,
			// and neither gives 0.
			int flags = 0;
			if(ClientSettings.networkSender.connectionState.isConnected((byte) -100) == 1)
			{
				flags |= 1;
				flags |= 16;
				flags |= 32;
				flags |= 2;
				flags |= 4;
			}

			if(ClientSettings.networkSender.ranks.getValue(851168060) == 0)
			{
				flags |= 64;
			}

			// The same mask goes to every receiver below, and the world view's cache is cleared
			// last, after all of them have taken it.
			FadeCalculator.setDefault(flags, 1705149299);
			client.worldView.getLocTypes(-1026376038).setSequenceId(flags, -2038917316);
			client.ifHost.getPipeline((byte) 50).getLocTypes(1159571837).setSequenceId(flags, 732654568);
			Drawable2.sharedBuffer.touch(flags, -2060946090);
			BufferKind.sharedCache.apply(flags, -874575677);
			ResourceReader.sharedCache.setSize(flags, (byte) -61);
			LoginController.applySelection(flags, 896695413);
			MathUtil.setTickRate(flags);
			DecorPlacement.storeValue(flags, -1691931527);
			ProximityEvaluator.resetCaches(flags, 665557891);
			LinkedCache.setActive(flags, (byte) -84);
			client.worldView.clearCache((byte) 15);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahj.gq(" + ')');
		}
	}

	public void normalizeValueAlt(){
		// Only 0 and 1 survive; for example a stored 3 or -1 becomes getDefaultValue's 1, while a
		// stored 0 is kept.
		if(1 != this.value * 1967009159 && this.value * 1967009159 != 0)
		{
			this.value = 2114455607 * this.getDefaultValue(1254744729);
		}
	}

	@Override
	int getMinValue(){
		return 1;
	}

	public int getCountValue(){
		return 1967009159 * this.value;
	}

	public void normalizeValue(byte ignored)
	{
		try
		{
			if(1 != this.value * 1967009159 && this.value * 1967009159 != 0)
			{
				this.value = 2114455607 * this.getDefaultValue(-1418071047);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahj.j(" + ')');
		}
	}

	@Override
	void setValueAlt(int value){
		this.value = value * 2114455607;
	}

	public int getValueState()
	{
		return 1967009159 * this.value;
	}

	@Override
	void setStateValue(int value, int ignored)
	{
		try
		{
			this.value = 2114455607 * value;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahj.q(" + ')');
		}
	}

	@Override
	int getOffset(){
		return 1;
	}

	@Override
	int getStepValue(){
		return 1;
	}

	@Override
	int getDefaultValue(int ignored)
	{
		try
		{
			return 1;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahj.p(" + ')');
		}
	}

	int getDefault(int guard) {
		return getDefaultValue(guard);
	}

	int getStatus(int value, int guard) {
		return getMaxValue(value, guard);
	}

	void setRaw(int value, int guard) {
		setStateValue(value, guard);
	}
}
