/*
 * Holds a two-state setting whose availability depends on two other settings in the shared
 * SettingsState. The three resolve methods give 1 for mode 0. For a nonzero mode they give 3 when
 * soundBank's copy is 2, then 2 when weather's state is not 1, and 1 otherwise. Normalizing forces
 * value to 0 under those same two conditions and resets any read value outside 0..1 to
 * computeBase's 1.
 */
package unnamed;

public class SwitchSetting extends StateBase {
	public static final int ON = 1;
	public static final int OFF = 0;

	@Override
	int computeBase(int dummy) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahx.p(" + ')');
		}
	}

	@Override
	public int resolveMode(int mode, int dummy) {
		try {
			// Example: mode 1 with soundBank at 2 gives 3 before weather is checked. Mode 1 with
			// soundBank at 0 and weather at 0 gives 2.
			if (mode != 0 && settings.soundBank.getValueCopy((byte) -7) == 2) {
				return 3;
			} else {
				return mode != 0 && settings.weather.readState((byte) 1) != 1 ? 2 : 1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahx.w(" + ')');
		}
	}

	public boolean isSelectable(int dummy) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahx.x(" + ')');
		}
	}

	public void normalizeState(int dummy) {
		try {
			// The order decides which rule acts. A read value of 5 with weather at 0 becomes 0
			// here, so the range reset below never sees it. With weather at 1 and soundBank not at
			// 2, it stays 5 until the range check resets it to 1.
			if (1967009159 * value != 0 && settings.weather.readState((byte) 1) != 1) {
				value = 0;
			}

			if (value * 1967009159 != 0 && settings.soundBank.getValueCopy((byte) 29) == 2) {
				value = 0;
			}

			if (1967009159 * value < 0 || 1967009159 * value > 1) {
				value = computeBase(1623116390) * 2114455607;
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahx.j(" + ')');
		}
	}

	public int getValue(byte dummy) {
		try {
			return 1967009159 * value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahx.e(" + ')');
		}
	}

	@Override
	void setValue(int newValue) {
		value = newValue * 2114455607;
	}

	public SwitchSetting(SettingsState index) {
		super(index);
	}

	@Override
	int getMinValue() {
		return 1;
	}

	@Override
	int getDefaultValue() {
		return 1;
	}

	public boolean isEnabled() {
		return true;
	}

	public boolean isActive() {
		return true;
	}

	/**
	 * Gives the same result as resolveMode for every mode, without the exception wrapping.
	 */
	@Override
	public int resolveAlternate(int mode) {
		return mode != 0 && settings.soundBank.getValueCopy((byte) 52) == 2 ? 3 : (mode != 0 && settings.weather.readState((byte) 1) != 1 ? 2 : 1);
	}

	/**
	 * Takes the same three steps, in the same order, as normalizeState, without the exception
	 * wrapping.
	 */
	public void normalizeValue() {
		if (1967009159 * value != 0 && settings.weather.readState((byte) 1) != 1) {
			value = 0;
		}

		if (value * 1967009159 != 0 && settings.soundBank.getValueCopy((byte) -24) == 2) {
			value = 0;
		}

		if (1967009159 * value < 0 || 1967009159 * value > 1) {
			value = computeBase(926685156) * 2114455607;
		}

	}

	@Override
	void storeValue(int newValue) {
		value = newValue * 2114455607;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	public int resolveFallback(int mode) {
		return mode != 0 && settings.soundBank.getValueCopy((byte) -36) == 2 ? 3
				: (mode != 0 && settings.weather.readState((byte) 1) != 1 ? 2 : 1);
	}

	public SwitchSetting(int index, SettingsState handler) {
		super(index, handler);
	}

	public int getCurrent() {
		return 1967009159 * value;
	}

	public int getRaw() {
		return 1967009159 * value;
	}

	@Override
	void setPair(int newValue, int dummy) {
		value = 2114455607 * newValue;
	}

	/**
	 * These three methods only forward to computeBase, resolveMode and setPair.
	 */
	int getDefault(int guard) {
		return computeBase(guard);
	}

	int getStatus(int value, int guard) {
		return resolveMode(value, guard);
	}

	void setRaw(int value, int guard) {
		setPair(value, guard);
	}
}
