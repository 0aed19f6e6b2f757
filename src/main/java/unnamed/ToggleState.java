/*
 * Keeps a setting on top of StateBase whose bound, step, scale and default hooks all return 1 and
 * whose boolean queries all answer true. Setters store any value as given; normalizeState,
 * clampState and clampStateAlt then accept 0 through 4 and replace anything else with the default
 * of 1. The guarded getDefault, getStatus, setRaw and getValue forward to the hooks so callers
 * passing a guard argument reach the same logic.
 */
package unnamed;

public class ToggleState extends StateBase
{
	static final int STATE_NONE = 0;
	static final int STATE_LEFT = 1;
	static final int STATE_RIGHT = 4;

	public ToggleState(int id, SettingsState settings)
	{
		super(id, settings);
	}

	public int getCurrentState()
	{
		// Reads use the multiplier 1967009159 and writes 2114455607, the same pair BinaryState
		// uses; any new accessor must keep it.
		return 1967009159 * this.value;
	}

	public boolean isValidIndex(int ignored)
	{
		try
		{
			return true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahi.x(" + ')');
		}
	}

	public ToggleState(SettingsState settings)
	{
		super(settings);
	}

	@Override
	public int getBase(int ignored){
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
			throw ErrorWrap.wrapException(e, "ahi.p(" + ')');
		}
	}

	@Override
	public int getScale(int ignored){
		return 1;
	}

	public boolean isEnabledFlag(){
		return true;
	}

	@Override
	public int getMaxValue(int first, int ignored)
	{
		try
		{
			return 1;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahi.w(" + ')');
		}
	}

	public int getStateValue(int ignored){
		try
		{
			return 1967009159 * this.value;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahi.e(" + ')');
		}
	}

	@Override
	int getStepValue(){
		return 1;
	}

	@Override
	int getMinValue(){
		return 1;
	}

	@Override
	void setValueAt(int value){
		this.value = value * 2114455607;
	}

	public void normalizeState(byte ignored)
	{
		try
		{
			// The range is inclusive at both ends: 0 and 4 are kept, while 5 or -1 become 1.
			if(1967009159 * this.value < 0 || this.value * 1967009159 > 4)
			{
				this.value = 2114455607 * this.getDefaultValue(-1807910568);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahi.j(" + ')');
		}
	}

	public boolean isChecked(){
		return true;
	}

	@Override
	int getOffset(){
		return 1;
	}

	public int getStateIndexAlt(){
		return 1967009159 * this.value;
	}

	@Override
	void setStateValue(int value, int ignored){
		try
		{
			this.value = 2114455607 * value;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahi.q(" + ')');
		}
	}

	@Override
	void setValueAlt(int value){
		this.value = value * 2114455607;
	}

	public void clampStateAlt(){
		// Same check and reset as normalizeState, without the exception wrapper; clampState below
		// repeats it again.
		if(this.value * 1967009159 < 0 || this.value * 1967009159 > 4)
		{
			this.value = 2114455607 * this.getDefaultValue(1251672576);
		}
	}

	public int getStateIndex(){
		return 1967009159 * this.value;
	}

	public void clampState(){
		if(this.value * 1967009159 < 0 || this.value * 1967009159 > 4)
		{
			this.value = 2114455607 * this.getDefaultValue(-1541362358);
		}
	}

	public boolean isActive(){
		return true;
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

	/** The stored value, as getStateValue gives it; the option report reads it under this form. */
	public int getValue(byte guard) {
		// The byte guard is widened to int and passed on; getStateValue ignores it.
		return this.getStateValue(guard);
	}
}
