/*
 * Each instance builds a method name from its opcode through describe or getName, and the invoke
 * methods pass that name, with or without an argument array, to MethodInvoker. The variants differ
 * only in error handling. Some let exceptions through, some wrap RuntimeExceptions via ErrorWrap,
 * and the quiet ones discard every Throwable along with the result. The statics ensureLoaded,
 * decodeText and pushIndexedPair share no state with the instances.
 */
package unnamed;

/**
 * Each instance names a method "_" followed by a number, which is invoked on ModeFlag.applet
 * through MethodInvoker. Instances differ only in their opcode.
 */
public class RequestType {

	public static final RequestType type17;
	public static final RequestType type5;
	public static final RequestType type13;
	static final RequestType type7;
	final int opcode;
	public static final RequestType type8;
	public static final RequestType type4;
	public static final RequestType type14;
	static final RequestType type9;
	public static final RequestType type1;
	public static final RequestType type2;
	public static final RequestType type10;
	public static final RequestType type15;
	public static final RequestType type11;
	public static final RequestType type12;
	public static final RequestType type16;
	public static final RequestType type6;
	public static final RequestType type3;
	// The page function the login's notice address is opened through (ToggleState3.openUrl's
	// template). Its number is not in the tree: 18 is chosen, after the declared 1..17.
	public static final RequestType defaultType = new RequestType(18);
	public static ArchiveCache2 sharedLoader;

	public Object invokeOrThrow(Object[] arguments, byte unusedFlag) throws Throwable {
		try {
			return MethodInvoker.invokeWithArgs(ModeFlag.applet, this.describe(1947084826), arguments, 311382381);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.w(" + ')');
		}
	}

	public String describe(int unusedFlag) {
		try {
			return "_" + this.opcode * -1751994077;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.p(" + ')');
		}
	}

	/**
	 * Any Throwable from the call, Error included, is dropped with the result, so the caller
	 * cannot tell success from failure.
	 */
	public void invokeQuietly(Object[] arguments, int unusedFlag) {
		try {
			try {
				this.invokeOrThrow(arguments, (byte) -115);
			} catch (Throwable e) {
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.q(" + ')');
		}
	}

	/**
	 * Passes unusedFlag through; invokeOrThrow does not read it.
	 */
	public Object invoke(Object[] arguments, byte unusedFlag) throws Throwable {
		return this.invokeOrThrow(arguments, unusedFlag);
	}

	public Object invokeAndReturn(int unusedFlag) throws Throwable {
		try {
			return MethodInvoker.invoke(ModeFlag.applet, this.describe(1626369323), (byte) -46);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.f(" + ')');
		}
	}

	static {
		type2 = new RequestType(2);
		type5 = new RequestType(5);
		type6 = new RequestType(6);
		type1 = new RequestType(1);
		type3 = new RequestType(3);
		type4 = new RequestType(4);
		type7 = new RequestType(7);
		type8 = new RequestType(8);
		type9 = new RequestType(9);
		type10 = new RequestType(10);
		type11 = new RequestType(11);
		type12 = new RequestType(12);
		type13 = new RequestType(13);
		type14 = new RequestType(14);
		type15 = new RequestType(15);
		type16 = new RequestType(16);
		type17 = new RequestType(17);
	}

	/**
	 * flushQuietly, flushSilently and flushAll all run the no-argument call and drop both its
	 * result and any Throwable.
	 */
	public void flushQuietly(int unusedFlag) {
		try {
			try {
				this.invokeAndReturn(291343045);
			} catch (Throwable e) {
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.t(" + ')');
		}
	}

	public void invokeIgnoringErrors(Object[] argArray) {
		try {
			this.invokeOrThrow(argArray, (byte) -18);
		} catch (Throwable e) {
			;
		}
	}

	public void invokeBoxed(Object[] arguments) {
		try {
			this.invokeOrThrow(arguments, (byte) 68);
		} catch (Throwable e) {
		}
	}

	/**
	 * Unlike invokeOrThrow, invokeSpecial and invokeStatic let every exception reach the caller
	 * unwrapped.
	 */
	public Object invokeSpecial(Object[] arguments) throws Throwable {
		return MethodInvoker.invokeWithArgs(ModeFlag.applet, this.describe(541689721), arguments, 311382381);
	}

	public Object invokeStatic(Object[] arguments) throws Throwable {
		return MethodInvoker.invokeWithArgs(ModeFlag.applet, this.describe(1474345238), arguments, 311382381);
	}

	public Object invokeNoArgs() throws Throwable {
		return MethodInvoker.invoke(ModeFlag.applet, this.describe(53184593), (byte) 89);
	}

	public Object invokeNoArgsAlt() throws Throwable {
		return MethodInvoker.invoke(ModeFlag.applet, this.describe(-1006510658), (byte) 11);
	}

	RequestType(int value) {
		try {
			this.opcode = -1364130165 * value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.<init>(" + ')');
		}
	}

	public String getName() {
		return "_" + this.opcode * -1751994077;
	}

	public void flushSilently() {
		try {
			this.invokeAndReturn(291343045);
		} catch (Throwable e) {
		}
	}

	public void flushAll() {
		try {
			this.invokeAndReturn(291343045);
		} catch (Throwable e) {
			;
		}
	}

	/**
	 * Does nothing when NodeList.entries already holds id. Before the client is ready it only
	 * calls Config3.requestLoad and stores nothing, so a later call for the same id runs again.
	 * Once ready, it builds a ScaleSetting over a SectorStream sized 4096 and adds the default
	 * key's id to its container. It then stores the loader under id, which stops later calls.
	 */
	public static void ensureLoaded(int id, int version, boolean encrypted, byte unusedFlag) {
		try {
			if (NodeList.entries.get(id) == null) {
				if (!NodeQueue.clientRef.ready) {
					Config3.requestLoad(id, encrypted, 939953605);
				} else {
					ScaleSetting loader = new ScaleSetting(id,
							new SectorStream(4096, ValueKind.activeHandler, id), version, encrypted);
					loader.container.putEntry(LocalizationKeys.defaultKey.getId(-675905026), 1208813109);
					NodeList.entries.put(loader, id);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.p(" + ')');
		}
	}

	/**
	 * Returns Base64Helper.encodeBase64 over the whole array, offset 0 to bytes.length; a null
	 * array fails on bytes.length and is wrapped.
	 */
	public static String decodeText(byte[] bytes, int dummy) {
		try {
			return Base64Helper.encodeBase64(bytes, 0, bytes.length, -562152376);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.w(" + ')');
		}
	}

	/**
	 * Takes a slot from the int stack and asks frame.cursor, which must be an NpcModelHolder or
	 * the cast throws, for that slot's x and y offsets. It writes them x first, then y. The read
	 * and the two writes move stackPointer in opposite directions.
	 */
	static final void pushIndexedPair(ScriptState frame, byte unusedFlag) {
		try {
			int slot = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			NpcModelHolder holder = (NpcModelHolder) frame.cursor;
			int modelHandle = holder.getXOffset(slot, -1705627107);
			int modelIndex = holder.getYOffset(slot, 2125248890);
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = modelHandle;
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = modelIndex;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ln.auj(" + ')');
		}
	}

}
