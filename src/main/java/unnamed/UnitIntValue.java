package unnamed;

/**
 * A setting that holds 0 or 1 (saved from preferences version 11 on), stored encoded in value.
 * Any other value reverts to the default, 1.
 */
public class UnitIntValue extends StateBase {

	public UnitIntValue(int value, SettingsState settings) {
		super(value, settings);
	}

	public UnitIntValue(SettingsState settings) {
		super(settings);
	}

	@Override
	int getDefault(int guard) {
		return 1;
	}

	@Override
	int getStatus(int value, int guard) {
		return 1;
	}

	@Override
	void setRaw(int value, int guard) {
		// getCurrentState reads this back by multiplying with 1967009159; the two constants must
		// change together.
		this.value = value * 2114455607;
	}

	/** The decoded value, as the preferences file stores it. */
	public int getCurrentState(byte guard) {
		return this.value * 1967009159;
	}

	/** Keeps 0 and 1; any other value reverts to the default. */
	public void updateState(int guard) {
		// Tests the decoded value, because the raw field never holds 0 or 1 as stored.
		if (this.value * 1967009159 != 0 && this.value * 1967009159 != 1) {
			this.value = this.getDefault(guard) * 2114455607;
		}
	}
}
