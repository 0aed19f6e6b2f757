package unnamed;

public class CharCodec {

	static FrameHeader[] tileDefinitions;

	public static final int ROTATION_NONE = 0;

	public static final int ROTATION_QUARTER = 1;

	public static final int ROTATION_HALF = 2;

	public static final int ROTATION_FIVE = 5;

	public static final int ROTATION_SIX = 6;

	static int timeZone;

	CharCodec() throws Throwable {
		try {
			// Construction always fails: Error is not a RuntimeException, so the catch lets it
			// through unwrapped.
			throw new Error();
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "op.<init>(" + ')');
		}

	}

	/** The y coordinate inside an 8x8 block after the rotation, as rotateCoordinate gives it. */
	public static int rotateY(int x, int y, int rotation, int dummy) {
		return rotateCoordinate(x, y, rotation, dummy);
	}

	public static int rotateCoordinate(int x, int y, int rotation, int dummy) {
		try {
			// Only the low two bits count, so rotation 5 acts like 1: with x equal to 2 the result
			// is 7 - 2 = 5.
			int quarter = rotation & 3;
			if (quarter == 0)
				return y;
			if (1 == quarter)
				return 7 - x;
			if (quarter == 2)
				return 7 - y;
			return x;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "op.w(" + ')');
		}
	}

	// The form the glyph tables call decodeCp1252Char by.
	public static char decodeChar(byte value, byte dummy) {
		return decodeCp1252Char(value, dummy);
	}

	public static char decodeCp1252Char(byte value, byte dummy) {
		try {
			int code = value & 0xff;
			if (0 == code)
				throw new IllegalArgumentException("" + Integer.toString(code, 16));
			// Bytes 0x80 to 0x9F go through the table, and a zero table entry becomes '?'. Every
			// other nonzero byte is returned as the char with the same code.
			if (code >= 128 && code < 160) {
				char translated = Cp1252Codec.cp1252Table[code - 128];
				if (translated == 0)
					translated = '?';
				code = translated;
			}
			return (char) code;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "op.q(" + ')');
		}
	}

	static final void isLeapYear(ScriptState scriptState, int i) {
		try {
			int year = scriptState.intStack[(scriptState.stackPointer -= -795909107)
					* 291343045];
			// Negative years are shifted by one, so -1 counts like 0 and is leap. Years before
			// 1582 need only divisibility by 4, while later years also follow the 100 and 400
			// rules: 1700 gives false and 1600 gives true.
			boolean leap = true;
			if (year < 0)
				leap = (year + 1) % 4 == 0;
			else if (year < 1582)
				leap = 0 == year % 4;
			else if (0 != year % 4)
				leap = false;
			else if (year % 100 != 0)
				leap = true;
			else if (year % 400 != 0)
				leap = false;
			// The answer goes back onto the int stack as 1 or 0.
			scriptState.intStack[(scriptState.stackPointer -= 795909107)
					* 291343045 - 1] = leap ? 1 : 0;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "op.aqf(" + ')');
		}
	}

}
