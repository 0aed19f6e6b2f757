/*
 * Holds a setting limited to MIN_INDEX..MAX_INDEX, kept multiplied by 2114455607 and read back
 * with 1967009159. The adjust methods first force the value to 0 when configDefaults is active and
 * its state fails MenuAction.isMovementType, then replace any value out of range with resolveMode,
 * which is 0. The mode queries give 1 when configDefaults' state passes isMovementType and 3
 * otherwise, and the has/isFlag methods give that same test as a boolean. pushAndLoad is a
 * separate static helper for script state.
 */
package unnamed;

public class IndexedState extends StateBase {

	public static final int MIN_INDEX = 0;

	/**
	 * Upper bound kept by the adjust methods; together with MIN_INDEX the valid decoded values are
	 * 0, 1 and 2.
	 */
	static final int MAX_INDEX = 2;
	
	@Override
	int getBaseMode() {
		return MIN_INDEX;
	}

	public IndexedState(int index, SettingsState state) {
		super(index, state);
	}

	@Override
	public void setState(int value) {
		this.value = value * 2114455607;
	}

	public int getState() {
		return this.value * 1967009159;
	}

	public boolean hasFlag() {
		return MenuAction.isMovementType(
				settings.configDefaults.readState((byte) 30),
				1804425686) ? true : false;
	}

	@Override
	public int selectMode(int index, int value) {
		try {
			// The arguments are ignored; only configDefaults' state decides, giving 1 for a
			// movement type and 3 otherwise.
			return MenuAction.isMovementType(
					settings.configDefaults.readState((byte) 77),
					1922320405) ? 1 : 3;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiz.w(" + ')');
		}
	}

	@Override
	public int chooseMode(int value) {
		return MenuAction.isMovementType(
				settings.configDefaults.readState((byte) 39),
				1746159380) ? 1 : 3;
	}

	public boolean hasOtherFlag() {
		return MenuAction.isMovementType(
				settings.configDefaults.readState((byte) 21),
				2023049019) ? true : false;
	}

	/**
	 * Takes the slot of readyList when the script is running and of pendingList otherwise, decodes
	 * its highCount with -1954589473 and writes it into intStack. The stack pointer is kept in
	 * multiplied form: it is moved first, and the entry written is the one just below the decoded
	 * new pointer.
	 */
	static final void pushAndLoad(ScriptState state, int dummy) {
		try {
			SlotTable slot = (state.running ? state.readyList
					: state.pendingList).slot;
			state.intStack[(state.stackPointer -= 795909107) * 291343045
					- 1] = slot.highCount * -1954589473;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiz.pt(" + ')');
		}
	}

	public void adjustState(byte unused) {
		try {
			// The forced 0 comes first and is inside the range, so the check below leaves it
			// alone. When configDefaults is inactive, the stored value goes straight to the range
			// check.
			if (settings.configDefaults.isActive(-2047301758)
					&& !MenuAction.isMovementType(
							settings.configDefaults.readState((byte) -4),
									1522742765)) {
				this.value = MIN_INDEX;
			}

			// A decoded 5 or -1, for example, fails the bounds and drops to resolveMode's 0.
			if (this.value * 1967009159 < MIN_INDEX
					|| this.value * 1967009159 > MAX_INDEX) {
				this.value = resolveMode(1395292738) * 2114455607;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiz.j(" + ')');
		}
	}

	@Override
	int getDefaultMode() {
		return MIN_INDEX;
	}

	public IndexedState(SettingsState state) {
		super(state);
	}

	public void adjustStateNow() {
		if (settings.configDefaults.isActive(2133985285)
				&& !MenuAction.isMovementType(
						settings.configDefaults.readState((byte) 52),
								1582012729)) {
			this.value = MIN_INDEX;
		}

		if (this.value * 1967009159 < MIN_INDEX
				|| this.value * 1967009159 > MAX_INDEX) {
			this.value = resolveMode(-868552462) * 2114455607;
		}
	}

	@Override
	public void assignState(int mode, int value) {
		try {
			this.value = mode * 2114455607;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiz.q(" + ')');
		}
	}

	@Override
	public int pickMode(int value) {
		return MenuAction.isMovementType(
				settings.configDefaults.readState((byte) -45),
				1728825312) ? 1 : 3;
	}

	public boolean isFlagOne(int unused) {
		try {
			return MenuAction.isMovementType(
					settings.configDefaults.readState((byte) 1),
					1791166118) ? true : false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiz.x(" + ')');
		}
	}

	public void adjustStateCheck() {
		if (settings.configDefaults.isActive(-56547515)
				&& !MenuAction.isMovementType(
						settings.configDefaults.readState((byte) -1),
								1528965041)) {
			this.value = MIN_INDEX;
		}

		if (this.value * 1967009159 < MIN_INDEX
				|| this.value * 1967009159 > MAX_INDEX) {
			this.value = resolveMode(2039627937) * 2114455607;
		}
	}

	public void adjustStateAlt() {
		if (settings.configDefaults.isActive(558914583)
				&& !MenuAction.isMovementType(
						settings.configDefaults.readState((byte) -55),
								1822050094)) {
			this.value = MIN_INDEX;
		}

		if (this.value * 1967009159 < MIN_INDEX
				|| this.value * 1967009159 > MAX_INDEX) {
			this.value = resolveMode(1696055799) * 2114455607;
		}
	}

	public boolean hasThirdFlag() {
		return MenuAction.isMovementType(
				settings.configDefaults.readState((byte) 37),
				1840395018) ? true : false;
	}

	public int readValue(byte unused) {
		try {
			return this.value * 1967009159;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiz.e(" + ')');
		}
	}

	/**
	 * Every default in this class is MIN_INDEX, so any repair drops the value to the lowest index.
	 */
	@Override
	int resolveMode(final int unused) {
		try {
			return MIN_INDEX;
		} catch (final RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aiz.p(" + ')');
		}
	}

	@Override
	public void storeState(int value) {
		this.value = value * 2114455607;
	}

	public boolean hasFourthFlag() {
		return MenuAction.isMovementType(
				settings.configDefaults.readState((byte) -19),
				2103314860) ? true : false;
	}

	@Override
	int getAltMode() {
		return MIN_INDEX;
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
