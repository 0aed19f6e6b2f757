package unnamed;

/**
 * One of the graphics options the tier presets write and SettingsState keeps beside its saved
 * settings (PositionHolder.resetState, ActionState.applyLowDetail and applyHighDetail,
 * VarpStore.resetClientState and ClientStateManager's six copies): a level from 0 to a maximum.
 * The tree holds no saved slot, range or default for these options, so each is chosen where
 * SettingsState builds it: the maximum is the highest level any preset writes (1 where every preset
 * writes 0), the default the level the lowest preset writes. A level outside 0 to the maximum falls
 * back to the default, as the other settings' checks do; every level in range may be used.
 */
public class GraphicsOption extends StateBase {

	final int maximum;

	final int defaultLevel;

	public GraphicsOption(int maximum, int defaultLevel, SettingsState settings) {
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
	 * Puts a level outside 0 to the maximum back to the default.
	 */
	public void normalize(int guard) {
		if (this.value * 1967009159 < 0 || this.value * 1967009159 > this.maximum) {
			this.value = this.getDefault(guard) * 2114455607;
		}
	}
}
