package unnamed;

import java.math.BigInteger;

public class ByteStream extends LinkedNode {

	public byte[] data;
	// Stored scaled; the real offset is position * 1507541229, and one byte is 188292325.
	public int position;
	static int[] crc32Table;
	static final int crc32Polynomial = -306674912;
	public static long[] crc64Table;
	static final long crc64Polynomial = -3932672073523589310L;
	public static final int defaultCapacity = 5000;
	public static final int initialCapacity = 100;

	public void writeCString(String string, int unused) {
		try {
			if (string.indexOf('\u0000') >= 0)
				throw new IllegalArgumentException("");
			data[(this.position += 188292325) * 1507541229 - 1] = (byte) 0;
			this.position += (188292325 * EntityDefinition3.encodeCp1252(string, 0, string.length(), data,
					this.position * 1507541229, -1607166564));
			data[(this.position += 188292325) * 1507541229 - 1] = (byte) 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.h(" + ')');
		}
	}

	public ByteStream(int i, boolean bool) {
		try {
			data = ByteArrayPool.acquire(i, bool, -2003451730);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.<init>(" + ')');
		}
	}

	public ByteStream(byte[] bytes) {
		try {
			data = bytes;
			position = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.<init>(" + ')');
		}
	}

	public void release(int unused) {
		try {
			if (data != null) {
				ByteArrayPool.release(data, (byte) -45);
			}
			data = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.f(" + ')');
		}
	}

	public void writeByte(int value, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.q(" + ')');
		}
	}

	public void writeShort(int val, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) val;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.t(" + ')');
		}
	}

	public void writeLengthPrefixedText(CharSequence value) {
		int i = TextUtil.utf8Length(value, 84896752);
		data[(position += 188292325) * 1507541229 - 1] = (byte) 0;
		writeVarIntE(i, 2005144231);
		position += (ModelData.encodeUtf8(data, this.position * 1507541229, value, -2137257717) * 188292325);
	}

	public void writeMedium(int value, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.o(" + ')');
		}
	}

	public static int checksum(byte[] data, int end) {
		return crc32(data, 0, end, -120276938);
	}

	public void writeInt(int value, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) value;
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 24);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.m(" + ')');
		}
	}

	public void writeLong40(long longVal) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 32);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 24);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) longVal;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.k(" + ')');
		}
	}

	public void writeLong48(long longVal) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 40);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 32);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 24);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) longVal;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.n(" + ')');
		}
	}

	public int readSmallSigned() {
		if ((data[position * 1507541229] & 0xff) < 128)
			return readUnsignedByte(-438436456);
		return readShortUnsignedF((short) 25333) - 32768;
	}

	public void writeLongBytes(long val, int count, int unused) {
		try {
			if (--count < 0 || count > 7)
				throw new IllegalArgumentException();
			for (int shift = count * 8; shift >= 0; shift -= 8)
				data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> shift);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.y(" + ')');
		}
	}

	public void writeTerminatedString(String string, byte unused) {
		try {
			if (string.indexOf('\u0000') >= 0)
				throw new IllegalArgumentException("");
			position += (188292325 * EntityDefinition3.encodeCp1252(string, 0, string.length(), data,
					this.position * 1507541229, -1607166564));
			data[(this.position += 188292325) * 1507541229 - 1] = (byte) 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.u(" + ')');
		}
	}

	public int readSignedShortLE() {
		position += 376584650;
		int i = (((data[1507541229 * position - 1] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 2] & 0xff));
		if (i > 32767)
			i -= 65536;
		return i;
	}

	public void writeText(CharSequence value, byte unused) {
		try {
			int i = TextUtil.utf8Length(value, -1055131718);
			data[(position += 188292325) * 1507541229 - 1] = (byte) 0;
			writeVarIntE(i, -1746742547);
			position += (ModelData.encodeUtf8(data, this.position * 1507541229, value, -2137257717) * 188292325);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.l(" + ')');
		}
	}

	public void writeByteArray(byte[] source, int off, int len, byte unused) {
		try {
			for (int index = off; index < len + off; index++)
				data[(position += 188292325) * 1507541229 - 1] = (byte) source[index];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.d(" + ')');
		}
	}

	void writeVarInt(int i) {
		if ((i & ~0x7f) != 0) {
			if ((i & ~0x3fff) != 0) {
				if ((i & ~0x1fffff) != 0) {
					if ((i & ~0xfffffff) != 0)
						writeByte((i >>> 28) | 0x80, -2119737856);
					writeByte((i >>> 21) | 0x80, -1920387526);
				}
				writeByte((i >>> 14) | 0x80, -1637104109);
			}
			writeByte((i >>> 7) | 0x80, -1921436780);
		}
		writeByte(i & 0x7f, -1655060273);
	}

	public void putShortAt(int i, int unused) {
		try {
			data[1507541229 * position - i - 2] = (byte) (i >> 8);
			data[1507541229 * position - i - 1] = (byte) i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.b(" + ')');
		}
	}

	public void putByteAt(int i, int unused) {
		try {
			data[1507541229 * position - i - 1] = (byte) i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ah(" + ')');
		}
	}

	public int readSmallSignedAlt() {
		if ((data[position * 1507541229] & 0xff) < 128)
			return readUnsignedByte(-438436456);
		return readShortUnsignedF((short) 25349) - 32768;
	}

	public void readByteArray(byte[] out, int off, int len, int unused) {
		try {
			for (int index = off; index < len + off; index++)
				out[index] = (byte) data[(position += 188292325) * 1507541229 - 1];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.aw(" + ')');
		}
	}

	public int readUnsignedByte(int unused) {
		try {
			return data[(position += 188292325) * 1507541229 - 1] & 0xff;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ab(" + ')');
		}
	}

	public int readOffsetByte() {
		return data[(position += 188292325) * 1507541229 - 1] - 128 & 0xff;
	}

	public void writeByteArrayRaw(byte[] source, int off, int len) {
		for (int index = off; index < len + off; index++)
			data[(position += 188292325) * 1507541229 - 1] = (byte) source[index];
	}

	int readVarInt() {
		byte i = (byte) data[(position += 188292325) * 1507541229 - 1];
		int value = 0;
		while (i < 0) {
			value = (value | i & 0x7f) << 7;
			i = (byte) data[(position += 188292325) * 1507541229 - 1];
		}
		return value | i;
	}

	public int readNegatedByte() {
		return 128 - data[(position += 188292325) * 1507541229 - 1] & 0xff;
	}

	public int readMediumSigned(int unused) {
		try {
			position += 564876975;
			int value = (((data[1507541229 * position - 3] & 0xff) << 16)
					+ ((data[1507541229 * position - 2] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 1] & 0xff));
			if (value > 8388607)
				value -= 16777216;
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.aq(" + ')');
		}
	}

	public int readIntLE(int unused) {
		try {
			position += 753169300;
			return (((data[1507541229 * position - 2] & 0xff) << 8)
					+ ((data[1507541229 * position - 3] & 0xff) << 16)
					+ ((data[1507541229 * position - 4] & 0xff) << 24)
					+ (data[this.position * 1507541229 - 1] & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.al(" + ')');
		}
	}

	public int readIntMixed(short unused) {
		try {
			position += 753169300;
			return (((data[1507541229 * position - 1] & 0xff) << 24)
					+ ((data[1507541229 * position - 2] & 0xff) << 16)
					+ ((data[this.position * 1507541229 - 3] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 4] & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ae(" + ')');
		}
	}

	public long readLongLE(int unused) {
		try {
			return ((((long) readUnsignedByte(-438436456) & 0xffffffffL) << 32)
					+ ((long) readIntLE(638064296) & 0xffffffffL));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ar(" + ')');
		}
	}

	public long readLongBE(int unused) {
		try {
			long l = 0xffffffffL & (long) readIntLE(-1957594902);
			l <<= 32;
			l += (long) readIntLE(-1273928617) & 0xffffffffL;
			return l;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.at(" + ')');
		}
	}

	public boolean verifyChecksum() {
		position -= 753169300;
		int i = crc32(data, 0, 1507541229 * position, -120276938);
		if (readIntLE(1372537973) == i)
			return true;
		return false;
	}

	public long readLongBytes(int count, int unused) {
		try {
			if (--count < 0 || count > 7)
				throw new IllegalArgumentException();
			long l = 0L;
			for (int shift = count * 8; shift >= 0; shift -= 8)
				l |= ((long) data[(position += 188292325) * 1507541229 - 1] & 0xffL) << shift;
			return l;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.af(" + ')');
		}
	}

	public int readUnsignedShortLE() {
		position += 376584650;
		return (((data[1507541229 * position - 1] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 2] & 0xff));
	}

	public byte readNegatedSignedByte(short unused) {
		try {
			return (byte) (0 - data[(position += 188292325) * 1507541229 - 1]);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bn(" + ')');
		}
	}

	public void writeShortLE(int val, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) val;
			data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.g(" + ')');
		}
	}

	public void writeNegatedByte(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (0 - value);
	}

	public String readString(byte unused) {
		try {
			if (0 != data[(position += 188292325) * 1507541229 - 1])
				throw new IllegalStateException("");
			int length = readVarIntChecked(-893196201);
			if (length + 1507541229 * position > data.length)
				throw new IllegalStateException("");
			String string = ModelCache.decodeUtf8(data, this.position * 1507541229, length, 171181472);
			position += 188292325 * length;
			return string;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.am(" + ')');
		}
	}

	public void writeShortMedium(int val, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) val;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.cs(" + ')');
		}
	}

	public int readSmallSignedOffset(byte unused) {
		try {
			if ((data[position * 1507541229] & 0xff) < 128)
				return readUnsignedByte(-438436456) - 64;
			return readShortUnsignedF((short) 19304) - 49152;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ak(" + ')');
		}
	}

	public int readSmallSignedBias(int unused) {
		try {
			if ((data[position * 1507541229] & 0xff) < 128)
				return readUnsignedByte(-438436456);
			return readShortUnsignedF((short) 32307) - 32768;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ao(" + ')');
		}
	}

	public byte readByte(int unused) {
		try {
			return (byte) data[(position += 188292325) * 1507541229 - 1];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.as(" + ')');
		}
	}

	public void writeRsaA(BigInteger exponent, BigInteger modulus) {
		int length = 1507541229 * position;
		position = 0;
		byte[] out = new byte[length];
		readByteArray(out, 0, length, 1014348282);
		BigInteger bigInteger = new BigInteger(out);
		byte[] results = bigInteger.modPow(exponent, modulus).toByteArray();
		position = 0;
		writeShort(results.length, -412425130);
		writeByteArray(results, 0, results.length, (byte) 31);
	}

	public int readSmartUnsigned(int unused) {
		try {
			if ((data[1507541229 * position] < 0))
				return readIntLE(1006876446) & 0x7fffffff;
			return readShortUnsignedF((short) 24768);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ad(" + ')');
		}
	}

	public int readSmartNullable(int unused) {
		try {
			if ((data[1507541229 * position] < 0))
				return readIntLE(-125496350) & 0x7fffffff;
			int value = readShortUnsignedF((short) 24354);
			if ((32767 == value))
				return -1;
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bj(" + ')');
		}
	}

	int readVarIntChecked(int unused) {
		try {
			byte b = (byte) data[(position += 188292325) * 1507541229 - 1];
			int value = 0;
			while (b < 0) {
				value = (value | b & 0x7f) << 7;
				b = (byte) data[(position += 188292325) * 1507541229 - 1];
			}
			return value | b;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.br(" + ')');
		}
	}

	// XTEA over the written bytes in 8-byte blocks.
	public void encipher(int[] key, int unused) {
		try {
			int blocks = position * 1507541229 / 8;
			position = 0;
			for (int block = 0; block < blocks; block++) {
				int v0 = readIntLE(1214097181);
				int v1 = readIntLE(-1423433853);
				int sum = 0;
				int delta = -1640531527;
				for (int rounds = 32; rounds-- > 0;) {
					v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1
							^ sum + key[sum & 3]);
					sum += delta;
					v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0
							^ key[sum >>> 11 & 3] + sum);
				}
				position -= 1506338600;
				writeIntBE4(v0, (byte) 52);
				writeIntBE4(v1, (byte) 68);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bp(" + ')');
		}
	}

	static {
		crc32Table = new int[256];
		for (int index = 0; index < 256; index++) {
			int value = index;
			for (int bit = 0; bit < 8; bit++) {
				if (1 == (value & 1))
					value = value >>> 1 ^ 0xedb88320;
				else
					value >>>= 1;
			}
			crc32Table[index] = value;
		}
		crc64Table = new long[256];
		for (int index = 0; index < 256; index++) {
			long value = (long) index;
			for (int bit = 0; bit < 8; bit++) {
				if (1L == (value & 1L))
					value = value >>> 1 ^ 0xc96c5795d7870f42L;
				else
					value >>>= 1;
			}
			crc64Table[index] = value;
		}
	}

	public void decipher(int[] key, int unused) {
		try {
			int blocks = 1507541229 * position / 8;
			position = 0;
			for (int block = 0; block < blocks; block++) {
				int v0 = readIntLE(1567151921);
				int v1 = readIntLE(-946625075);
				int sum = -957401312;
				int delta = -1640531527;
				for (int rounds = 32; rounds-- > 0;) {
					v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0
							^ sum + key[sum >>> 11 & 3]);
					sum -= delta;
					v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1
							^ sum + key[sum & 3]);
				}
				position -= 1506338600;
				writeIntBE4(v0, (byte) 42);
				writeIntBE4(v1, (byte) 4);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bd(" + ')');
		}
	}

	public void encipherRange(int[] key, int start, int end, byte unused) {
		try {
			int savedPosition = position * 1507541229;
			position = (start * 188292325);
			int blocks = (end - start) / 8;
			for (int block = 0; block < blocks; block++) {
				int v0 = readIntLE(2132033546);
				int v1 = readIntLE(-1721205461);
				int sum = 0;
				int delta = -1640531527;
				for (int rounds = 32; rounds-- > 0;) {
					v0 += (v1 + ((v1 << 4) ^ (v1 >>> 5))
							^ key[sum & 3] + sum);
					sum += delta;
					v1 += (v0 + ((v0 << 4) ^ (v0 >>> 5))
							^ sum + key[sum >>> 11 & 3]);
				}
				position -= 1506338600;
				writeIntBE4(v0, (byte) 54);
				writeIntBE4(v1, (byte) 26);
			}
			position = (savedPosition * 188292325);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bz(" + ')');
		}
	}

	public void decipherRange(int[] key, int start, int end, int unused) {
		try {
			int savedPosition = 1507541229 * position;
			position = (start * 188292325);
			int blocks = (end - start) / 8;
			for (int block = 0; block < blocks; block++) {
				int v0 = readIntLE(1829641269);
				int v1 = readIntLE(-827569323);
				int sum = -957401312;
				int delta = -1640531527;
				for (int rounds = 32; rounds-- > 0;) {
					v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0
							^ key[sum >>> 11 & 3] + sum);
					sum -= delta;
					v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1
							^ key[sum & 3] + sum);
				}
				position -= 1506338600;
				writeIntBE4(v0, (byte) -63);
				writeIntBE4(v1, (byte) 59);
			}
			position = (savedPosition * 188292325);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bc(" + ')');
		}
	}

	public void rsaTransform(BigInteger exponent, BigInteger modulus, byte unused) {
		try {
			int length = 1507541229 * position;
			position = 0;
			byte[] out = new byte[length];
			readByteArray(out, 0, length, 1014348282);
			BigInteger bigInteger = new BigInteger(out);
			byte[] results = bigInteger.modPow(exponent, modulus)
					.toByteArray();
			position = 0;
			writeShort(results.length, -245875873);
			writeByteArray(results, 0, results.length, (byte) 30);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bl(" + ')');
		}
	}

	public int computeChecksum(int start, int unused) {
		try {
			int checksum = crc32(data, start, 1507541229 * position, -120276938);
			writeIntBE4(checksum, (byte) -29);
			return checksum;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bh(" + ')');
		}
	}

	public int readSignedShortBE(int unused) {
		try {
			position += 376584650;
			return (((data[1507541229 * position - 2] - 128 & 0xff)
					+ ((data[1507541229 * position - 1] & 0xff) << 8)));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bi(" + ')');
		}
	}

	public void writeByteOffset(int value, byte unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value + 128);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bv(" + ')');
		}
	}

	public void writeLong48Raw(long longVal) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 40);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 32);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) longVal;
	}

	public void writeByteNegOffset(int value, byte unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (128 - value);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bt(" + ')');
		}
	}

	public void writeShortBE2(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) val;
	}

	public int readNegatedUnsignedByte(int unused) {
		try {
			return 0 - data[(position += 188292325) * 1507541229 - 1] & 0xff;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bm(" + ')');
		}
	}

	public int readOffsetUnsigned(int unused) {
		try {
			return 128 - data[(position += 188292325) * 1507541229 - 1] & 0xff;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bx(" + ')');
		}
	}

	public byte readOffsetSigned(byte unused) {
		try {
			return (byte) (data[(position += 188292325) * 1507541229 - 1] - 128);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ba(" + ')');
		}
	}

	public String readCString() {
		if (0 != data[(position += 188292325) * 1507541229 - 1])
			throw new IllegalStateException("");
		int start = 1507541229 * position;
		while (data[(position += 188292325) * 1507541229 - 1] != 0) {
			/* empty */
		}
		int length = this.position * 1507541229 - start - 1;
		if (0 == length)
			return "";
		return RenderConstants2.decodeText(data, start, length, (byte) -1);
	}

	public byte readOffsetSigned2(int unused) {
		try {
			return (byte) (128 - data[(position += 188292325) * 1507541229 - 1]);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bg(" + ')');
		}
	}

	public void writeShortLE2(int val, short unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) val;
			data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bu(" + ')');
		}
	}

	public void writeShortOffset(int val, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (val + 128);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bq(" + ')');
		}
	}

	public void writeShortOffsetSwap(int value, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value + 128);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bs(" + ')');
		}
	}

	public int readShortLEUnsigned(short unused) {
		try {
			position += 376584650;
			return (((data[1507541229 * position - 1] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 2] & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bw(" + ')');
		}
	}

	public int readShortOffsetBE(int unused) {
		try {
			position += 376584650;
			return (((data[1507541229 * position - 2] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 1] - 128 & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.by(" + ')');
		}
	}

	void writeVarIntB(int value) {
		if ((value & ~0x7f) != 0) {
			if ((value & ~0x3fff) != 0) {
				if ((value & ~0x1fffff) != 0) {
					if ((value & ~0xfffffff) != 0)
						writeByte((value >>> 28) | 0x80, -1839091223);
					writeByte((value >>> 21) | 0x80, -1975118762);
				}
				writeByte((value >>> 14) | 0x80, -1850555325);
			}
			writeByte((value >>> 7) | 0x80, -1865191230);
		}
		writeByte(value & 0x7f, -1832579093);
	}

	public String readCStringB() {
		if (0 != data[(position += 188292325) * 1507541229 - 1])
			throw new IllegalStateException("");
		int start = 1507541229 * position;
		while (data[(position += 188292325) * 1507541229 - 1] != 0) {
			/* empty */
		}
		int length = this.position * 1507541229 - start - 1;
		if (0 == length)
			return "";
		return RenderConstants2.decodeText(data, start, length, (byte) -1);
	}

	public int readSignedShortBE2(int unused) {
		try {
			position += 376584650;
			int value = (((data[1507541229 * position - 1] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 2] - 128 & 0xff));
			if (value > 32767)
				value -= 65536;
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bo(" + ')');
		}
	}

	public void writeRsaB(BigInteger exponent, BigInteger modulus) {
		int length = 1507541229 * position;
		position = 0;
		byte[] bytes = new byte[length];
		readByteArray(bytes, 0, length, 1014348282);
		BigInteger bigInteger = new BigInteger(bytes);
		byte[] buffer = bigInteger.modPow(exponent, modulus).toByteArray();
		position = 0;
		writeShort(buffer.length, 1866163273);
		writeByteArray(buffer, 0, buffer.length, (byte) 4);
	}

	public int readIntMixI() {
		position += 753169300;
		return (((data[1507541229 * position - 2] & 0xff) << 24)
				+ ((data[1507541229 * position - 1] & 0xff) << 16)
				+ ((data[1507541229 * position - 4] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 3] & 0xff));
	}

	public int readMediumSignedC(int unused) {
		try {
			position += 564876975;
			return (((data[1507541229 * position - 3] & 0xff) << 16)
					+ ((data[1507541229 * position - 1] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 2] & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.cm(" + ')');
		}
	}

	public void writeRsaC(BigInteger exponent, BigInteger modulus) {
		int length = 1507541229 * position;
		position = 0;
		byte[] bytes = new byte[length];
		readByteArray(bytes, 0, length, 1014348282);
		BigInteger bigInteger = new BigInteger(bytes);
		byte[] buffer = bigInteger.modPow(exponent, modulus).toByteArray();
		position = 0;
		writeShort(buffer.length, -1082949227);
		writeByteArray(buffer, 0, buffer.length, (byte) -90);
	}

	public void writeIntMixA(int value, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) value;
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 24);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ci(" + ')');
		}
	}

	public void writeIntMixB(int value, byte unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 24);
			data[(position += 188292325) * 1507541229 - 1] = (byte) value;
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ck(" + ')');
		}
	}

	public int readIntMixC(byte unused) {
		try {
			position += 753169300;
			return (((data[1507541229 * position - 2] & 0xff) << 16)
					+ ((data[1507541229 * position - 1] & 0xff) << 24)
					+ ((data[this.position * 1507541229 - 3] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 4] & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.cz(" + ')');
		}
	}

	public int readIntMixD(int unused) {
		try {
			position += 753169300;
			return (((data[1507541229 * position - 2] & 0xff) << 24)
					+ ((data[1507541229 * position - 1] & 0xff) << 16)
					+ ((data[this.position * 1507541229 - 4] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 3] & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.cd(" + ')');
		}
	}

	public int readIntMixE(int unused) {
		try {
			position += 753169300;
			return (((data[1507541229 * position - 3] & 0xff) << 24)
					+ ((data[this.position * 1507541229 - 4] & 0xff) << 16)
					+ ((data[1507541229 * position - 1] & 0xff) << 8)
					+ (data[1507541229 * position - 2] & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.cq(" + ')');
		}
	}

	// CRC-32 of data[offset] up to, not including, data[length].
	static int crc32B(byte[] data, int offset, int length) {
		int digest = -1;
		for (int i = offset; i < length; i++) {
			digest = digest >>> 8
					^ crc32Table[(digest ^ data[i]) & 0xff];
		}
		return ~digest;
	}

	static int crc32C(byte[] data, int offset, int length) {
		int digest = -1;
		for (int i = offset; i < length; i++) {
			digest = digest >>> 8
					^ crc32Table[(digest ^ data[i]) & 0xff];
		}
		return ~digest;
	}

	static int crc32(byte[] data, int offset, int length, int unused) {
		int digest = -1;
		for (int i = offset; i < length; i++) {
			digest = digest >>> 8
					^ crc32Table[(digest ^ data[i]) & 0xff];
		}
		return ~digest;
	}

	public int readLargeInt(int unused) {
		try {
			int total = 0;
			int part;
			for (part = readSmallSignedBias(-2040334286); (part == 32767); part = readSmallSignedBias(-1552473877))
				total += 32767;
			return total + part;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.aj(" + ')');
		}
	}

	public void wipe() {
		if (data != null) {
			ByteArrayPool.release(data, (byte) -104);
		}
		data = null;
	}

	public void writeIntLE(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) value;
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 24);
	}

	public void writeIntBE2(int value, byte unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) value;
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 24);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.cb(" + ')');
		}
	}

	public String readNullableString() {
		if (0 == data[position * 1507541229]) {
			position += 188292325;
			return null;
		}
		return readCStringD(1053601051);
	}

	public int readSignedShortH() {
		position += 376584650;
		return ((data[1507541229 * position - 2] - 128 & 0xff)
				+ ((data[1507541229 * position - 1] & 0xff) << 8));
	}

	public void writeByteSimple(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value);
	}

	public String readNullableStringB(int unused) {
		try {
			if (0 == data[position * 1507541229]) {
				position += 188292325;
				return null;
			}
			return readCStringD(1453145906);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ap(" + ')');
		}
	}

	public void writeShortBE(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
	}

	public void writeShortBE2Alt(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
	}

	public void writeShortLE3(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
	}

	public void writeMediumBE(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
	}

	public void writeIntBE(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
	}

	public void writeIntBE3(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
	}

	public void writeIntBEAlt(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
	}

	public int readSmallSignedE(int unused) {
		try {
			if ((data[position * 1507541229] & 0xff) < 128)
				return readUnsignedByte(-438436456) - 1;
			return readShortUnsignedF((short) 4907) - 32769;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.av(" + ')');
		}
	}

	public void writeIntLE3(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 24);
	}

	public void writeLong40LE(long longVal) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 32);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) longVal;
	}

	public byte readByteSimple() {
		return (byte) (data[(position += 188292325) * 1507541229 - 1]);
	}

	public int readShortUnsignedB() {
		position += 376584650;
		return (((data[1507541229 * position - 1] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 2] & 0xff));
	}

	public void writeLongBytesB(long longVal, int count) {
		if (--count < 0 || count > 7)
			throw new IllegalArgumentException();
		for (int bitOff = count * 8; bitOff >= 0; bitOff -= 8)
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (longVal >> bitOff);
	}

	public static int cStringLength(String string) {
		return (1 + string.length());
	}

	public void writeByteRaw(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) value;
	}
	public static int cStringSize(String string) {
		return (1 + string.length());
	}
	public void writeCStringNoNull(String string) {
		if (string.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		}
		this.position += 188292325
				* EntityDefinition3.encodeCp1252(string, 0, string.length(), data,
						this.position * 1507541229, -1607166564);
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) 0;
	}
	public void writeCStringLead(String string) {
		if (string.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		}
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) 0;
		this.position += 188292325
				* EntityDefinition3.encodeCp1252(string, 0, string.length(), data,
						this.position * 1507541229, -1607166564);
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) 0;
	}
	public void writeLong64(long val) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 56);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 48);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 40);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 32);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 24);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 8);
			data[(position += 188292325) * 1507541229 - 1] = (byte) (int) val;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.x(" + ')');
		}
	}
	public int readUnsignedByteB() {
		return data[(position += 188292325) * 1507541229 - 1] & 0xff;
	}
	public void writeTextPrefixedB(CharSequence value) {
		int i = TextUtil.utf8Length(value, 707299434);
		data[(position += 188292325) * 1507541229 - 1] = (byte) 0;
		writeVarIntE(i, -2124778312);
		position += (ModelData.encodeUtf8(data, this.position * 1507541229, value, -2137257717) * 188292325);
	}
	public int readIntMixF() {
		position += 753169300;
		return (((data[1507541229 * position - 4] & 0xff) << 24)
				+ ((data[1507541229 * position - 3] & 0xff) << 16)
				+ ((data[this.position * 1507541229 - 2] & 0xff) << 8) + (data[this.position * 1507541229 - 1] & 0xff));
	}
	public void writeBuffer(ByteStream buffer) {
		this.writeByteArray((buffer.data), 0, 1507541229 * (buffer.position), (byte) -54);
	}
	public void writeBufferB(ByteStream buffer) {
		this.writeByteArray((buffer.data), 0, 1507541229 * (buffer.position), (byte) 42);
	}
	public void putShortBefore(int value) {
		data[1507541229 * position - value - 2] = (byte) (value >> 8);
		data[1507541229 * position - value - 1] = (byte) value;
	}
	public void putShortBehind(int value) {
		data[1507541229 * position - value - 2] = (byte) (value >> 8);
		data[1507541229 * position - value - 1] = (byte) value;
	}
	public void putByteBefore(int value) {
		data[1507541229 * position - value - 1] = (byte) value;
	}
	public void putByteBehind(int value) {
		data[1507541229 * position - value - 1] = (byte) value;
	}
	public void putByteBack(int value) {
		data[1507541229 * position - value - 1] = (byte) value;
	}
	public void writeCStringAlt(String string) {
		if (string.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		}
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) 0;
		this.position += 188292325
				* EntityDefinition3.encodeCp1252(string, 0, string.length(), data,
						this.position * 1507541229, -1607166564);
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) 0;
	}
	public void writeSmartChecked(int i) {
		if (0 <= i && i < 128) {
			writeByte(i, -1974800754);
		} else if (0 <= i && i < 32768) {
			writeShort(i + 32768, 1678462595);
		} else {
			throw new IllegalArgumentException();
		}
	}
	public void writeByteRawB(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) value;
	}
	void writeVarIntC(int i) {
		if ((i & ~0x7f) != 0) {
			if ((i & ~0x3fff) != 0) {
				if ((i & ~0x1fffff) != 0) {
					if ((i & ~0xfffffff) != 0) {
						writeByte((i >>> 28) | 0x80, -1883003125);	
					}
					writeByte((i >>> 21) | 0x80, -1933396712);	
				}
				writeByte((i >>> 14) | 0x80, -1889168367);	
			}
			writeByte((i >>> 7) | 0x80, -2137002954);
		}
		writeByte(i & 0x7f, -1781922854);
	}
	public void writeSmartChecked2(int i) {
		if (0 <= i && i < 128) {
			writeByte(i, -2121497476);
		} else if (0 <= i && i < 32768) {
			writeShort(i + 32768, -912625089);	
		} else {
			throw new IllegalArgumentException();
		}
	}
	void writeVarIntD(int i) {
		if ((i & ~0x7f) != 0) {
			if ((i & ~0x3fff) != 0) {
				if ((i & ~0x1fffff) != 0) {
					if ((i & ~0xfffffff) != 0) {
						writeByte((i >>> 28) | 0x80, -1806873044);	
					}
					writeByte((i >>> 21) | 0x80, -2135242576);	
				}
				writeByte((i >>> 14) | 0x80, -2074621184);	
			}
			writeByte((i >>> 7) | 0x80, -2087826945);	
		}
		writeByte(i & 0x7f, -1772114474);
	}
	public int readUnsignedByteC() {
		return data[(position += 188292325) * 1507541229 - 1] & 0xff;
	}
	public int readUnsignedByteD() {
		return data[(position += 188292325) * 1507541229 - 1] & 0xff;
	}
	public int readUnsignedByteE() {
		return data[(position += 188292325) * 1507541229 - 1] & 0xff;
	}
	public byte readNegatedByteB() {
		return (byte) (0 - data[(position += 188292325) * 1507541229 - 1]);
	}
	public int readMediumSignedAa(byte unused) {
		try {
			position += 564876975;
			return ((data[1507541229 * position - 1] & 0xff)
					+ ((data[1507541229 * position - 3] & 0xff) << 16)
					+ ((data[this.position * 1507541229 - 2] & 0xff) << 8));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.aa(" + ')');
		}
	}
	public byte readByteSimpleB() {
		return (data[(position += 188292325) * 1507541229 - 1]);
	}
	public int readShortUnsignedC() {
		position += 376584650;
		return (((data[1507541229 * position - 2] & 0xff) << 8) + (data[position * 1507541229 - 1] & 0xff));
	}
	public int readShortUnsignedD() {
		position += 376584650;
		return (((data[1507541229 * position - 2] & 0xff) << 8) + (data[this.position * 1507541229 - 1] & 0xff));
	}
	public int readSignedShortC() {
		position += 376584650;
		int i = (((data[1507541229 * position - 2] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 1] & 0xff));
		if (i > 32767)
			i -= 65536;
		return i;
	}
	public void writeIntMixC(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) value;
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
	}
	public int readLargeSmartB() {
	    int i = 0;
	    int part;
	    for (part = readSmallSignedBias(-707299907); part == 32767;) {
	      i += 32767;
	      part = readSmallSignedBias(-1855585077);
	    }
	    return i + part;
	}
	public void writeByteNegB(int i, byte unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (0 - i);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bb(" + ')');
		}
	}
	public void writeMediumRev(int val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (val);
	}
	public void writeRaw(ByteStream other, int unused) {
		try {
			writeByteArray(other.data, 0, 1507541229 * other.position, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.r(" + ')');
		}
	}
	public int readIntMixG() {
		position += 753169300;
		return (((data[1507541229 * position - 4] & 0xff) << 24)
				+ ((data[1507541229 * position - 3] & 0xff) << 16)
				+ ((data[this.position * 1507541229 - 2] & 0xff) << 8) + (data[this.position * 1507541229 - 1] & 0xff));
	}
	public byte readOffsetSigned8() {
	    return (byte)(data[(position += 188292325) * 1507541229 -1] - 128);
	}
	public long readLongLE2() {
	    return (((readUnsignedByte(-438436456) & 0xffffffffL) << 32) + (readIntLE(-1769041702) & 0xffffffffL));
	}
	public long readLongBE2() {
	    return (readIntLE(1510265232) & 0xffffffffL) << 32 | readIntLE(-1198989901) & 0xffffffffL;
	}
	public long readLongN2(int n) {
	    if ((--n < 0) || (n > 7)) {
	      throw new java.lang.IllegalArgumentException();
	    }
	    long l = 0L;
	    for (int i = n * 8; i >= 0; i -= 8) {
	      l |= (data[(position += 188292325) * 1507541229 -1] & 0xFFL) << i;
	    }
	    return l;
	}
	public long readLongN3(int n) {
		if ((--n < 0) || (n > 7)) {
		    throw new java.lang.IllegalArgumentException();
		}
		long l = 0L;
		for (int i = n * 8; i >= 0; i -= 8) {
		    l |= (data[(position += 188292325) * 1507541229 -1] & 0xFFL) << i;
		}
		return l;
	}
	public String readNullableStringC() {
	    if (0 == data[position * 1507541229]) {
	      position += 188292325;
	      return null;
	    }
	    return readCStringD(2006517398);
	}
	public String readNullableStringD() {
		if (0 == data[position * 1507541229]) {
		    position += 188292325;
		    return null;
		}
		return readCStringD(1320228168);
	}
	public int readSmallSignedD() {
		position += 376584650;
		int i = (((data[1507541229 * position - 2] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 1] & 0xff));
		if (i > 32767)
			i -= 65536;
		return i;
	}
	public String readNullableStringE() {
		if (0 == data[position * 1507541229]) {
		    position += 188292325;
		    return null;
		}
		return readCStringD(1046791233);
	}
	public String readCStringE() {
		int pos = position * 1507541229;
	    while (data[(position += 188292325) * 1507541229 -1] != 0) {
	      ;
	    }
	    int i = position * 1507541229 - pos - 1;
	    if (0 == i) {
	      return "";
	    }
	    return RenderConstants2.decodeText(data, pos, i, (byte) -1);
	}
	public int readIntMixH() {
		position += 753169300;
		return (((data[1507541229 * position - 1] & 0xff) << 24)
				+ ((data[1507541229 * position - 2] & 0xff) << 16)
				+ ((data[this.position * 1507541229 - 3] & 0xff) << 8) + (data[this.position * 1507541229 - 4] & 0xff));
	}
	public int readSmartNonNeg() {
	    if (data[1507541229 * position] < 0) {
	      return 0x7fffffff & readIntLE(143311827);
	    }
	    return readShortUnsignedF((short) 8816);
	}
	public int readSignedShortE(byte unused) {
		try {
			position += 376584650;
			int value = (((data[1507541229 * position - 1] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 2] & 0xff));
			if (value > 32767)
				value -= 65536;
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bf(" + ')');
		}
	}
	public String readStringB() {
		if (0 != data[(position += 188292325) * 1507541229 - 1])
			throw new IllegalStateException("");
		int i = readVarIntChecked(-1410110655);
		if (i + 1507541229 * position > data.length)
			throw new IllegalStateException("");
		String string = ModelCache.decodeUtf8(data, position * 1507541229, i, 788972635);
		position += 188292325 * i;
		return string;
	}
	public void readByteArrayB(byte[] data, int off, int len) {
		for (int i = off; i < len + off; i++) {
			data[i] = (byte) this.data[(this.position += 188292325) * 1507541229 - 1];
		}
	}
	public void readByteArrayC(byte[] data, int off, int len) {
		for (int i = off; i < len + off; i++) {
			data[i] = (byte) this.data[(this.position += 188292325) * 1507541229 - 1];
		}
	}
	public void readByteArrayD(byte[] data, int off, int len) {
		for (int i = off; i < len + off; i++) {
			data[i] = (byte) this.data[(this.position += 188292325) * 1507541229 - 1];
		}
	}
	public void readByteArrayE(byte[] data, int off, int len) {
		for (int i = off; i < len + off; i++) {
			data[i] = (byte) this.data[(this.position += 188292325) * 1507541229 - 1];
		}
	}
	public int readSmallSignedF() {
		if ((data[position * 1507541229] & 0xff) < 128)
			return readUnsignedByte(-438436456) - 64;
		return readShortUnsignedF((short) 14367) - 49152;
	}
	public int readVarIntD3() {
		position += 564876975;
		int i = (((data[1507541229 * position - 3] & 0xff) << 16)
				+ ((data[this.position * 1507541229 - 2] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 1] & 0xff));
		if (i > 8388607)
			i -= 16777216;
		return i;
	}
	public int readSmallSigned2() {
		if ((data[position * 1507541229] & 0xff) < 128)
			return readUnsignedByte(-438436456);
		return readShortUnsignedF((short) 16589) - 32768;
	}
	public int readLargeSmartD() {
		if ((data[position * 1507541229] & 0xff) < 128)
			return readUnsignedByte(-438436456);
		return readShortUnsignedF((short) 17435) - 32768;
	}
	public String readCStringC(int unused) {
		try {
			if (0 != data[(this.position += 188292325) * 1507541229 - 1])
				throw new IllegalStateException("");
			int start = position * 1507541229;
			while (data[(position += 188292325) * 1507541229 - 1] != 0) {
				/* empty */
			}
			int length = this.position * 1507541229 - start - 1;
			if (0 == length)
				return "";
			return RenderConstants2.decodeText(data, start, length, (byte) -1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ai(" + ')');
		}
	}
	public void writeShortOffsetB(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) value;
	}
	public int readLargeSmartC() {
	    int i = 0;
	    int part;
	    for (part = readSmallSignedBias(-1828212881); part == 32767;) {
	      i += 32767;
	      part = readSmallSignedBias(-1451145188);
	    }
	    return i + part;
	}
	public int readSignedShortF() {
		position += 376584650;
		return (((data[1507541229 * position - 2] - 128 & 0xff)
				+ ((data[1507541229 * position - 1] & 0xff) << 8)));
	}
	public void wipe2() {
		if (data != null) {
			ByteArrayPool.release(data, (byte) -9);
		}
		data = null;
	}
	public int readSmartNonNeg2() {
	    if (data[1507541229 * position] < 0) {
	      return 0x7fffffff & readIntLE(163823313);
	    }
	    return readShortUnsignedF((short)21397);
	}
	public int readSmartNullable2() {
	    if (data[1507541229 * position] < 0) {
	      return 0x7fffffff & readIntLE(73505459);
	    }
	    int i = readShortUnsignedF((short)25494);
	    if (32767 == i) {
	      return -1;
	    }
	    return i;
	}
	public int readSmartNullable3() {
	    if (data[1507541229 * position] < 0) {
	      return 0x7fffffff & readIntLE(1907553455);
	    }
	    int i = readShortUnsignedF((short)12800);
	    if (32767 == i) {
	      return -1;
	    }
	    return i;
	}
	public int readShortUnsignedE() {
		position += 376584650;
		return (((data[1507541229 * position - 1] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 2] & 0xff));
	}
	int readVarIntD2() {
		byte i = (byte) data[(position += 188292325) * 1507541229 - 1];
		int value = 0;
		while (i < 0) {
			value = (value | i & 0x7f) << 7;
			i = (byte) data[(position += 188292325) * 1507541229 - 1];
		}
		return value | i;
	}
	void writeVarIntE(int i, int unused) {
		try {
			if ((i & ~0x7f) != 0) {
				if ((i & ~0x3fff) != 0) {
					if ((i & ~0x1fffff) != 0) {
						if ((i & ~0xfffffff) != 0)
							writeByte((i >>> 28) | 0x80, -1981006170);
						writeByte((i >>> 21) | 0x80, -1841146456);
					}
					writeByte((i >>> 14) | 0x80, -1898871724);
				}
				writeByte((i >>> 7) | 0x80, -1940288674);
			}
			writeByte(i & 0x7f, -2122076175);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ax(" + ')');
		}
	}
	int readVarIntC() {
		byte i = (byte) data[(position += 188292325) * 1507541229 - 1];
		int value = 0;
		while (i < 0) {
			value = (value | i & 0x7f) << 7;
			i = (byte) data[(position += 188292325) * 1507541229 - 1];
		}
		return value | i;
	}
	public void decipherAll3(int[] key) {
		int blocks = 1507541229 * position / 8;
		position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = readIntLE(1689149782);
			int v1 = readIntLE(522572391);
			int sum = -957401312;
			int delta = -1640531527;
			for (int rounds = 32; rounds-- > 0;) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0
						^ sum + key[sum >>> 11 & 3]);
				sum -= delta;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1
						^ sum + key[sum & 3]);
			}
			position -= 1506338600;
			writeIntBE4(v0, (byte) 79);
			writeIntBE4(v1, (byte) 15);
		}
	}
	public void decipherAll(int[] key) {
		int blocks = 1507541229 * position / 8;
		position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = readIntLE(482218520);
			int v1 = readIntLE(-2123070752);
			int sum = 0;
			int delta = -1640531527;
			for (int rounds = 32; rounds-- > 0;) {
				v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1
						^ sum + key[sum & 3]);
				sum += delta;
				v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0
						^ sum + key[sum >>> 11 & 3]);
			}
			position -= 1506338600;
			writeIntBE4(v0, (byte) -30);
			writeIntBE4(v1, (byte) 31);
		}
	}
	public void decipherAll2(int[] key) {
		int blocks = 1507541229 * position / 8;
		position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = readIntLE(464086311);
			int v1 = readIntLE(1688676513);
			int sum = -957401312;
			int delta = -1640531527;
			for (int rounds = 32; rounds-- > 0;) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0
						^ sum + key[sum >>> 11 & 3]);
				sum -= delta;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1
						^ sum + key[sum & 3]);
			}
			position -= 1506338600;
			writeIntBE4(v0, (byte) -21);
			writeIntBE4(v1, (byte) -96);
		}
	}
	public void decipherAll4(int[] key) {
		int blocks = 1507541229 * position / 8;
		position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = readIntLE(1865063037);
			int v1 = readIntLE(-1436642190);
			int sum = -957401312;
			int delta = -1640531527;
			for (int rounds = 32; rounds-- > 0;) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0
						^ sum + key[sum >>> 11 & 3]);
				sum -= delta;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1
						^ sum + key[sum & 3]);
			}
			position -= 1506338600;
			writeIntBE4(v0, (byte) -70);
			writeIntBE4(v1, (byte) -85);
		}
	}
	public void decipherRange2(int[] key, int start, int end) {
		int savedPosition = 1507541229 * position;
		position = (start * 188292325);
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readIntLE(1791283175);
			int v1 = readIntLE(802471512);
			int sum = -957401312;
			int delta = -1640531527;
			for (int rounds = 32; rounds-- > 0;) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0
						^ key[sum >>> 11 & 3] + sum);
				sum -= delta;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1
						^ key[sum & 3] + sum);
			}
			position -= 1506338600;
			writeIntBE4(v0, (byte) -33);
			writeIntBE4(v1, (byte) -26);
		}
		position = (savedPosition * 188292325);
	}
	public int readShortUnsignedF(short unused) {
		try {
			position += 376584650;
			return (((data[this.position * 1507541229 - 2] & 0xff) << 8)
					+ (data[1507541229 * position - 1] & 0xff));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ag(" + ')');
		}
	}
	public void writeByteRawC(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) value;
	}
	public void writeRsaD(BigInteger exponent, BigInteger modulus) {
		int length = 1507541229 * position;
		position = 0;
		byte[] bytes = new byte[length];
		readByteArray(bytes, 0, length, 1014348282);
		BigInteger data = new BigInteger(bytes);
		byte[] modPow = data.modPow(exponent, modulus).toByteArray();
		position = 0;
		writeShort(modPow.length, 1891796524);
		writeByteArray(modPow, 0, modPow.length, (byte) 68);
	}
	public int readUnsignedByteF(int unused) {
		try {
			return data[(position += 188292325) * 1507541229 - 1] - 128 & 0xff;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.bk(" + ')');
		}
	}
	public int readShortUnsignedG() {
		position += 376584650;
		return (((data[1507541229 * position - 1] & 0xff) << 8)
				+ (data[position * 1507541229 - 2] & 0xff));
	}
	public String readCStringD(int unused) {
		try {
			int start = position * 1507541229;
			while (data[(position += 188292325) * 1507541229 - 1] != 0) {
				/* empty */
			}
			int length = this.position * 1507541229 - start - 1;
			if (0 == length)
				return "";
			return RenderConstants2.decodeText(data, start, length, (byte) -1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.an(" + ')');
		}
	}
	public void writeRsaE(BigInteger exponent, BigInteger modulus) {
		int length = 1507541229 * position;
		position = 0;
		byte[] bytes = new byte[length];
		readByteArray(bytes, 0, length, 1014348282);
		BigInteger data = new BigInteger(bytes);
		byte[] modPow = data.modPow(exponent, modulus).toByteArray();
		position = 0;
		writeShort(modPow.length, 1462304201);
		writeByteArray(modPow, 0, modPow.length, (byte) -9);
	}
	public String readCStringE2() {
		if (0 != data[(position += 188292325) * 1507541229 - 1])
			throw new IllegalStateException("");
		int start = 1507541229 * position;
		while (data[(position += 188292325) * 1507541229 - 1] != 0) {
			/* empty */
		}
		int length = position * 1507541229 - start - 1;
		if (0 == length)
			return "";
		return RenderConstants2.decodeText(data, start, length, (byte) -1);
	}
	public int readIntOffset(int start) {
		int checksum = crc32(data, start, 1507541229 * position, -120276938);
		writeIntBE4(checksum, (byte) -106);
		return checksum;
	}
	public void writeByteOffsetB(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (128 + value);
	}
	public boolean verifyChecksum2() {
		position -= 753169300;
		int i = crc32(data, 0, 1507541229 * position, -120276938);
		if (readIntLE(-1985030109) == i)
			return true;
		return false;
	}
	public void decipherRange3(int[] key, int start, int end) {
		int savedPosition = 1507541229 * position;
		position = (start * 188292325);
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readIntLE(659045175);
			int v1 = readIntLE(-1612163789);
			int sum = -957401312;
			int delta = -1640531527;
			for (int rounds = 32; rounds-- > 0;) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0
						^ key[sum >>> 11 & 3] + sum);
				sum -= delta;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1
						^ key[sum & 3] + sum);
			}
			position -= 1506338600;
			writeIntBE4(v0, (byte) -62);
			writeIntBE4(v1, (byte) 66);
		}
		position = (savedPosition * 188292325);
	}
	public void writeByteOffsetC(int value) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (128 + value);
	}
	public static int cStringSizeB(String string) {
		return (1 + string.length());	
	}
	public void writeNegatedByteC(int i) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (128 - i);
	}
	public int readOffsetUnsignedB() {
	    return data[(position += 188292325) * 1507541229 -1] - 128 & 0xff;
	}
	int readVarIntD() {
		byte i = (byte) data[(position += 188292325) * 1507541229 - 1];
		int value = 0;
		while (i < 0) {
			value = (value | i & 0x7f) << 7;
			i = (byte) data[(position += 188292325) * 1507541229 - 1];
		}
		return value | i;
	}
	public int readNegatedUnsignedByteB() {
		return 0 - data[(position += 188292325) * 1507541229 - 1] & 0xff;
	}
	public int readNegatedUnsignedByteC() {
		return 0 - data[(position += 188292325) * 1507541229 - 1] & 0xff;
	}
	public int readIntMixR() {
		position += 753169300;
		return (((data[1507541229 * position - 3] & 0xff) << 24)
				+ ((data[this.position * 1507541229 - 4] & 0xff) << 16)
				+ ((data[1507541229 * position - 1] & 0xff) << 8)
				+ (data[1507541229 * position - 2] & 0xff));
	}
	public int readMediumSignedE() {
		position += 564876975;
		int i = (((data[1507541229 * position - 3] & 0xff) << 16)
				+ ((data[1507541229 * position - 2] & 0xff) << 8)
				+ (data[1507541229 * position - 1] & 0xff));
		if (i > 8388607)
			i -= 16777216;
		return i;
	}
	public byte readNegatedByteC() {
		return (byte) (0 - data[(position += 188292325) * 1507541229 - 1]);
	}
	public byte readOffsetSigned3() {
		return (byte) (128 - data[(position += 188292325) * 1507541229 - 1]);
	}
	public byte readOffsetSigned4() {
		return (byte) (128 - data[(position += 188292325) * 1507541229 - 1]);
	}
	public byte readOffsetSigned5() {
		return (byte) (128 - data[(position += 188292325) * 1507541229 - 1]);
	}
	public boolean verifyChecksum3(int unused) {
		try {
			position -= 753169300;
			int i = crc32(data, 0, 1507541229 * position, -120276938);
			if (readIntLE(1104577847) == i)
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.be(" + ')');
		}
	}
	public void writeShortOffsetE(int val) {
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val + 128);
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
	}
	public void writeShortOffsetF(int val) {
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val + 128);
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
	}
	public int readIntMixS() {
		position += 753169300;
		return (((data[1507541229 * position - 2] & 0xff) << 16)
				+ ((data[1507541229 * position - 1] & 0xff) << 24)
				+ ((data[this.position * 1507541229 - 3] & 0xff) << 8) + (data[this.position * 1507541229 - 4] & 0xff));
	}
	public void writeSmartChecked3(int i, int unused) {
		try {
			if (0 <= i && i < 128) {
				writeByte(i, -2146139852);
			} else if (0 <= i && i < 32768) {
				writeShort(i + 32768, -1965179055);
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ay(" + ')');
		}
	}
	public void decipherRange4(int[] key, int start, int end) {
		int savedPosition = 1507541229 * position;
		position = (start * 188292325);
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readIntLE(-376794532);
			int v1 = readIntLE(2110166939);
			int sum = -957401312;
			int delta = -1640531527;
			for (int rounds = 32; rounds-- > 0;) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0
						^ key[sum >>> 11 & 3] + sum);
				sum -= delta;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1
						^ key[sum & 3] + sum);
			}
			position -= 1506338600;
			writeIntBE4(v0, (byte) 30);
			writeIntBE4(v1, (byte) -27);
		}
		position = (savedPosition * 188292325);
	}
	public void writeLong64B(long val) {
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 56);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 48);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 40);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 32);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) (val >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (int) val;
	}
	public int readShortOffsetUnsignedC() {
		position += 376584650;
		return (((data[position * 1507541229 - 2] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 1] - 128 & 0xff));
	}
	public int readShortOffsetUnsignedD() {
		position += 376584650;
		return (((data[this.position * 1507541229 - 2] & 0xff) << 8)
				+ (data[1507541229 * position - 1] - 128 & 0xff));
	}
	public int readShortOffsetUnsignedE() {
		position += 376584650;
		return (((data[position * 1507541229 - 2] & 0xff) << 8)
				+ (data[1507541229 * position - 1] - 128 & 0xff));
	}
	public int readShortOffsetUnsigned() {
		position += 376584650;
		return (((data[position * 1507541229 - 2] & 0xff) << 8)
				+ (data[1507541229 * position - 1] - 128 & 0xff));
	}
	public int readSmartNonNegX(byte unused) {
		try {
			position += 376584650;
			int i = (((data[position * 1507541229 - 2] & 0xff) << 8)
					+ (data[position * 1507541229 - 1] & 0xff));
			if (i > 32767)
				i -= 65536;
			return i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ac(" + ')');
		}
	}
	public int readMediumSignedD() {
	    position += 564876975;
	    int i = ((data[1507541229 * position - 1] & 0xff)
	            + ((data[1507541229 * position - 2] & 0xff) << 8) + ((data[1507541229 * position - 3] & 0xff) << 16));
	    if (i > 8388607)
	    {
	      i -= 16777216;
	    }
	    return i;
	}
	public int readIntOffsetB(int start) {
		int checksum = crc32(data, start, 1507541229 * position, -120276938);
		writeIntBE4(checksum, (byte) 69);
		return checksum;
	}
	public int readSignedShortLEAlt() {
		position += 376584650;
		int i = (((data[1507541229 * position - 1] & 0xff) << 8)
				+ (data[this.position * 1507541229 - 2] & 0xff));
		if (i > 32767)
			i -= 65536;
		return i;
	}
	public void writeShortBEAlt(int value, int unused) {
		try {
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
			data[(position += 188292325) * 1507541229 - 1] = (byte) value;
			data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.ch(" + ')');
		}
	}
	public int readIntMixJ() {
		position += 753169300;
		return (((data[1507541229 * position - 2] & 0xff) << 16)
				+ ((data[1507541229 * position - 1] & 0xff) << 24)
				+ ((data[this.position * 1507541229 - 3] & 0xff) << 8) + (data[this.position * 1507541229 - 4] & 0xff));
	}
	public int readMediumBE2() {
	    position += 564876975;
	    return ((data[1507541229 * position - 3] & 0xff) << 16)
	        + ((data[1507541229 * position - 1] & 0xff) << 8)
	        + (data[1507541229 * position - 2] & 0xff);
	}
	public int readMediumBE3() {
	    position += 564876975;
	    return ((data[1507541229 * position - 3] & 0xff) << 16)
	        + ((data[1507541229 * position - 1] & 0xff) << 8)
	        + (data[1507541229 * position - 2] & 0xff);
	}
	public int readMediumBE4() {
	    position += 564876975;
		return ((data[1507541229 * position - 3] & 0xff) << 16)
	        + ((data[1507541229 * position - 1] & 0xff) << 8)
	        + (data[1507541229 * position - 2] & 0xff);
	}
	public void writeShortLE4(int val) {
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) val;
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val >> 24);
		data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val >> 16);
	}
	public ByteStream(int i) {
		try {
			data = ByteArrayPool.allocate(i, -2122291961);
			position = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ahp.<init>(" + ')');
		}
	}
	public int readIntMixL() {
		position += 753169300;
		return (((data[1507541229 * position - 2] & 0xff) << 16)
				+ ((data[1507541229 * position - 1] & 0xff) << 24)
				+ ((data[this.position * 1507541229 - 3] & 0xff) << 8) + (data[this.position * 1507541229 - 4] & 0xff));
	}
	public int readIntMixM() {
		position += 753169300;
		return (((data[1507541229 * position - 2] & 0xff) << 16)
				+ ((data[1507541229 * position - 1] & 0xff) << 24)
				+ ((data[this.position * 1507541229 - 3] & 0xff) << 8) + (data[this.position * 1507541229 - 4] & 0xff));
	}
	public int readIntMixN() {
		position += 753169300;
		return (((data[1507541229 * position - 2] & 0xff) << 16)
				+ ((data[1507541229 * position - 1] & 0xff) << 24)
				+ ((data[this.position * 1507541229 - 3] & 0xff) << 8) + (data[this.position * 1507541229 - 4] & 0xff));
	}
	public int readSmartNonNegY() {
		int total = 0;
		int part;
		for (part = readSmallSignedBias(-1294389580); part == 32767; part = readSmallSignedBias(-1761267702))
			total += 32767;
		return total + part;
	}
		public long readLongLE3(int unused) {
		try {
			long low = ((long) readIntMixed((short) 256)) & 0xFFFFFFFFL;
			return ((((long) readIntMixed((short) 256) & 0xFFFFFFFFL) << 32) + low);
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrap.wrapException(runtimeexception, "ahp.az(" + ')');
			} 
	}

		public int readIntMixO() {
			position += 753169300;
			return (((data[1507541229 * position - 2] & 0xff) << 24)
					+ ((data[1507541229 * position - 1] & 0xff) << 16)
					+ ((data[this.position * 1507541229 - 4] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 3] & 0xff));
		}
		public int readIntMixP() {
			position += 753169300;
			return (((data[1507541229 * position - 2] & 0xff) << 24)
					+ ((data[1507541229 * position - 1] & 0xff) << 16)
					+ ((data[this.position * 1507541229 - 4] & 0xff) << 8)
					+ (data[this.position * 1507541229 - 3] & 0xff));
		}
		public void writeShortOffsetD(int val) {
			data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val + 128);
			data[(this.position += 188292325) * 1507541229 - 1] = (byte) (val >> 8);
		}
		public float readFloat(byte unused) {
			try {
				return Float.intBitsToFloat(readIntLE(1452542258));
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrap.wrapException(runtimeexception, "ahp.au(" + ')');
			}
		}
		public int readIntMixQ() {
			position += 753169300;
			return (((data[1507541229 * position - 3] & 0xff) << 24)
					+ ((data[this.position * 1507541229 - 4] & 0xff) << 16)
					+ ((data[1507541229 * position - 1] & 0xff) << 8)
					+ (data[1507541229 * position - 2] & 0xff));
		}
		public void writeIntBE4(int value, byte unused) {
			try {
				data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 24);
				data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 16);
				data[(position += 188292325) * 1507541229 - 1] = (byte) (value >> 8);
				data[(position += 188292325) * 1507541229 - 1] = (byte) value;
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrap.wrapException(runtimeexception, "ahp.z(" + ')');
			}
		}
		

	// The forms callers use for methods declared above under other names.
	public int readUnsignedShort(short unused) {
		return readShortUnsignedF(unused);
	}

	public int readUnsignedShort(int unused) {
		return readShortUnsignedF((short) unused);
	}

	public int readInt(int unused) {
		return readIntLE(unused);
	}

	public void writeString(String string, byte unused) {
		writeTerminatedString(string, unused);
	}

	public void writeBytes(byte[] source, int off, int len, byte unused) {
		writeByteArray(source, off, len, unused);
	}

	public void writeLong(long value) {
		writeLong64(value);
	}

	public long readLong(int unused) {
		return readLongBE(unused);
	}

	public void decryptXtea(int[] key, int unused) {
		decipher(key, unused);
	}

	public void encryptXtea(int[] key, int start, int end, byte unused) {
		encipherRange(key, start, end, unused);
	}

	public void encryptRsa(BigInteger exponent, BigInteger modulus, byte unused) {
		rsaTransform(exponent, modulus, unused);
	}

	// Back-patches a two-byte length, as putShortAt does.
	public void writeShortLength(int length, int unused) {
		putShortAt(length, unused);
	}

	public void writeLengthShort(int length, int unused) {
		putShortAt(length, unused);
	}

	public int readSignedShortG(byte unused) {
		return readSignedShortC();
	}

	public int readSignedShort(byte unused) {
		return readSignedShortC();
	}

	public int readShort(short unused) {
		return readShortUnsignedF(unused);
	}

	// Called with the same guard as readSmallSignedMinus: one smart, less one.
	public int readShort(int unused) {
		return readSmallSignedE(unused);
	}

	public int readSmallSignedMinus(int unused) {
		return readSmallSignedE(unused);
	}

	// Called with readLongBE's guard; the long is passed over.
	public long skipValue(int unused) {
		return readLongBE(unused);
	}

	// Three bytes, high byte first, as writeMedium writes them.
	public int readMedium(byte unused) {
		return readMediumSignedAa(unused);
	}

	public int readMediumLE(byte unused) {
		return readMediumSignedAa(unused);
	}

	// An int with the top bit cleared when the first byte's top bit is set, else an unsigned short.
	public int readBigSmart(int unused) {
		return readSmartUnsigned(unused);
	}

	// The sum of smarts up to the first that is below 32767.
	public int readIncrSmart(int unused) {
		return readLargeSmartB();
	}

	// Gives the array back to the pool, as release does.
	public void releaseArray(int unused) {
		release(unused);
	}

	// Called with readUnsignedByte's own guard value.
	public int readValue(int unused) {
		return readUnsignedByte(unused);
	}

	public int readUByte(int unused) {
		return readUnsignedByte(unused);
	}

	// Forms whose callers pass the guard of the method named in each body.
	public int getByte(int unused) {
		return readUnsignedByte(unused);
	}

	public void readBytes(byte[] out, int off, int len, int unused) {
		readByteArray(out, off, len, unused);
	}

	public int readIntC(int unused) {
		return readByte(unused);
	}

	public int readOffset(int unused) {
		return readByte(unused);
	}

	public int readUByteC(int unused) {
		return readUnsignedByteF(unused);
	}

	public void writeJagString(String string, int unused) {
		writeCString(string, unused);
	}

	public void writeShortSwapped(int value, int unused) {
		writeShortLE(value, unused);
	}

	public void encryptRange(int[] key, int start, int end, byte unused) {
		encipherRange(key, start, end, unused);
	}

	public void writeIntLE(int value, int unused) {
		writeInt(value, unused);
	}

	public void writeIntBE(int value, int unused) {
		writeIntBE(value);
	}

	public void writeShortBE(int value, short unused) {
		writeShortBE(value);
	}

	// Packet-writing forms: a byte length back-patched over what was written since its place,
	// or written ahead of a body whose size is known.
	public void writeLengthByte(int length, int unused) {
		putByteAt(length, unused);
	}

	public void writeSizeByte(int length, int unused) {
		putByteAt(length, unused);
	}

	public void putLength(int length, int unused) {
		putByteAt(length, unused);
	}

	public void writeSize(int size, int unused) {
		writeByte(size, unused);
	}

	public void putString(String string, byte unused) {
		writeTerminatedString(string, unused);
	}

	public void putByte(int value, int unused) {
		writeByte(value, unused);
	}

	public void putShort(int value, int unused) {
		writeShort(value, unused);
	}

	public void putInt(int value, int unused) {
		writeInt(value, unused);
	}

	public void putValue(int value, int unused) {
		writeShort(value, unused);
	}

	// The login's form; its copy in TileRenderer2 reads the same bytes with readCStringD.
	public String readNullableString(int unused) {
		return readCStringD(unused);
	}

	// The null-terminated text that names and actions are stored as; the byte-guard readString is
	// the length-prefixed UTF-8 form.
	public String readString(int unused) {
		return readCStringD(unused);
	}

	public int readMedium(int unused) {
		return readMedium((byte) unused);
	}

	// The big smart as model and animation ids use it: 32767 stands for none (-1).
	public int readLargeSmart(int unused) {
		return readSmartNullable(unused);
	}

	public int readId(int unused) {
		return readSmartNullable(unused);
	}

	public int readId(short unused) {
		return readShortUnsignedF(unused);
	}

	// A signed smart: one byte less 64 below 128, else a short less 49152.
	public int readShortSmart(byte unused) {
		return readSmallSignedOffset(unused);
	}

	public int readSmart(byte unused) {
		return readSmallSignedOffset(unused);
	}

	// An unsigned smart: one byte below 128, else a short less 32768.
	public int readSmart(int unused) {
		return readSmallSignedBias(unused);
	}

	// The int as putInt writes it, high byte first.
	public int getInt(int unused) {
		return readIntLE(unused);
	}

	public void putInt(int value, byte unused) {
		writeIntBE4(value, unused);
	}

	// A value of the given number of bytes, high byte first.
	public long readTypedValue(int size, int unused) {
		return readLongBytes(size, unused);
	}

	public void writeSized(int value, int size, int unused) {
		writeLongBytes(value, size, unused);
	}

	// The packet forms, each the read or write of the same guard type that has the same layout.
	public int readSmartShort(int unused) {
		return readSmallSignedBias(unused);
	}

	public int readUByteB(int unused) {
		return readNegatedUnsignedByte(unused);
	}

	public int readUShortB(int unused) {
		return readSignedShortBE(unused);
	}

	public int readUShortC(short unused) {
		return readShortLEUnsigned(unused);
	}

	public void writeByteAlt(int value, byte unused) {
		writeByteOffset(value, unused);
	}

	public void writeNegatedByteB(int value, byte unused) {
		writeByteNegB(value, unused);
	}

	public void writeFlags(int flags, int unused) {
		writeByte(flags, unused);
	}

	public void writeIntAlt(int value, int unused) {
		writeIntMixA(value, unused);
	}

	public void writeIntA(int value, byte unused) {
		writeIntBE2(value, unused);
	}

	/** writeIntMixB, the byte-guarded mixed-order int writer, under the name ActionDispatch's menu packets call it by. */
	public void writeIntMixed(int value, byte unused) {
		writeIntMixB(value, unused);
	}

	/**
	 * The byte-guarded int writer, high byte first: the form of writeIntBE4 that the login,
	 * update-server handshake and packet callers write as writeInt(x, (byte) g). Without it they
	 * widened to writeInt(int, int), which is low byte first, while readInt reads high byte first.
	 * Int-guarded callers still bind to writeInt(int, int).
	 */
	public void writeInt(int value, byte unused) {
		writeIntBE4(value, unused);
	}
}
