/*
 * Holds a single int value type plus a few unrelated static helpers, and each helper wraps any
 * RuntimeException through ErrorWrap with a short label. Fifteen shared instances cover the powers
 * of two from 1 to 16384 and are built once at class load. setText and pushFrameValue move values
 * between a ScriptState's stacks and the client. fromBase64 sizes a byte array exactly and then
 * fills it. writeDobCookie sets a browser cookie through the applet's JavaScript bridge.
 */
package unnamed;

public class BitFlags2 {

	/**
	 * Holds the constructor's flag multiplied by a fixed constant, not the flag itself; int
	 * overflow wraps.
	 */
	public final int bitMask;
	public static final BitFlags2 BIT_1 = new BitFlags2(1);
	public static final BitFlags2 BIT_2;
	public static final BitFlags2 BIT_4;
	public static final BitFlags2 BIT_8;
	public static final BitFlags2 BIT_16;
	public static final BitFlags2 BIT_32;
	public static final BitFlags2 BIT_64;
	public static final BitFlags2 BIT_128;
	static final BitFlags2 BIT_256;
	static final BitFlags2 BIT_512;
	static final BitFlags2 BIT_1024;
	static final BitFlags2 BIT_2048;
	static final BitFlags2 BIT_4096;
	static final BitFlags2 BIT_8192;
	static final BitFlags2 BIT_16384;

	static {
		BIT_2 = new BitFlags2(2);
		BIT_4 = new BitFlags2(4);
		BIT_8 = new BitFlags2(8);
		BIT_16 = new BitFlags2(16);
		BIT_32 = new BitFlags2(32);
		BIT_64 = new BitFlags2(64);
		BIT_128 = new BitFlags2(128);
		BIT_256 = new BitFlags2(256);
		BIT_512 = new BitFlags2(512);
		BIT_1024 = new BitFlags2(1024);
		BIT_2048 = new BitFlags2(2048);
		BIT_4096 = new BitFlags2(4096);
		BIT_8192 = new BitFlags2(8192);
		BIT_16384 = new BitFlags2(16384);

	}

	/**
	 * The constructor is package-private, so code elsewhere uses the shared instances declared
	 * above.
	 */
	BitFlags2(int flag) {
		try {
			this.bitMask = flag * -878706349;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("uo.<init>(").append(')').toString());
		}
	}

	static final void setText(SlotTable slot, EntryTable entry, ScriptState state, int i) {
		try {
			// Takes the String from state.objectStack at the slot given by the adjusted
			// state.mark; anything that is not a String fails the cast, and that failure is
			// rewrapped below.
			String text = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
			if (null != PlacementMode.readIntArrayOperand(text, state, (byte)14)) {
				// A non-null result from readIntArrayOperand drops exactly one trailing character
				// before the text is built.
				text = text.substring(0, text.length() - 1);
			}

			slot.text = ItemDef.buildArgs(text, state, (byte)-78);
			// decodedFlag is set only after buildArgs returns, so a failure leaves both text and
			// the flag as they were.
			slot.decodedFlag = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("uo.mr(").append(')').toString());
		}
	}

	static final void pushFrameValue(ScriptState state, int i) {
		try {
			// Stores the id from getFrameState's result, multiplied by a fixed constant, at the
			// intStack index one below the adjusted stack pointer.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = AnimatedSprite.sharedInstance.getFrameState(-619534214).id * 2012797111;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("uo.akp(").append(')').toString());
		}
	}

	public static byte[] fromBase64(String text, int i) {
		try {
			int length = text.length();
			if (0 == length) {
				return new byte[0];
			} else {
				// Length padded to a multiple of 4, then trailing padding characters are discounted
				int padded = length + 3 & -4;
				int size = padded / 4 * 3;
				// For example, with valid alphabet characters: a 3-character input gives padded 4
				// and size 3, index 2 is inside and valid but index 3 is past the end, so size
				// becomes 2. Inputs of 1 or 2 characters fail the first test, so size becomes 1.
				if (padded - 2 < length && -1 != ComponentHost.charToIndex(text.charAt(padded - 2), -2146401497)) {
					if (padded - 1 >= length || -1 == ComponentHost.charToIndex(text.charAt(padded - 1), -2127152573)) {
						--size;
					}
				} else {
					size -= 2;
				}

				// The exact size matters because decodeBase64 fills this array from offset 0 and
				// the array is returned as is.
				byte[] bytes = new byte[size];
				Registry.decodeBase64(text, bytes, 0, 1644370907);
				return bytes;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("uo.t(").append(')').toString());
		}
	}

	public static void writeDobCookie(int i) {
		try {
			// The cookie is written only when getIconSheet returns something other than
			// ScriptOpHandlers.instance.
			if (LabelledTask.getIconSheet((byte)40) != ScriptOpHandlers.instance) {
				try {
					String domain = ModeFlag.applet.getParameter(AppletConfig.settings.cookieParam);
					// Dividing by 86400000, the milliseconds in a day, gives whole days, and 11745
					// is then subtracted.
					int days = (int)(Clock.getTimeWithOffset(-1749813796) / 86400000L) - 11745;
					String cookie = new String("usrdob=" + days + "; version=1; path=/; domain=" + domain);
					JsBridge.evalScript(ModeFlag.applet, "document.cookie=\"" + cookie + "\"", 831223473);
				} catch (Throwable e) {
					;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("uo.mg(").append(')').toString());
		}
	}
}
