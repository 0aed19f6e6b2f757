package unnamed;

/**
 * Reads a Vorbis setup header: the bits of a packet, least significant bit first, and the
 * codebooks at its start that the residue and floor setups name by index.
 */
public class VorbisStream {
	final byte[] data;
	int bitPosition;
	Codebook[] codebooks;

	/**
	 * The packet must be a setup header: type 5, "vorbis", then the codebook count less one in
	 * 8 bits and the codebooks.
	 */
	VorbisStream(byte[] packet) {
		data = packet;
		if (readBits(8) != 5)
			throw new IllegalStateException();
		for (int i = 0; i < 6; i++)
			if (readBits(8) != "vorbis".charAt(i))
				throw new IllegalStateException();
		// The field holds the count less one, so 0 gives one codebook and 255 gives 256.
		codebooks = new Codebook[readBits(8) + 1];
		for (int i = 0; i < codebooks.length; i++)
			codebooks[i] = new Codebook(this);
	}

	int readBit() {
		int index = bitPosition >> 3;
		// Reading past the packet's end throws rather than answering zeros.
		if (index >= data.length)
			throw new IllegalStateException();
		// The bit within the byte is bitPosition & 7, low bits first. For example, bitPosition 10
		// reads bit 2 of byte 1. The sign the byte shift carries in is masked off by & 1.
		int bit = data[index] >> (bitPosition & 7) & 1;
		bitPosition++;
		return bit;
	}

	/** Reads count bits, 0 to 32, the first read being the least significant. */
	int readBits(int count) {
		int value = 0;
		for (int i = 0; i < count; i++)
			value |= readBit() << i;
		return value;
	}
}
