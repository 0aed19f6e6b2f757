/*
 * Packs text into base-37 longs, unpacks them through ModelData6.decodeName, and runs compiled
 * scripts. A run resets the ScriptState, points it at the script's opcode and operand arrays,
 * seeds namedMap with shared objects, then feeds opcodes to EngineManager until a top-level END or
 * the op budget stops it. Failures inside the loop are reported, not rethrown. A widget draw
 * switch and a stack op also live here, and the class cannot be constructed.
 */
package unnamed;

public final class ScriptUtil {

	static long[] powersOf37 = new long[12];
	static {
		for (int i = 0; i < powersOf37.length; ++i) {
			powersOf37[i] = (long) Math.pow(37.0D, (double) i);
		}

	}
	/**
	 * The index is the base-37 digit that hashName adds: 0 is '_', 1–26 are letters and 27–36 are
	 * digits.
	 */
	static final char[] base37Alphabet = new char[] { '_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	public static short[] shortValues;

	/**
	 * Round trip through hashName: case is folded, other characters count as digit 0 and are lost
	 * at either end, and a null decode becomes the empty string.
	 */
	public static String decodeName(CharSequence text) {
		String decoded = ModelData6.decodeName(hashName(text));
		if (decoded == null) {
			decoded = "";
		}

		return decoded;
	}

	public static String decodeLabel(CharSequence text) {
		String decoded = ModelData6.decodeName(hashName(text));
		if (decoded == null) {
			decoded = "";
		}

		return decoded;
	}

	// Base-37 encoding of the text; trailing zero digits are stripped
	static long hashName(CharSequence text) {
		long hash = 0L;
		int length = text.length();

		for (int i = 0; i < length; ++i) {
			hash *= 37L;
			char c = text.charAt(i);
			// 'A' and 'a' both add 1, '0' adds 27, '9' adds 36, and anything else adds 0; "Ab"
			// gives 1 × 37 + 2 = 39.
			if (c >= 'A' && c <= 'Z') {
				hash += (long) (1 + c - 65);
			} else if (c >= 'a' && c <= 'z') {
				hash += (long) (c + 1 - 97);
			} else if (c >= '0' && c <= '9') {
				hash += (long) (27 + c - 48);
			}

			// 177917621779460413 is 37^11, so scanning stops once the hash has twelve base-37
			// digits and later characters are ignored; one more multiply by 37 could pass
			// Long.MAX_VALUE.
			if (hash >= 177917621779460413L) {
				break;
			}
		}

		// "a_" hashes to 37 and is divided down to 1, the same as "a"; empty text stays 0 because
		// the loop needs a nonzero hash.
		while (hash % 37L == 0L && 0L != hash) {
			hash /= 37L;
		}

		return hash;
	}

	static long hashLabel(CharSequence text) {
		long hash = 0L;
		int length = text.length();

		for (int i = 0; i < length; ++i) {
			hash *= 37L;
			char c = text.charAt(i);
			if (c >= 'A' && c <= 'Z') {
				hash += (long) (1 + c - 65);
			} else if (c >= 'a' && c <= 'z') {
				hash += (long) (c + 1 - 97);
			} else if (c >= '0' && c <= '9') {
				hash += (long) (27 + c - 48);
			}

			if (hash >= 177917621779460413L) {
				break;
			}
		}

		while (hash % 37L == 0L && 0L != hash) {
			hash /= 37L;
		}

		return hash;
	}

	public static String decodeText(CharSequence text) {
		String decoded = ModelData6.decodeName(hashName(text));
		if (decoded == null) {
			decoded = "";
		}

		return decoded;
	}

	static long hashKey(CharSequence text) {
		long hash = 0L;
		int length = text.length();

		for (int i = 0; i < length; ++i) {
			hash *= 37L;
			char c = text.charAt(i);
			if (c >= 'A' && c <= 'Z') {
				hash += (long) (1 + c - 65);
			} else if (c >= 'a' && c <= 'z') {
				hash += (long) (c + 1 - 97);
			} else if (c >= '0' && c <= '9') {
				hash += (long) (27 + c - 48);
			}

			if (hash >= 177917621779460413L) {
				break;
			}
		}

		while (hash % 37L == 0L && 0L != hash) {
			hash /= 37L;
		}

		return hash;
	}

	/**
	 * ListHolder.useAlt chooses drawWidgets over renderWidgets.
	 */
	static void dispatchEvent(RenderContext context, int i) {
		try {
			if (!ListHolder.useAlt) {
				TileRotateOffsetX.renderWidgets(context, (byte) -1);
			} else {
				LocOffsetY.drawWidgets(context, -1700341835);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ve.ai(").append(')').toString());
		}

	}

	ScriptUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ve.<init>(").append(')').toString());
		}
	}

	static final void pushDefaultValue(ScriptState state, int i) {
		try {
			// Stores the int read from networkSender.defaultOption in the slot below the lowered,
			// scaled stack pointer.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.defaultOption.readInt((byte) 34);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ve.apc(").append(')').toString());
		}
	}

	static void execute(ObjectDefinition4 script, int maxOps, ScriptState state, byte b) {
		try {
			state.stackPointer = 0;
			state.mark = 0;
			// hashSeed starts at the same constant the loop subtracts before each fetch, so the
			// first opcode and operand come from index 0.
			state.hashSeed = 868230883;
			state.assetLoader = script;
			state.pendingHandlers = state.assetLoader.fieldTypes;
			state.intBuffer = state.assetLoader.intValues;
			ObjectType opcode = null;
			state.depth = 0;
			state.namedMap.clear();
			// namedMap is rebuilt on every run; the DEFAULT and WALK keys appear only when their
			// conditions below hold.
			state.namedMap.put(BaseFilter.NONE, CacheResource.defaultLoader.varpStore);
			state.namedMap.put(BaseFilter.RUN, ScriptDispatcher2.rootWidget);
			state.namedMap.put(BaseFilter.TELEPORT, EventDispatcher3.sharedCache);
			if (state.writer != null) {
				state.namedMap.put(BaseFilter.DEFAULT, StreamBuffer.wrapInterface(state.writer, (byte) -76));
			}

			if (state.cursor instanceof NpcModelHolder) {
				state.namedMap.put(BaseFilter.WALK, state.cursor.viewer);
			}

			if (state.cursor instanceof Npc) {
				state.cacheMap.put(BaseFilter.NONE, state.cursor.viewer);
			}

			try {
				ScriptConstants2.loopCounter = 0;

				// Runs instructions until the top-level END is reached or the op limit is exceeded
				while (true) {
					ScriptConstants2.loopCounter += 408221615;
					// The counter restarts at zero on each call; passing maxOps throws, and the
					// catch below turns that into a report that ends the run.
					if (ScriptConstants2.loopCounter * -1178288305 > maxOps) {
						throw new RuntimeException("");
					}

					opcode = state.pendingHandlers[(state.hashSeed -= 868230883) * 1667739957];
					if (ScriptConstants2.debugEnabled && (null == ScriptConstants2.debugFilter || state.assetLoader.name != null && state.assetLoader.name.indexOf(ScriptConstants2.debugFilter) != -1)) {
						System.out.println(state.assetLoader.name + ": " + opcode);
					}

					// The operand at the opcode's index sets running, and only a value of exactly
					// 1 makes it true.
					if (1 == state.intBuffer[1667739957 * state.hashSeed]) {
						state.running = true;
					} else {
						state.running = false;
					}

					// END only stops the run at depth zero. Inside a nested frame it is passed to
					// EngineManager.execute like any other opcode.
					if (opcode == ObjectType.END && 0 == 581616991 * state.depth) {
						break;
					}

					EngineManager.execute(opcode, state, (short) 4242);
				}
			} catch (Exception e) {
				// The report text is the script key, then the active frame keys from the innermost
				// (depth − 1) out to 0, then the opcode's hashed id, separated by spaces; execute
				// then returns normally.
				StringBuilder builder = new StringBuilder(30);
				builder.append("").append(4432330070392365189L * state.assetLoader.key).append(" ");

				for (int i = 581616991 * state.depth - 1; i >= 0; --i) {
					builder.append("").append(4432330070392365189L * state.frames[i].script.key).append(" ");
				}

				builder.append("").append(Integer.valueOf(opcode.hashedId * 1064772711));
				DisplayMode.reportError(builder.toString(), e, 1971362900);
			} finally {
				// Runs on every exit, including the END break and a reported failure.
				OverlayRenderer.adjustCounter((byte) 4);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ve.x(").append(')').toString());
		}

	}
}
