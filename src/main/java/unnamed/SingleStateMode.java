/*
 * Holds an on/off setting limited to STATE_OFF and STATE_ON, kept multiplied by 2114455607 and
 * read back with 1967009159. When the client mode is not MODE_0, each refresh method pins the
 * value to 1 before its range check, and any other bad value also becomes STATE_ON. The mode
 * queries give 3 outside MODE_0. Inside MODE_0, index 0 gives 2 if clanChat is 1, ranks is 1 or
 * runeState is positive, and 1 otherwise; any other index gives 1. isPresent, isAvailable and
 * isEnabled all report whether the client mode is MODE_0.
 */
package unnamed;

public class SingleStateMode extends StateBase {

	public static final int STATE_OFF = 0;

	public static final int STATE_ON = 1;

	@Override
	int getDefaultMode() {
		return STATE_ON;
	}

	@Override
	public int chooseMode(int value) {
		// Trace: in MODE_0 with value 0, clanChat 0, ranks 0 and runeState 3, the first two tests
		// fail and the third gives 2; with runeState 0 the result is STATE_ON. The tests run in
		// order and stop at the first match.
		return settings.getClientMode(345723262) == ClientMode2.MODE_0
				? (value == 0
						? (settings.clanChat.getValue((byte) 58) == 1 ? 2
								: (settings.ranks.getValue(
										851168060) == 1 ? 2
												: (settings.runeState
														.getValue(-795909107) > 0
																? 2
																: STATE_ON)))
						: STATE_ON)
				: 3;
	}

	@Override
	int resolveMode(final int unused) {
		try {
			return STATE_ON;
		} catch (final RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aiv.p(" + ')');
		}
	}

	public SingleStateMode(SettingsState state) {
		super(state);
	}

	public boolean isPresent() {
		return settings.getClientMode(-798821601) == ClientMode2.MODE_0;
	}

	@Override
	void setState(int value) {
		this.value = value * 2114455607;
	}

	public void normalizeState() {
		// Outside MODE_0 the stored value is overwritten whatever it was, and this happens first,
		// so the range check below always accepts it.
		if (settings.getClientMode(724340929) != ClientMode2.MODE_0) {
			// encoded form of a stored value of 1
			this.value = 2114455607;
		}

		// The empty branch keeps 0 and 1; any other decoded value, such as 2, becomes
		// resolveMode's STATE_ON.
		if (this.value * 1967009159 == 0 || this.value * 1967009159 == 1) {
			;
		} else {
			this.value = resolveMode(1393381196) * 2114455607;
		}
	}

	public SingleStateMode(int index, SettingsState state) {
		super(index, state);
	}

	public void refreshState() {
		if (settings.getClientMode(408853577) != ClientMode2.MODE_0) {
			this.value = 2114455607;
		}

		if (this.value * 1967009159 == 0 || this.value * 1967009159 == 1) {
			;
		} else {
			this.value = resolveMode(973222895) * 2114455607;
		}
	}

	public boolean isAvailable(int unused) {
		try {
			return settings.getClientMode(729727171) == ClientMode2.MODE_0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiv.x(" + ')');
		}
	}

	@Override
	public int selectMode(int index, int value) {
		try {
			return settings.getClientMode(1687551973) == ClientMode2.MODE_0
					? (index == 0
							? (settings.clanChat.getValue((byte) 79) == 1 ? 2
									: (settings.ranks.getValue(
											851168060) == 1 ? 2
													: (settings.runeState
															.getValue(-795909107) > 0
																	? 2
																	: STATE_ON)))
							: STATE_ON)
					: 3;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiv.w(" + ')');
		}
	}

	public boolean isEnabled() {
		return settings.getClientMode(-426584816) == ClientMode2.MODE_0;
	}

	public void refreshStateIndexed(int index) {
		try {
			if (settings.getClientMode(1202575734) != ClientMode2.MODE_0) {
				this.value = 2114455607;
			}

			if (this.value * 1967009159 == 0 || this.value * 1967009159 == 1) {
				;
			} else {
				this.value = resolveMode(401702797) * 2114455607;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiv.j(" + ')');
		}
	}

	public void clampState() {
		if (settings.getClientMode(500531475) != ClientMode2.MODE_0) {
			this.value = 2114455607;
		}

		if (this.value * 1967009159 == 0 || this.value * 1967009159 == 1) {
			;
		} else {
			this.value = resolveMode(334446986) * 2114455607;
		}
	}

	@Override
	int getAltMode() {
		return STATE_ON;
	}

	@Override
	void storeState(int value) {
		this.value = value * 2114455607;
	}

	public int getState() {
		return this.value * 1967009159;
	}

	@Override
	public int pickMode(int index) {
		return settings.getClientMode(-280983605) == ClientMode2.MODE_0
				? (index == 0
						? (settings.clanChat.getValue((byte) 8) == 1 ? 2
								: (settings.ranks.getValue(
										851168060) == 1 ? 2
												: (settings.runeState
														.getValue(-795909107) > 0
																? 2
																: STATE_ON)))
						: STATE_ON)
				: 3;
	}

	/**
	 * getTotal, getMaxState, getCount, getLevel, getState and readState all return the same
	 * decoded value.
	 */
	public int getTotal() {
		return this.value * 1967009159;
	}

	public int getMaxState() {
		return this.value * 1967009159;
	}

	@Override
	int getBaseMode() {
		return STATE_ON;
	}

	@Override
	void assignState(int mode, int value) {
		try {
			this.value = mode * 2114455607;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiv.q(" + ')');
		}
	}

	public int getLevel() {
		return this.value * 1967009159;
	}

	public int readState(byte unused) {
		try {
			return this.value * 1967009159;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aiv.e(" + ')');
		}
	}

	public int getCount() {
		return this.value * 1967009159;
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
