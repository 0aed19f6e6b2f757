package unnamed;

/**
 * A Vorbis codebook: a Huffman code over entries and, where the book has a lookup table, the
 * vector of dimensions floats that each entry stands for.
 */
public class Codebook {
	final int dimensions;
	final int entries;
	int[] lengths;
	/** Huffman tree: node n has children tree[2n] and tree[2n + 1]; a negative value is entry -1 - v. */
	int[] tree;
	int lookupType;
	float minimum;
	float delta;
	boolean sequenceP;
	int lookupValues;
	int[] multiplicands;

	Codebook(VorbisStream stream) {
		// 0x564342 is the codebook sync pattern; any other value means the stream is misaligned.
		if (stream.readBits(24) != 0x564342)
			throw new IllegalStateException();
		dimensions = stream.readBits(16);
		entries = stream.readBits(24);
		lengths = new int[entries];
		if (stream.readBit() == 0) {
			// In a sparse book, a 0 flag bit leaves the entry's length at 0, marking it unused.
			boolean sparse = stream.readBit() != 0;
			for (int i = 0; i < entries; i++)
				if (!sparse || stream.readBit() != 0)
					lengths[i] = stream.readBits(5) + 1;
		} else {
			// Ordered form: runs of entries whose lengths rise by one per run.
			int length = stream.readBits(5) + 1;
			for (int entry = 0; entry < entries; length++) {
				// Each count takes ilog of the entries left; with 10 left it reads 4 bits.
				int count = stream.readBits(ilog(entries - entry));
				// A run past the last entry would overrun lengths.
				if (entry + count > entries)
					throw new IllegalStateException();
				for (int i = 0; i < count; i++)
					lengths[entry++] = length;
			}
		}
		buildTree();
		lookupType = stream.readBits(4);
		if (lookupType == 1 || lookupType == 2) {
			// Both values use the packed format of unpackFloat, not IEEE bits.
			minimum = unpackFloat(stream.readBits(32));
			delta = unpackFloat(stream.readBits(32));
			int valueBits = stream.readBits(4) + 1;
			sequenceP = stream.readBit() != 0;
			// Type 1 shares a grid of values across dimensions; type 2 stores one value per
			// dimension per entry.
			lookupValues = lookupType == 1 ? lookup1Values() : entries * dimensions;
			multiplicands = new int[lookupValues];
			for (int i = 0; i < lookupValues; i++)
				multiplicands[i] = stream.readBits(valueBits);
		} else if (lookupType != 0)
			throw new IllegalStateException();
	}

	/**
	 * Bits needed to hold value: ilog(1) = 1, ilog(8) = 4. Zero and negatives give 0.
	 */
	static int ilog(int value) {
		int bits = 0;
		while (value > 0) {
			bits++;
			value >>>= 1;
		}
		return bits;
	}

	/** The format's 32-bit float: 21-bit mantissa, sign bit, and a 10-bit exponent biased by 788. */
	static float unpackFloat(int bits) {
		int mantissa = bits & 0x1fffff;
		int exponent = (bits & 0x7fe00000) >>> 21;
		if (bits < 0)
			mantissa = -mantissa;
		// Bit 31 negates the result. Example: mantissa 3 with exponent 789 gives 3 * 2 = 6.0.
		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}

	/** The largest r with r to the power dimensions not above entries. */
	int lookup1Values() {
		// Floating pow can land one off either way, and the two loops correct it. Example: entries
		// 81 with 4 dimensions gives 3.
		int r = (int) Math.floor(Math.pow(entries, 1.0 / dimensions));
		while (Math.pow(r + 1, dimensions) <= entries)
			r++;
		while (r > 0 && Math.pow(r, dimensions) > entries)
			r--;
		return r;
	}

	/**
	 * Gives each used entry, in order, the lowest free codeword of its length, and builds the
	 * decoding tree from the codewords.
	 */
	void buildTree() {
		int[] next = new int[33];
		int nodes = 1;
		// Starts at four slots per entry; the copy below doubles it when a slot lies past the end.
		tree = new int[Math.max(4, entries * 4)];
		for (int entry = 0; entry < entries; entry++) {
			int length = lengths[entry];
			// Length 0 marks an unused sparse entry, which gets no codeword.
			if (length == 0)
				continue;
			int codeword = next[length];
			// A codeword past all codes of its length means the lengths overfill the tree. length
			// < 32 guards the shift, since Java masks a shift of 32 to 0.
			if (length < 32 && codeword >>> length != 0)
				throw new IllegalStateException();
			int code = codeword;
			// Steps the next free codeword at this length and shorter ones, so no later code
			// starts with this one.
			for (int j = length; j > 0; j--) {
				if ((next[j] & 1) != 0) {
					next[j] = j == 1 ? next[1] + 1 : next[j - 1] << 1;
					break;
				}
				next[j]++;
			}
			// Longer markers that sat under the codeword just taken move under its replacement.
			for (int j = length + 1; j < 33; j++) {
				if (next[j] >>> 1 != code)
					break;
				code = next[j];
				next[j] = next[j - 1] << 1;
			}
			int node = 0;
			// Walks from the top bit down; an internal node gets its index on first visit.
			for (int bit = length - 1; bit >= 0; bit--) {
				int slot = node * 2 + (codeword >>> bit & 1);
				if (slot >= tree.length)
					tree = java.util.Arrays.copyOf(tree, tree.length * 2);
				if (bit == 0) {
					// Leaves hold -1 - entry, so entry 0 is -1 and never looks like the empty
					// value 0.
					tree[slot] = -1 - entry;
				} else {
					if (tree[slot] == 0)
						tree[slot] = nodes++;
					node = tree[slot];
				}
			}
		}
	}

	/** Reads one codeword and returns its entry. */
	int decodeScalar(VorbisStream stream) {
		int node = 0;
		while (true) {
			// Children of node n sit at 2n and 2n + 1, with the root at node 0.
			int value = tree[node * 2 + stream.readBit()];
			if (value < 0)
				return -1 - value;
			// No child has index 0, since the root holds it, so 0 means a codeword no entry uses.
			if (value == 0)
				throw new IllegalStateException();
			node = value;
		}
	}

	/** Reads one codeword and returns the vector its entry stands for. */
	float[] decodeVector(VorbisStream stream) {
		int entry = decodeScalar(stream);
		float[] vector = new float[dimensions];
		float last = 0.0F;
		if (lookupType == 1) {
			int divisor = 1;
			for (int i = 0; i < dimensions; i++) {
				// The entry is read as digits in base lookupValues, the lowest digit for dimension
				// 0. Example: lookupValues 3 and entry 5 give offsets 2 and 1.
				int offset = entry / divisor % lookupValues;
				vector[i] = multiplicands[offset] * delta + minimum + last;
				// With sequenceP, each value adds onto the one before it.
				if (sequenceP)
					last = vector[i];
				divisor *= lookupValues;
			}
		} else if (lookupType == 2) {
			for (int i = 0; i < dimensions; i++) {
				// The entry's own row is used: entry 3 with 2 dimensions reads multiplicands 6 and
				// 7.
				vector[i] = multiplicands[entry * dimensions + i] * delta + minimum + last;
				if (sequenceP)
					last = vector[i];
			}
		} else
			throw new IllegalStateException();
		return vector;
	}
}
