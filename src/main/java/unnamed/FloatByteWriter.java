/*
 * Writes the int that Stream.floatToRawIntBits returns for a float into the ByteStream's data
 * array as four bytes, advancing position once per byte. writeFloatBE, writeFloatBigEndian,
 * writeFloatBEAlt, writeFloatBEAlt2 and writeFloatBEAlt3 emit the most significant byte first.
 * writeFloatLE, writeFloatLittleEndian and writeFloatLEAlt emit the least significant byte first.
 */
package unnamed;

import jaclib.memory.Stream;

public class FloatByteWriter extends ByteStream {
	void writeFloatBE(float f) {
		// For an int of 0x3F800000 this writes 3F 80 00 00; each shift brings the next lower byte
		// down, and the byte cast drops the rest.
		int i = Stream.floatToRawIntBits(f);
		// No room check is made, so writing past the end of data throws
		// ArrayIndexOutOfBoundsException after position has already been advanced.
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) i;
	}

	void writeFloatBigEndian(float f) {
		int i = Stream.floatToRawIntBits(f);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) i;
	}

	void writeFloatLE(float f) {
		int i = Stream.floatToRawIntBits(f);
		// Reverse order: 0x3F800000 becomes 00 00 80 3F.
		data[(position += 188292325) * 1507541229 - 1] = (byte) i;
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 24);
	}

	void writeFloatLittleEndian(float f) {
		int i = Stream.floatToRawIntBits(f);
		data[(position += 188292325) * 1507541229 - 1] = (byte) i;
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 24);
	}

	void writeFloatBEAlt(float f) {
		int i = Stream.floatToRawIntBits(f);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) i;
	}

	void writeFloatBEAlt2(float f) {
		int i = Stream.floatToRawIntBits(f);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) i;
	}

	void writeFloatBEAlt3(float f) {
		int i = Stream.floatToRawIntBits(f);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 24);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) i;
	}

	void writeFloatLEAlt(float f) {
		int i = Stream.floatToRawIntBits(f);
		data[(position += 188292325) * 1507541229 - 1] = (byte) i;
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 8);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 16);
		data[(position += 188292325) * 1507541229 - 1] = (byte) (i >> 24);
	}

	/**
	 * The argument is passed straight to ByteStream's constructor.
	 */
	FloatByteWriter(int i) {
		super(i);
	}
}
