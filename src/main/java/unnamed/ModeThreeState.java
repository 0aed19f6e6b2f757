package unnamed;

/**
 * A setting of three modes, 0 to 2 (SettingsState.camera). Its default, 0, is chosen because the
 * tree lacks it; any mode outside 0 to 2 falls back to it, as the other settings' checks do. Every
 * mode may be used.
 */
public class ModeThreeState extends StateBase {

	public ModeThreeState(SettingsState settings) {
		super(settings);
	}

	public ModeThreeState(int value, SettingsState settings) {
		super(value, settings);
	}

	@Override
	int getDefault(int guard) {
		return 0;
	}

	@Override
	int getStatus(int value, int guard) {
		// Returns 1 for every value, which is how every mode stays usable.
		return 1;
	}

	@Override
	void setRaw(int value, int guard) {
		// setRaw encodes with this multiplier and readStored decodes with its pair; change both or
		// neither.
		this.value = value * 2114455607;
	}

	/**
	 * The stored mode, as saved with the settings.
	 */
	public int readStored(int guard) {
		return this.value * 1967009159;
	}

	/**
	 * Puts a mode outside 0 to 2 back to the default.
	 */
	public void clampAndSet(int guard) {
		// The value is decoded before the test, so a stored -1 or 3 resets to the default 0.
		if (this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
			this.value = this.getDefault(guard) * 2114455607;
		}
	}
}
