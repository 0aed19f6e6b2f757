/*
 * Reads and writes bytes through a rolling transform, and reads packed bit fields. Byte reads
 * advance position and subtract a value taken from transform from each byte, while byte writes add
 * one, so both sides must step the transform in the same order. Bit access is a separate mode:
 * markPosition or syncPosition copies the byte position into the bit cursor bitPos, readBits then
 * takes bits most significant first, and an alignToByte method moves position to the first whole
 * byte after the last bit read.
 */
package unnamed;

public class BitBuffer extends ByteStream {

	/**
	 * Bit cursor, used as a bit index: index >> 3 is the byte and index & 7 the bit within it,
	 * counted from the top bit.
	 */
	int bitPos;

	/**
	 * Gives the per-byte values subtracted on reads and added on writes; every byte read, peek and
	 * write method dereferences it, so it has to be set first.
	 */
	IntArrayWrapper transform;

	public BitBuffer(int capacity) {
		super(capacity);
	}

	// MASKS[n] keeps the lowest n bits
	static final int[] MASKS;

	static {
		MASKS = new int[] { 0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1 };
	}

	/**
	 * Looks at the byte under position without moving it and reports whether its decoded value is
	 * 128 or more, which is when readShortValue would go on to take a second byte.
	 */
	public boolean nextIsLarge() {
		int value = data[1507541229 * position] - transform.peekValue(1620479381) & 255;
		if (value < 128) {
			return false;
		} else {
			return true;
		}
	}

	public boolean nextIsLargeAlt() {
		int value = data[1507541229 * position] - transform.peekValue(1751912603) & 255;
		if (value < 128) {
			return false;
		} else {
			return true;
		}
	}

	public void markPosition() {
		bitPos = 1798457672 * position;
	}

	/**
	 * Rounds the bit index up to whole bytes: bit index 13 gives (7 + 13) / 8 = 2, and bit index
	 * 16 also gives 2, so a partly read byte is skipped rather than read again.
	 */
	public void alignToByte() {
		position = 188292325 * ((7 + 85786149 * bitPos) / 8);
	}

	public void alignToByteAlt() {
		position = 188292325 * ((7 + 85786149 * bitPos) / 8);
	}

	public void setTransform(IntArrayWrapper runner) {
		this.transform = runner;
	}

	/**
	 * Copies length decoded bytes into dest starting at offset, calling transform.nextValue once
	 * per byte, in order.
	 */
	public void readBytesAt(byte[] dest, int offset, int length) {
		for (int index = 0; index < length; ++index) {
			dest[index + offset] = (byte) (data[1507541229 * (position += 188292325) - 1] - transform.nextValue((byte) -113));
		}

	}

	// values below 128 take one byte, larger ones take two
	public int readShortValue() {
		int high = data[1507541229 * (position += 188292325) - 1] - transform.nextValue((byte) -16) & 255;
		if (high < 128) {
			return high;
		} else {
			int low = data[1507541229 * (position += 188292325) - 1] - transform.nextValue((byte) -11) & 255;
			// Example: decoded bytes 0x81 then 0x05 give 5 + (1 << 8) = 261. One-byte results run
			// from 0 to 127, two-byte results up to 127 * 256 + 255 = 32767.
			return low + (high - 128 << 8);
		}
	}

	/**
	 * Writes one byte however large value is: value plus the next transform value, cut to its low
	 * 8 bits, with position advanced as in the read methods.
	 */
	public void writeVarInt2(int value) {
		data[1507541229 * (position += 188292325) - 1] = (byte) (value + transform.nextValue((byte) -101));
	}

	public void setCipher(IntArrayWrapper runner) {
		this.transform = runner;
	}

	/**
	 * Same two-byte decode as readShortValue; the argument has no effect, and a RuntimeException
	 * is rethrown through ErrorWrap.wrapException with a label.
	 */
	public int readVarInt(int unused) {
		try {
			int high = data[1507541229 * (position += 188292325) - 1] - transform.nextValue((byte) -86) & 255;
			if (high < 128) {
				return high;
			} else {
				int low = data[1507541229 * (position += 188292325) - 1] - transform.nextValue((byte) -31) & 255;
				return low + (high - 128 << 8);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.if(" + ')');
		}
	}

	/**
	 * Bits left before the byte limit bytes: with bytes 10 and bit index 50 this is 80 - 50 = 30.
	 * It turns negative once the cursor passes the limit.
	 */
	public int bitIndex(int bytes) {
		return bytes * 8 - 85786149 * bitPos;
	}

	/**
	 * Same check as nextIsLarge: peeks the byte under position and reports whether it would start
	 * a two-byte value.
	 */
	public boolean hasRemainingBit(int unused) {
		try {
			int value = data[1507541229 * position] - transform.peekValue(2085190254) & 255;
			if (value < 128) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.ib(" + ')');
		}
	}

	public int bitIndexOf(int bytes) {
		return bytes * 8 - 85786149 * bitPos;
	}

	public void alignToByteLast() {
		position = 188292325 * ((7 + 85786149 * bitPos) / 8);
	}

	public int bitIndexFrom(int bytes) {
		return bytes * 8 - 85786149 * bitPos;
	}

	/**
	 * Example: with bit index 3 and bitCount 10, byte 0 has 5 bits left. The loop adds its low 5
	 * bits shifted left by 5, and the last step adds the top 5 bits of byte 1 (shift 3, mask 31).
	 */
	public int readBits(int bitCount) {
		int byteIndex = 85786149 * bitPos >> 3;
		int bitsLeft = 8 - (85786149 * bitPos & 7);
		int value = 0;
		// The cursor is moved before the loop because the loop uses up bitCount.
		bitPos += bitCount * 1503718829;
		// Each pass takes all remaining bits of the current byte and places them above the bits
		// still to come. Bytes after the first give 8 bits each.
		for (; bitCount > bitsLeft; bitsLeft = 8) {
			value += (data[byteIndex++] & MASKS[bitsLeft]) << bitCount - bitsLeft;
			bitCount -= bitsLeft;
		}
		// A bitCount of 0 reaches the else branch and yields 0 through MASKS[0]. The masks also
		// drop the sign bits that come from the signed data bytes.
		if (bitsLeft == bitCount) {
			value += data[byteIndex] & MASKS[bitsLeft];
		} else {
			value += data[byteIndex] >> bitsLeft - bitCount & MASKS[bitCount];
		}
		return value;
	}

	public int bitIndexTo(int bytes) {
		return bytes * 8 - 85786149 * bitPos;
	}

	/**
	 * Starts bit access at the current byte by setting the bit cursor from position, as
	 * markPosition does.
	 */
	public void syncPosition(int unused) {
		try {
			this.bitPos = this.position * 1798457672;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.is(" + ')');
		}
	}

	public void writeByte2(int value, int unused) {
		try {
			this.data[1507541229 * (this.position += 188292325) - 1] = (byte) (value + this.transform.nextValue((byte) -62));
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.iw(" + ')');
		}
	}

	/**
	 * Same bit read as readBits, except that a RuntimeException is rethrown through
	 * ErrorWrap.wrapException with a label.
	 */
	public int readBitsChecked(int bitCount, int unused) {
		try {
			int byteIndex = 85786149 * this.bitPos >> 3;
			int bitsLeft = 8 - (85786149 * this.bitPos & 7);
			int value = 0;
			this.bitPos += bitCount * 1503718829;
			for (; bitCount > bitsLeft; bitsLeft = 8) {
				value += (this.data[byteIndex++] & MASKS[bitsLeft]) << bitCount - bitsLeft;
				bitCount -= bitsLeft;
			}
			if (bitsLeft == bitCount) {
				value += this.data[byteIndex] & MASKS[bitsLeft];
			} else {
				value += this.data[byteIndex] >> bitsLeft - bitCount & MASKS[bitCount];
			}
			return value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.ik(" + ')');
		}
	}

	public int bitIndexFor(int bytes) {
		return bytes * 8 - 85786149 * this.bitPos;
	}

	public int bitIndexChecked(int bytes, int unused) {
		try {
			return bytes * 8 - 85786149 * this.bitPos;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.iy(" + ')');
		}
	}

	public int bitIndexAt(int bytes) {
		return bytes * 8 - 85786149 * bitPos;
	}

	public void setCipherAt(IntArrayWrapper runner, int unused) {
		try {
			this.transform = runner;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.ii(" + ')');
		}
	}

	public void readBytesFrom(byte[] dest, int offset, int length, int unused) {
		try {
			for (int index = 0; index < length; ++index) {
				dest[index + offset] = (byte) (this.data[1507541229 * (this.position += 188292325) - 1] - this.transform.nextValue((byte) -53));
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.iu(" + ')');
		}
	}

	public void alignToByteShort(short unused) {
		try {
			this.position = 188292325 * ((7 + 85786149 * this.bitPos) / 8);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ang.in(" + ')');
		}
	}

	public void setCipher(IntArrayWrapper runner, int unused) {
		setCipherAt(runner, unused);
	}

	// Bit reading starts at the current byte and ends on the next whole byte.
	public void startBitAccess(int unused) {
		syncPosition(unused);
	}

	public void endBitAccess(short unused) {
		alignToByteShort(unused);
	}

	public int readBits(int bitCount, int unused) {
		return readBitsChecked(bitCount, unused);
	}

	// The opcode forms the login flow uses, as its copy in TileRenderer2 calls them.
	public boolean hasLargeOpcode(int unused) {
		return hasRemainingBit(unused);
	}

	public int readOpcode(int unused) {
		return readVarInt(unused);
	}
	/**
	 * Run before each player's update block is read (RenderModeKind.readPlayerUpdates). Chosen: the
	 * bit cursor is set to the current byte, as markPosition does, so a bit read inside the block
	 * starts where the byte reads stand; no byte is read, so the section still ends at the length
	 * its packet gives.
	 */
	public void prepare(short guard) {
		this.markPosition();
	}


	/**
	 * The step PlayerSync.readExtendedInfo takes before each queued player's mask: that loop is
	 * RenderModeKind.readPlayerUpdates' twin (same count, indices, mask bytes and decodeUpdate),
	 * which takes prepare at this place.
	 */
	public void nextRecord(short guard) {
		prepare(guard);
	}
}
