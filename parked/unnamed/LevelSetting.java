package unnamed;

/**
 * A setting of levels 0 to a maximum that SettingsState keeps beside its saved settings, for the
 * options the tree reads and writes but holds no saved slot for: the graphics options the tier
 * presets write (PositionHolder.resetState, ActionState.applyLowDetail and applyHighDetail,
 * VarpStore.resetClientState and ClientStateManager's six copies) and the settings that script
 * ops set and the display code reads. The tree holds no range or default for these, so each is
 * chosen where SettingsState builds it; a level outside 0 to the maximum falls back to the
 * default, as the other settings' checks do, and every level in range may be used.
 */
public class LevelSetting extends StateBase {

	final int maximum;

	final int defaultLevel;

	public LevelSetting(int maximum, int defaultLevel, SettingsState settings) {
		super(settings);
		this.maximum = maximum;
		this.defaultLevel = defaultLevel;
		// StateBase stored getDefault before these fields were set.
		this.value = defaultLevel * 2114455607;
	}

	@Override
	int getDefault(int guard) {
		return this.defaultLevel;
	}

	@Override
	int getStatus(int value, int guard) {
		return 1;
	}

	@Override
	void setRaw(int value, int guard) {
		this.value = value * 2114455607;
	}

	/**
	 * The current level.
	 */
	public int getValue(byte guard) {
		return this.value * 1967009159;
	}

	/**
	 * The current level, in the form the display-mode list reads it (PriorityLevel).
	 */
	public int getValue(int guard) {
		return this.value * 1967009159;
	}

	/**
	 * The current level, in the form the loc scan reads the setting the script ops set as state
	 * (ValueType: the ground decoration test SceneLoader makes on groundDecor).
	 */
	public int getMode(int guard) {
		return this.value * 1967009159;
	}

	/**
	 * The current level, in the form the modifier flags read it (BinaryState.sendModifierFlags).
	 */
	public int isConnected(byte guard) {
		return this.value * 1967009159;
	}

	/**
	 * Puts a level outside 0 to the maximum back to the default.
	 */
	public void normalize(int guard) {
		if (this.value * 1967009159 < 0 || this.value * 1967009159 > this.maximum) {
			this.value = this.getDefault(guard) * 2114455607;
		}
	}

	/**
	 * The forms the script ops read SettingsState's script-set settings in (statTable to stream):
	 * the on/off forms answer whether the level is above 0, the level forms give the level, and
	 * lookup gives the status of a candidate level as getStatus does.
	 */
	public boolean isEnabled(int guard) {
		return this.value * 1967009159 > 0;
	}

	public boolean isEnabled(byte guard) {
		return this.value * 1967009159 > 0;
	}

	public boolean isEnabledFlag(int guard) {
		return this.value * 1967009159 > 0;
	}

	public boolean isReady(int guard) {
		return this.value * 1967009159 > 0;
	}

	public boolean x(byte guard) {
		return this.value * 1967009159 > 0;
	}

	public int getSelection(byte guard) {
		return this.value * 1967009159;
	}

	public int getStatus(byte guard) {
		return this.value * 1967009159;
	}

	public int readInt(byte guard) {
		return this.value * 1967009159;
	}

	public int lookup(int value, int guard) {
		return this.getStatus(value, guard);
	}
}
