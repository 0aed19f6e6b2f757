/*
 * Holds one setting in the inherited value field, kept multiplied by 2114455607 and read back by
 * multiplying by 1967009159, alongside an active switch and a flagged marker. The explicit setters
 * (setState, storeState, assignState) write a new value and clear flagged. The default providers
 * (resolveMode, getAltMode, getDefaultMode, getBaseMode) set flagged and return 3 when the
 * graphics settings report locked, else 1. The repair methods rewrite a bad value through
 * resolveMode, so a repair also leaves flagged true.
 */
package unnamed;

public class ActiveToggleState extends StateBase {

	/**
	 * Starts true in both constructors; isPending, isLocked, isQueued and isActive all just return
	 * it, and applyActive or setActive replace it.
	 */
	boolean active;
	
	/**
	 * True once the value came from a default provider, false after an explicit store, so it tells
	 * whether the current value was chosen by the code or set directly.
	 */
	public boolean flagged;
	
	@Override
	void assignState(int mode, int value) {
		try {
			this.flagged = false;
			// Only mode is stored; the second argument is ignored, and readers multiply by
			// 1967009159 to recover mode.
			this.value = mode * 2114455607;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.q(" + ')');
		}
	}

	@Override
	public int selectMode(int index, int value) {
		try {
			// Yields 3 only when index is 3 and the current holder reports "jagdx" not loaded;
			// index 1, for example, gives 2 without consulting the holder at all. chooseMode and
			// pickMode repeat this test.
			return (3 != index
					|| TimedLabel
							.currentHolder(574645115)
							.isLoaded("jagdx",
									-1434146729))
											? 2 : 3;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.w(" + ')');
		}
	}

	boolean isPending() {
		return this.active;
	}

	public void applyActive(boolean active, byte unused) {
		try {
			this.active = active;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.i(" + ')');
		}
	}

	public int readState(byte unused) {
		try {
			return this.value * 1967009159;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.e(" + ')');
		}
	}

	@Override
	public int chooseMode(int value) {
		return (3 != value
				|| TimedLabel
						.currentHolder(574645115)
						.isLoaded("jagdx",
								-1434146729))
										? 2 : 3;
	}

	@Override
	void setState(int value) {
		this.flagged = false;
		this.value = value * 2114455607;
	}

	@Override
	int resolveMode(final int unused) {
		try {
			// The marker is set before the graphics lookup, so a repair that calls this method
			// always leaves flagged true, even when the default equals the old value.
			this.flagged = true;
			return settings.getGraphics((byte) -9).isLockedChecked((byte) -68)
					? 3 : 1;
		} catch (final RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aiy.p(" + ')');
		}
	}

	public boolean isVisible() {
		return true;
	}

	@Override
	public int pickMode(int index) {
		return (3 != index
				|| TimedLabel
						.currentHolder(574645115)
						.isLoaded("jagdx",
								-1434146729))
										? 2 : 3;
	}

	@Override
	int getAltMode() {
		this.flagged = true;
		return settings.getGraphics((byte) 56).isLockedChecked((byte) -119)
				? 3 : 1;
	}

	@Override
	int getDefaultMode() {
		this.flagged = true;
		return settings.getGraphics((byte) 11).isLockedChecked((byte) -27)
				? 3 : 1;
	}

	public void normalizeState() {
		// Values 0, 1, 3, 4 and 5 are kept; 2 or anything outside 0..5 is replaced. A decoded 7,
		// for example, becomes 3 or 1 depending on the locked check.
		if (1967009159 * this.value < 0 || this.value * 1967009159 > 5
				|| 2 == 1967009159 * this.value) {
			this.value = resolveMode(1675949457) * 2114455607;
		}
	}

	public void boundState() {
		if (1967009159 * this.value < 0 || this.value * 1967009159 > 5
				|| 2 == 1967009159 * this.value) {
			this.value = resolveMode(-1333776347) * 2114455607;
		}
	}

	@Override
	void storeState(int value) {
		this.flagged = false;
		this.value = value * 2114455607;
	}

	public int getState() {
		return this.value * 1967009159;
	}

	boolean isActive(int unused) {
		try {
			return this.active;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.y(" + ')');
		}
	}

	public boolean isSupported() {
		return true;
	}

	@Override
	int getBaseMode() {
		this.flagged = true;
		return settings.getGraphics((byte) 4).isLockedChecked((byte) -58)
				? 3 : 1;
	}

	boolean isLocked() {
		return this.active;
	}

	boolean isQueued() {
		return this.active;
	}

	public boolean isEnabled(int unused) {
		try {
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.x(" + ')');
		}
	}

	public int getLevel() {
		return this.value * 1967009159;
	}

	/**
	 * Same rule as normalizeState; index is not read, and a failure is rethrown wrapped with this
	 * method's tag.
	 */
	public void refreshStateIndexed(int index) {
		try {
			if (1967009159 * this.value < 0 || this.value * 1967009159 > 5
					|| 2 == 1967009159 * this.value) {
				this.value = resolveMode(-1624022263) * 2114455607;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.j(" + ')');
		}
	}

	public void clampState() {
		if (1967009159 * this.value < 0 || this.value * 1967009159 > 5
				|| 2 == 1967009159 * this.value) {
			this.value = resolveMode(-61898114) * 2114455607;
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * The superclass stores index and state first; this constructor then marks the setting active
	 * and not defaulted.
	 */
	public ActiveToggleState(int index, SettingsState state) {
		super(index, state);
		try {
			this.active = true;
			this.flagged = false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.<init>(" + ')');
		}
	}

	public ActiveToggleState(SettingsState state) {
		super(state);
		try {
			this.active = true;
			this.flagged = false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiy.<init>(" + ')');
		}
	}

	/**
	 * Forward to the main methods with the extra argument passed through unchanged, so they behave
	 * exactly like resolveMode, selectMode and assignState.
	 */
	int getDefault(int guard) {
		return resolveMode(guard);
	}

	int getStatus(int value, int guard) {
		return selectMode(value, guard);
	}

	void setRaw(int value, int guard) {
		assignState(value, guard);
	}

	/** The stored value, as readState gives it; the option report reads it under this form. */
	public int getValue(byte guard) {
		return this.readState(guard);
	}
}
