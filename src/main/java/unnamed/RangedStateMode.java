/*
 * Holds a setting limited to MIN_STATE..MAX_STATE (1 to 3), kept multiplied by 2114455607 and read
 * back with 1967009159. The four repair methods (clampStateIndexed, boundState, checkState,
 * enforceRange) replace any value outside that range with resolveMode. resolveMode gives 3 when
 * the graphics settings report enabled and MID_STATE otherwise, as do getAltMode, getDefaultMode
 * and getBaseMode. The mode queries always return MIN_STATE whatever their arguments.
 */
package unnamed;

public class RangedStateMode extends StateBase {

	public static final int MIN_STATE = 1;

	public static final int MID_STATE = 2;

	public static final int MAX_STATE = 3;

	@Override
	int chooseMode(int value) {
		return MIN_STATE;
	}

	@Override
	int getAltMode() {
		return settings.getGraphics((byte) -3).isEnabledChecked((byte) 93) ? 3
				: MID_STATE;
	}

	public RangedStateMode(int index, SettingsState state) {
		super(index, state);
	}

	@Override
	int getDefaultMode() {
		return settings.getGraphics((byte) 84).isEnabledChecked((byte) 104) ? 3
				: MID_STATE;
	}

	public void clampStateIndexed(int index) {
		try {
			// Decoded 1, 2 and 3 are kept; 0 or 4, for example, become 3 or 2 depending on the
			// enabled check. index is not read.
			if (this.value * 1967009159 < 1 || this.value * 1967009159 > MAX_STATE) {
				this.value = resolveMode(1250111956) * 2114455607;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiw.j(" + ')');
		}
	}

	@Override
	int pickMode(int value) {
		return MIN_STATE;
	}

	public RangedStateMode(SettingsState state) {
		super(state);
	}

	@Override
	void storeState(int value) {
		this.value = value * 2114455607;
	}

	public void boundState() {
		if (this.value * 1967009159 < 1 || this.value * 1967009159 > MAX_STATE) {
			this.value = resolveMode(-827204230) * 2114455607;
		}
	}

	@Override
	void assignState(int mode, int value) {
		try {
			this.value = mode * 2114455607;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiw.q(" + ')');
		}
	}

	public void checkState() {
		if (this.value * 1967009159 < 1 || this.value * 1967009159 > MAX_STATE) {
			this.value = resolveMode(-1468619613) * 2114455607;
		}
	}

	public int getValue() {
		return this.value * 1967009159;
	}

	@Override
	int getBaseMode() {
		return settings.getGraphics((byte) 32).isEnabledChecked((byte) 28) ? 3
				: MID_STATE;
	}

	@Override
	int selectMode(int index, int value) {
		try {
			// Both arguments are ignored, like chooseMode and pickMode.
			return MIN_STATE;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiw.w(" + ')');
		}
	}

	@Override
	int resolveMode(final int unused) {
		try {
			return settings.getGraphics((byte) -15).isEnabledChecked((byte) 121) ? 3
					: MID_STATE;
		} catch (final RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aiw.p(" + ')');
		}
	}

	public int getIndex(int index) {
		try {
			return this.value * 1967009159;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiw.x(" + ')');
		}
	}

	@Override
	void setState(int value) {
		this.value = value * 2114455607;
	}

	public int getLevel() {
		return this.value * 1967009159;
	}

	public void enforceRange() {
		if (this.value * 1967009159 < 1 || this.value * 1967009159 > MAX_STATE) {
			this.value = resolveMode(-84298917) * 2114455607;
		}
	}

	int getDefault(int guard) {
		return resolveMode(guard);
	}

	int getStatus(int value, int guard) {
		return selectMode(value, guard);
	}

	void setRaw(int value, int guard) {
		assignState(value, guard);
	}
}
