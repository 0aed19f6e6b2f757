/*
 * Script operations that pop their arguments from a ScriptState's int or object stack, call into
 * other client subsystems, and push a result back as an int, with 1 and 0 standing for true and
 * false. The stored stack pointer is turned into an array index by multiplying it by a fixed
 * constant, and each operation adjusts that pointer before reading or writing slots. The class
 * also has a file reader, a world reset, and static Launcher instances built when the class loads.
 */
package unnamed;

import java.io.File;

public class Launcher {
	Launcher() {
		try {
		} catch (RuntimeException exception) {
			// Each catch in this class rethrows whatever ErrorWrap.wrapException returns, given a
			// tag built from the class key and the method key.
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.<init>(").append(')').toString());
		}
	}

	/**
	 * Static fields initialize in declaration order when the class loads, so the constructor above
	 * runs three times and counter is set between the first and second instance.
	 */
	static final Launcher instance = new Launcher();
	static int counter = 0;
	static final Launcher secondary = new Launcher();
	static final Launcher primary = new Launcher();

	static void dispose(int unused) {
		try {
			WorldObject.resetWorld((byte) -92);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.ax(").append(')').toString());
		}
	}

	static final void pushWidget(ScriptState state, int ignored) {
		try {
			state.stackPointer -= 315421761;
			// Five consecutive int slots are read from the adjusted pointer: widget, file, alpha,
			// scene and layer at offsets 0 to 4. The remaining effect arguments, zero floats, a
			// null and a zero, are fixed by this method.
			int widgetId = (state.intStack[state.stackPointer * 291343045]);
			int fileId = (state.intStack[1 + 291343045 * state.stackPointer]);
			int alpha = (state.intStack[state.stackPointer * 291343045 + 2]);
			int sceneId = (state.intStack[3 + 291343045 * state.stackPointer]);
			int layer = (state.intStack[291343045 * state.stackPointer + 4]);
			ArchiveLoader4.cacheHandle.spawnEffect(SyncMode.MODE_NONE, widgetId, fileId, sceneId, DisplayMode.FOUR.getTaggedId(1632215765), Mode2.FOURTH, 0.0F, 0.0F, null, 0, layer, alpha, (short) 16651);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.tu(").append(')').toString());
		}
	}

	static final void pushVarValue(ScriptState state, int ignored) {
		try {
			// The id read here indexes writer.states, and the looked-up value is written one slot
			// below the adjusted pointer. An id outside the states array throws and is wrapped
			// below.
			int inputId = (state.intStack[(state.stackPointer -= -795909107) * 291343045]);
			state.intStack[((state.stackPointer -= 795909107) * 291343045) - 1] = state.writer.states[inputId];
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.zi(").append(')').toString());
		}
	}

	static final void pushIsInside(ScriptState state, int ignored) {
		try {
			state.stackPointer -= -1591818214;
			int x = (state.intStack[state.stackPointer * 291343045]);
			int y = (state.intStack[state.stackPointer * 291343045 + 1]);
			state.intStack[((state.stackPointer -= 795909107) * 291343045) - 1] = PacketStreamWriter.hasMatchingEntry(x, y, 384152200) ? 1 : 0;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.aii(").append(')').toString());
		}
	}

	public static DefinitionCache cacheHandle;

	static final void pushPluginCheck(ScriptState state, int unused) {
		try {
			boolean result = false;
			// The namespace comes off objectStack and is tracked by mark, not stackPointer. Any
			// Throwable from the call is swallowed and a null reply is ignored, so 0 is pushed
			// when plugins are disabled, the call fails or nothing comes back.
			String namespace = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			if (client.pluginsEnabled) {
				try {
					Object reply = RequestType.type3.invokeOrThrow(new Object[] {namespace}, (byte) -92);
					if (reply != null) {
						result = (Boolean) reply;
					}
				} catch (Throwable error) {
				}
			}

			state.intStack[((state.stackPointer -= 795909107) * 291343045) - 1] = result ? 1 : 0;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.asb(").append(')').toString());
		}
	}

	static final void discardTop(ScriptState state, byte unused) {
		try {
			state.stackPointer -= -795909107;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.anb(").append(')').toString());
		}
	}

	public static byte[] readFile(File file, int unused) {
		try {
			// file.length() is narrowed to int and passed as the number of bytes to read.
			return ToggleMode.readFileBytes(file, (int) file.length(), (byte) 111);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.f(").append(')').toString());
		}
	}

	static final void storeIntField(ScriptState state, int ignored) {
		try {
			state.stackPointer -= -1591818214;
			int id = (state.intStack[state.stackPointer * 291343045]);
			int value = (state.intStack[291343045 * state.stackPointer + 1]);
			// An id outside target.values throws ArrayIndexOutOfBoundsException, which is a
			// RuntimeException, so it is wrapped with this method's tag.
			state.target.values[id] = value;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ey.ael(").append(')').toString());
		}
	}
}
