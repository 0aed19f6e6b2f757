/*
 * Holds a setting limited to FLAG_ZERO and FLAG_ONE, kept multiplied by 2114455607 and read back
 * with 1967009159. Every default and mode query returns FLAG_ONE, so refreshStateIndexed and
 * stepState turn any other value into 1. The class also carries two unrelated static helpers: one
 * pops an id from a script stack and dispatches it, and one prints an error message.
 */
package unnamed;

public class ZeroFlagState extends StateBase {

	public static final int FLAG_ZERO = 0;

	static final int FLAG_ONE = 1;

	@Override
	int getAltMode() {
		return FLAG_ONE;
	}

	@Override
	void setState(int value) {
		this.value = value * 2114455607;
	}

	@Override
	int resolveMode(final int unused) {
		try {
			return FLAG_ONE;
		} catch (final RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aix.p(" + ')');
		}
	}

	@Override
	int getDefaultMode() {
		return FLAG_ONE;
	}

	@Override
	void assignState(int mode, int value) {
		try {
			this.value = mode * 2114455607;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aix.q(" + ')');
		}
	}

	@Override
	int chooseMode(int value) {
		return FLAG_ONE;
	}

	static final void popAndDispatch(ScriptState state, short dummy) {
		try {
			// The stack pointer is kept in multiplied form; it is moved one encoded step, and the
			// int at the decoded new position is taken as the id to dispatch.
			state.stackPointer -= -795909107;
			int id = state.intStack[state.stackPointer * 291343045];
			ArchiveLoader4.cacheHandle.dispatch(id,
					(byte) 33);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aix.ty(" + ')');
		}
	}

	public void refreshStateIndexed(int index) {
		try {
			// Decoded 0 and 1 stay as they are; anything else, for example 4, becomes FLAG_ONE.
			if (1967009159 * this.value == 0 || this.value * 1967009159 == 1) {
				;
			} else {
				this.value = resolveMode(-1971061609) * 2114455607;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aix.j(" + ')');
		}
	}

	public int getIndex(int index) {
		try {
			return this.value * 1967009159;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aix.x(" + ')');
		}
	}

	public int getValue() {
		return this.value * 1967009159;
	}

	static final void printErrorMessage(String message, int unused) {
		try {
			// The message's %0a sequences are turned into line breaks through
			// CacheProvider.replaceAll, and the result is printed to standard output after an
			// "Error: " prefix.
			System.out.println(
					"Error: " + CacheProvider.replaceAll(message, "%0a",
							"\n", -1454681004));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aix.q(" + ')');
		}
	}

	@Override
	int getBaseMode() {
		return FLAG_ONE;
	}

	@Override
	void storeState(int value) {
		this.value = value * 2114455607;
	}

	public ZeroFlagState(int index, SettingsState state) {
		super(index, state);
	}

	public void stepState() {
		// Same rule as refreshStateIndexed, without the exception wrapping.
		if (1967009159 * this.value == 0 || this.value * 1967009159 == 1) {
			;
		} else {
			this.value = resolveMode(-2080125675) * 2114455607;
		}
	}

	public ZeroFlagState(SettingsState state) {
		super(state);
	}

	@Override
	int selectMode(int mode, int value) {
		try {
			return FLAG_ONE;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"aix.w(" + ')');
		}
	}

	public int getValueOne() {
		return this.value * 1967009159;
	}

	@Override
	int pickMode(int value) {
		return FLAG_ONE;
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
