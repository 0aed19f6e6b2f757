/*
 * Parses a table of character-to-code mappings from a ByteStream and answers lookups in it. A
 * reader loop takes a kind byte, stops at 0, and lets readEntry fill either the name or one of two
 * parallel array pairs: kind 2 fills codes with glyphsAlt, and kind 3 fills codesAlt with glyphs.
 * findCode, findCodeAlt and findCodeWithFlag search glyphs and return from codesAlt;
 * findCodeSecondary and findCodeTertiary search glyphsAlt and return from codes. The setHighBits
 * methods mark stored codes with bit 0x8000 and belong after parsing, because a later kind 2 or 3
 * entry allocates fresh arrays.
 */
package unnamed;

public class GlyphTable extends TableBase {

	public char[] glyphs;
	public int[] codes;
	public char[] glyphsAlt;
	public int[] codesAlt;
	public String name;
	public static long sequence;

	/**
	 * Reads kind bytes until a 0 ends the table and hands each nonzero kind to readEntry, so the
	 * stream must sit on the first kind byte when this is called.
	 */
	void readEntries(ByteStream stream) {
		while (true) {
			int entryLen = stream.readUnsignedByte(-438436456);
			if (0 == entryLen) {
				return;
			}

			this.readEntry(stream, entryLen, -614311623);
		}
	}

	/**
	 * ORs 0x8000 into every code in both arrays. For example, 0x1234 becomes 0x9234, while 0x8001
	 * stays 0x8001. An array not yet read is skipped. Calling this twice changes nothing further.
	 */
	void setHighBits(int padding) {
		try {
			if (codesAlt != null) {
				for (int i = 0; i < codesAlt.length; i++) {
					codesAlt[i] |= 0x8000;
				}
			}

			if (null != codes) {
				for (int i = 0; i < codes.length; i++) {
					codes[i] |= 0x8000;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amb.t(" + ')');
		}
	}

	/**
	 * Kind 1 sets name. Kind 2 reads a count and then that many records, each a two-byte code
	 * followed by one char byte, into codes and glyphsAlt. Kind 3 does the same into codesAlt and
	 * glyphs. A repeated kind replaces the earlier arrays rather than appending to them, and any
	 * other kind reads no payload.
	 */
	void readEntry(ByteStream stream, int entryLen, int flags) {
		try {
			if (entryLen == 1) {
				name = stream.readString(1795770281);
			} else if (entryLen == 2) {
				int mapCount = stream.readUnsignedByte(-438436456);
				codes = new int[mapCount];
				glyphsAlt = new char[mapCount];

				for (int i = 0; i < mapCount; i++) {
					codes[i] = stream.readUnsignedShort((short) 10465);
					byte encodedChar = stream.readByte(-1321538672);
					// A zero byte is stored as '\0' without going through CharCodec, so a lookup
					// for '\0' matches those records.
					glyphsAlt[i] = 0 == encodedChar ? '\0' : CharCodec.decodeChar(encodedChar, (byte) 63);
				}
			} else if (3 == entryLen) {
				int mapCount = stream.readUnsignedByte(-438436456);
				codesAlt = new int[mapCount];
				glyphs = new char[mapCount];

				for (int i = 0; i < mapCount; i++) {
					codesAlt[i] = stream.readUnsignedShort((short) 12094);
					byte encodedChar = stream.readByte(-1321538672);
					glyphs[i] = 0 == encodedChar ? '\0' : CharCodec.decodeChar(encodedChar, (byte) -2);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amb.w(" + ')');
		}
	}

	/**
	 * Scans glyphs in order and returns the codesAlt value at the first equal index, so among
	 * duplicate chars the earliest record wins. The result is -1 when kind 3 was never read or
	 * nothing matches.
	 */
	public int findCodeWithFlag(char c, byte flag) {
		try {
			if (null == codesAlt) {
				return -1;
			}

			// readEntry allocates codesAlt and glyphs together with one length, so indexing glyphs
			// by the codesAlt bound stays in range.
			for (int i = 0; i < codesAlt.length; i++) {
				if (glyphs[i] == c) {
					return codesAlt[i];
				}
			}

			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amb.q(" + ')');
		}
	}

	/**
	 * Uses the same termination rule as readEntries, but a runtime failure while reading is
	 * rethrown through ErrorWrap with this method's tag.
	 */
	void readEntriesFlagged(ByteStream stream, byte flag) {
		try {
			while (true) {
				int entryLen = stream.readUnsignedByte(-438436456);
				if (0 == entryLen) {
					return;
				}

				this.readEntry(stream, entryLen, -614311623);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amb.p(" + ')');
		}
	}

	/**
	 * Performs the same glyphs-to-codesAlt search as findCodeWithFlag, without the ErrorWrap
	 * rethrow.
	 */
	public int findCode(char c) {
		if (null == codesAlt) {
			return -1;
		}

		for (int i = 0; i < codesAlt.length; i++) {
			if (glyphs[i] == c) {
				return codesAlt[i];
			}
		}

		return -1;
	}

	/**
	 * Uses the same zero-terminated loop as readEntries.
	 */
	void readEntriesPlain(ByteStream stream) {
		while (true) {
			int entryLen = stream.readUnsignedByte(-438436456);
			if (0 == entryLen) {
				return;
			}

			this.readEntry(stream, entryLen, -614311623);
		}
	}

	/**
	 * Uses the reverse pairing: it searches glyphsAlt, filled by kind 2, and returns the matching
	 * entry of codes, or -1 when kind 2 is absent or no char matches.
	 */
	public int findCodeSecondary(char c, int flags) {
		try {
			if (codes == null) {
				return -1;
			}

			for (int i = 0; i < codes.length; i++) {
				if (glyphsAlt[i] == c) {
					return codes[i];
				}
			}

			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amb.f(" + ')');
		}
	}

	/**
	 * Parses the same three kinds and wire layout as readEntry, passing different second arguments
	 * to CharCodec.decodeChar.
	 */
	void readEntryB(ByteStream stream, int entryLen) {
		if (entryLen == 1) {
			name = stream.readString(1753103163);
		} else if (entryLen == 2) {
			int mapCount = stream.readUnsignedByte(-438436456);
			codes = new int[mapCount];
			glyphsAlt = new char[mapCount];

			for (int i = 0; i < mapCount; i++) {
				codes[i] = stream.readUnsignedShort((short) 29746);
				byte encodedChar = stream.readByte(-1321538672);
				glyphsAlt[i] = 0 == encodedChar ? '\0' : CharCodec.decodeChar(encodedChar, (byte) -50);
			}
		} else if (3 == entryLen) {
			int mapCount = stream.readUnsignedByte(-438436456);
			codesAlt = new int[mapCount];
			glyphs = new char[mapCount];

			for (int i = 0; i < mapCount; i++) {
				codesAlt[i] = stream.readUnsignedShort((short) 9141);
				byte encodedChar = stream.readByte(-1321538672);
				glyphs[i] = 0 == encodedChar ? '\0' : CharCodec.decodeChar(encodedChar, (byte) -4);
			}
		}
	}

	/**
	 * Has the same layout as readEntry and readEntryB, with its own decodeChar arguments.
	 */
	void readEntryC(ByteStream stream, int entryLen) {
		if (entryLen == 1) {
			name = stream.readString(1614504727);
		} else if (entryLen == 2) {
			int mapCount = stream.readUnsignedByte(-438436456);
			codes = new int[mapCount];
			glyphsAlt = new char[mapCount];

			for (int i = 0; i < mapCount; i++) {
				codes[i] = stream.readUnsignedShort((short) 4916);
				byte encodedChar = stream.readByte(-1321538672);
				glyphsAlt[i] = 0 == encodedChar ? '\0' : CharCodec.decodeChar(encodedChar, (byte) -14);
			}
		} else if (3 == entryLen) {
			int mapCount = stream.readUnsignedByte(-438436456);
			codesAlt = new int[mapCount];
			glyphs = new char[mapCount];

			for (int i = 0; i < mapCount; i++) {
				codesAlt[i] = stream.readUnsignedShort((short) 5764);
				byte encodedChar = stream.readByte(-1321538672);
				glyphs[i] = 0 == encodedChar ? '\0' : CharCodec.decodeChar(encodedChar, (byte) -15);
			}
		}
	}

	/**
	 * Leaves every array null, so each lookup returns -1 until a kind 2 or 3 entry is parsed.
	 */
	GlyphTable() {
		super();
		try {
			/* empty */
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amb.<init>(" + ')');
		}
	}

	/**
	 * Applies the same bit-0x8000 marking as setHighBits, without the ErrorWrap rethrow;
	 * setHighBitsAll2 and setHighBitsAll3 match it.
	 */
	void setHighBitsAll() {
		if (codesAlt != null) {
			for (int i = 0; i < codesAlt.length; i++) {
				codesAlt[i] |= 0x8000;
			}
		}

		if (null != codes) {
			for (int i = 0; i < codes.length; i++) {
				codes[i] |= 0x8000;
			}
		}
	}

	/**
	 * Uses the glyphs-to-codesAlt search, returning -1 on a miss or when kind 3 was not read.
	 */
	public int findCodeAlt(char c) {
		if (null == codesAlt) {
			return -1;
		}

		for (int i = 0; i < codesAlt.length; i++) {
			if (glyphs[i] == c) {
				return codesAlt[i];
			}
		}

		return -1;
	}

	void setHighBitsAll2() {
		if (codesAlt != null) {
			for (int i = 0; i < codesAlt.length; i++) {
				codesAlt[i] |= 0x8000;
			}
		}

		if (null != codes) {
			for (int i = 0; i < codes.length; i++) {
				codes[i] |= 0x8000;
			}
		}
	}

	void setHighBitsAll3() {
		if (codesAlt != null) {
			for (int i = 0; i < codesAlt.length; i++) {
				codesAlt[i] |= 0x8000;
			}
		}

		if (null != codes) {
			for (int i = 0; i < codes.length; i++) {
				codes[i] |= 0x8000;
			}
		}
	}

	/**
	 * Uses the glyphsAlt-to-codes search, like findCodeSecondary without the wrapping.
	 */
	public int findCodeTertiary(char c) {
		if (codes == null) {
			return -1;
		}

		for (int i = 0; i < codes.length; i++) {
			if (glyphsAlt[i] == c) {
				return codes[i];
			}
		}

		return -1;
	}

	/** The ints the array script op reads (DualArchiveLoader.lookup): the codes of the first table. */
	public int[] values;
}
