/*
 * Holds two shared ToggleMode constants that store a scaled int, alongside separate static
 * helpers. Most helpers are script-stack operations that take operands from a ScriptState's int or
 * object stack and store results back. readFileBytes loads a file into a fresh array, and
 * loadSession reads a session token from client.sessionData before calling
 * ClientHelpers.initLoginState.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class ToggleMode {

	public static final ToggleMode ONE = new ToggleMode(1);
	static final ToggleMode ZERO = new ToggleMode(0);

	/**
	 * Stored as the constructor argument times -628413599.
	 */
	final int value;

	/**
	 * Looks up cached entry 2 for the context's scaled slot and enqueues it; the check byte is
	 * ignored.
	 */
	public static void sendMessageToHost(EvalContext context, byte check) {
		try {
			PooledNode2.cachedLookup(2, -1590847289 * context.slot).enqueue(73652105);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.t(" + ')');
		}
	}

	ToggleMode(int value) {
		try {
			this.value = value * -628413599;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.<init>(" + ')');
		}
	}

	final static void pushConstants(ScriptState state, int check) {
		try {
			// Stores two values one after the other, itemCount first and pendingTotal second.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 2027477025 * ListHolder.itemCount;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1110979923 * ListHolder.pendingTotal;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.wb(" + ')');
		}
	}

	/**
	 * Takes a string and a font id, loads that font from Archives.fonts, and stores the text width
	 * as measured by that font.
	 */
	final static void pushLocalizedText(ScriptState state, byte check) {
		try {
			String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			int fontId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			BitmapFont font = BitmapFont.loadFontFromGroup(Archives.fonts, fontId, 0);
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = font.measureTextWidth(text, ParticleType.cachedSlots, (byte) -90);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.acs(" + ')');
		}
	}

	final static void pushFlagCheck(ScriptState state, byte check) {
		try {
			state.stackPointer -= -1591818214;
			int firstValue = state.intStack[state.stackPointer * 291343045];
			int secondValue = state.intStack[1 + state.stackPointer * 291343045];
			WidgetSlot slots;
			// running selects readyList, otherwise pendingList; the stored result is 1 when
			// isSlotMatch holds and 0 otherwise.
			if (state.running) {
				slots = state.readyList;
			} else {
				slots = state.pendingList;
			}

			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = slots.isSlotMatch(state.cursor.loadedConfig, firstValue, secondValue, -2091278659) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.auo(" + ')');
		}
	}

	/**
	 * An IOException gives null rather than a partial array. A negative length raises
	 * NegativeArraySizeException, which is wrapped and rethrown.
	 */
	static byte[] readFileBytes(File file, int length, byte check) {
		try {
			try {
				byte[] bytes = new byte[length];
				CacheProvider.readFileInto(file, bytes, length, 1420859131);
				return bytes;
			} catch (IOException e) {
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.w(" + ')');
		}
	}

	static boolean loadSession(byte check) {
		try {
			LoginFlow.loginSource = -1595281434;
			Connections.current = client.currentActor;
			// Without sessionData, the token and update time keep their previous values. With it,
			// two big-endian longs are read in order: token, then update time.
			if (null != client.sessionData) {
				ByteStream stream = new ByteStream(client.sessionData);
				LoginFlow.sessionToken = 1399009162433185511L * stream.readLongBE(-447153698);
				LoginFlow.lastUpdateTime = -166156321129045879L * stream.readLongBE(-447153698);
			}

			// A negative token sets flag 35 and returns false; otherwise login starts with empty
			// strings and the token.
			if (LoginFlow.sessionToken * 6586464109134146775L < 0L) {
				InterfaceHandler.setFlagValue(35, (byte) 0);
				return false;
			} else {
				return ClientHelpers.initLoginState(false, true, "", "", 6586464109134146775L * LoginFlow.sessionToken);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.y(" + ')');
		}
	}

	final static void pushZero(ScriptState state, byte check) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.afw(" + ')');
		}
	}

	static final void dispatchCallback(ScriptState state, byte check) {
		try {
			// Takes two ints from the stack and passes them, in stack order, to
			// cacheHandle.setHoverTarget.
			state.stackPointer -= -1591818214;
			int firstValue = state.intStack[state.stackPointer * 291343045];
			int secondValue = state.intStack[state.stackPointer * 291343045 + 1];
			ArchiveLoader4.cacheHandle.setHoverTarget(firstValue, secondValue, -2104052041);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nc.up(" + ')');
		}
	}
}
