package unnamed;

/**
 * Base of the client's settings. Each setting keeps its value encoded (read as
 * value * 1967009159, stored as value * 2114455607) and the SettingsState it belongs to, and
 * answers three questions: its default value, the status of a candidate value (1 when the value
 * can be used; other codes when the machine or the current state does not allow it), and how a
 * value is stored. The setting files name these three under several names each; every name
 * below answers the same as getDefault, getStatus or setRaw.
 */
public abstract class StateBase {

	int value;
	SettingsState settings;

	/** A setting at its default value. */
	StateBase(SettingsState settings) {
		this.settings = settings;
		// getDefault runs here, before the subclass's own constructor body, so it must not depend
		// on the subclass's fields.
		this.value = this.getDefault(0) * 2114455607;
	}

	/** A setting with a stored value, as read back from saved preferences. */
	StateBase(int value, SettingsState settings) {
		this.settings = settings;
		// A saved value is stored with the same multiplication as a default one.
		this.value = value * 2114455607;
	}

	abstract int getDefault(int guard);

	abstract int getStatus(int value, int guard);

	abstract void setRaw(int value, int guard);

	/** Stores value; SettingsState then checks every setting again. */
	void applyValue(int value, int guard) {
		try {
			// Only this overload wraps a failure with its own name; the aliases below let it
			// through unchanged.
			this.setRaw(value, guard);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "StateBase.applyValue(" + ')');
		}
	}

	void applyValue(int value) {
		// Every alias without a guard parameter passes 0 as the guard.
		setRaw(value, 0);
	}

	void assignState(int value, int guard) {
		setRaw(value, guard);
	}

	void assignValue(int value) {
		setRaw(value, 0);
	}

	void assignValueCopy(int value) {
		setRaw(value, 0);
	}

	int checkNext(int value) {
		// Every status alias below answers exactly as getStatus with the same value.
		return getStatus(value, 0);
	}

	int checkPrev(int value) {
		return getStatus(value, 0);
	}

	int chooseMode(int value) {
		return getStatus(value, 0);
	}

	int computeBase(int guard) {
		// Every alias without a value parameter answers exactly as getDefault.
		return getDefault(guard);
	}

	int computeNext(int guard) {
		return getDefault(guard);
	}

	int defaultValue() {
		return getDefault(0);
	}

	int defaultValue(int guard) {
		return getDefault(guard);
	}

	int fallbackValue() {
		return getDefault(0);
	}

	int getAccess(int value) {
		return getStatus(value, 0);
	}

	int getAccessLevel(int value) {
		return getStatus(value, 0);
	}

	int getAltMode() {
		return getDefault(0);
	}

	int getBase(int value) {
		return getStatus(value, 0);
	}

	int getBaseMode() {
		return getDefault(0);
	}

	int getDefaultMode() {
		return getDefault(0);
	}

	int getDefaultValue() {
		return getDefault(0);
	}

	int getDefaultValue(int guard) {
		return getDefault(guard);
	}

	int getEndState() {
		return getDefault(0);
	}

	int getMaxState() {
		return getDefault(0);
	}

	int getMaxValue() {
		return getDefault(0);
	}

	int getMaxValue(int value, int guard) {
		return getStatus(value, guard);
	}

	int getMinState() {
		return getDefault(0);
	}

	int getMinValue() {
		return getDefault(0);
	}

	int getOffset() {
		return getDefault(0);
	}

	int getScale(int value) {
		return getStatus(value, 0);
	}

	int getStartState() {
		return getDefault(0);
	}

	int getStateLimit() {
		return getDefault(0);
	}

	int getStateOff() {
		return getDefault(0);
	}

	int getStepValue() {
		return getDefault(0);
	}

	int getValueAccess(int value, int guard) {
		return getStatus(value, guard);
	}

	int initialValue() {
		return getDefault(0);
	}

	int pickMode(int value) {
		return getStatus(value, 0);
	}

	int resolveAlternate(int value) {
		return getStatus(value, 0);
	}

	int resolveFallback(int value) {
		return getStatus(value, 0);
	}

	int resolveMode(int guard) {
		return getDefault(guard);
	}

	int resolveMode(int value, int guard) {
		return getStatus(value, guard);
	}

	int resolveState(int guard) {
		return getDefault(guard);
	}

	int resolveState(int value, int guard) {
		return getStatus(value, guard);
	}

	int selectAltMode(int value) {
		return getStatus(value, 0);
	}

	int selectMode(int value, int guard) {
		return getStatus(value, guard);
	}

	void setPair(int value, int guard) {
		// Every alias with a value and no result stores through setRaw alone.
		setRaw(value, guard);
	}

	void setState(int value) {
		setRaw(value, 0);
	}

	void setState(int value, int guard) {
		setRaw(value, guard);
	}

	void setStateAlt(int value) {
		setRaw(value, 0);
	}

	void setStateValue(int value, int guard) {
		setRaw(value, guard);
	}

	void setStateWithFlag(int value, int guard) {
		setRaw(value, guard);
	}

	void setValue(int value) {
		setRaw(value, 0);
	}

	void setValue(int value, int guard) {
		setRaw(value, guard);
	}

	void setValueAlt(int value) {
		setRaw(value, 0);
	}

	void setValueAt(int value) {
		setRaw(value, 0);
	}

	int statusFor(int value, int guard) {
		return getStatus(value, guard);
	}

	int statusForIndex(int value) {
		return getStatus(value, 0);
	}

	int statusOf(int value) {
		return getStatus(value, 0);
	}

	void storeState(int value) {
		setRaw(value, 0);
	}

	void storeValue(int value) {
		setRaw(value, 0);
	}

	/**
	 * Called on a game login when the world the server names in its reply (ScanState.configCache,
	 * read just before) is another world than the client's current one (IdKey.shared.hasFlag).
	 *
	 * Chosen (the original body is not in the tree): the client takes the named world as its
	 * current world. IdKey.shared is the world the scripts report the player on and the next login
	 * block compares against the named world, and nothing else in the tree moves it off the world
	 * the start code set.
	 */
	static void clearAll(int guard) {
		try {
			// A null reply world leaves the current world as it was.
			if (null != ScanState.configCache) {
				IdKey.shared = ScanState.configCache;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "StateBase.clearAll(" + ')');
		}
	}

	/**
	 * The script op StreamBuffer.clearPendingFlag (op 717, no operands).
	 *
	 * Chosen (what is pending is not in the tree): the pending flag of the client's start screens,
	 * LoginFlow.pending, which the lobby's interface reset sets and the title's reset and the
	 * login reset clear; the op clears it as they do.
	 */
	static void clearPending(int guard) {
		try {
			// Clearing it when it is already clear changes nothing.
			LoginFlow.pending = false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "StateBase.clearPending(" + ')');
		}
	}
}
