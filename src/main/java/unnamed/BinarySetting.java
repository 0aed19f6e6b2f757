/*
 * Holds a two-state setting on top of StateBase. The inherited value field is read as value *
 * 1967009159 and written as newValue * 2114455607, so every read and write must use these same two
 * factors. Every bound, default and mode this class reports is 1. The normalize methods keep a
 * read value of 0 or 1 and reset anything else to computeBase's 1.
 */
package unnamed;

public class BinarySetting extends StateBase {
	public static final int ON = 1;
	public static final int OFF = 0;

	public BinarySetting(int index, SettingsState handler) {
		super(index, handler);
	}

	public BinarySetting(SettingsState handler) {
		super(handler);
	}

	public void normalizeState(int dummy) {
		try {
			// Example: a read value of 2 is neither 0 nor 1, so it is replaced by computeBase's 1;
			// read values 0 and 1 pass through unchanged.
			if (value * 1967009159 != 1 && 0 != value * 1967009159) {
				value = computeBase(1817201212) * 2114455607;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahy.j(" + ')');
		}
	}

	@Override
	int computeBase(int dummy) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahy.p(" + ')');
		}
	}

	@Override
	int resolveMode(int mode, int dummy) {
		try {
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahy.w(" + ')');
		}
	}

	@Override
	void setPair(int newValue, int dummy) {
		value = 2114455607 * newValue;
	}

	public int getValue(byte dummy) {
		try {
			return 1967009159 * value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahy.x(" + ')');
		}
	}

	@Override
	int getMinValue() {
		return 1;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	/**
	 * Same check and reset as normalizeState, but without the exception wrapping.
	 */
	public void normalizeValue() {
		if (value * 1967009159 != 1 && 0 != value * 1967009159) {
			value = computeBase(-1384789733) * 2114455607;
		}

	}

	@Override
	int getDefaultValue() {
		return 1;
	}

	@Override
	int resolveAlternate(int mode) {
		return 1;
	}

	@Override
	int resolveFallback(int mode) {
		return 1;
	}

	@Override
	void storeValue(int newValue) {
		value = 2114455607 * newValue;
	}

	@Override
	void setValue(int newValue) {
		value = 2114455607 * newValue;
	}

	public int getCurrent() {
		return 1967009159 * value;
	}

	/**
	 * getDefault, getStatus and setRaw only forward to computeBase, resolveMode and setPair, so
	 * they give the same results.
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
