/*
 * Decodes Vorbis audio residue. readSetup, or its twin readConfig, reads one residue header from
 * the shared VorbisStream and builds the per-class codebook table. The decode methods then use
 * that stream and table to add residue vectors into channel sample buffers. A setup call must come
 * before any decode, since decoding reads the stream, classbook, bookTable and range fields it
 * sets. The three decode methods have the same body, and the partition class buffer is reused
 * between calls while its sizes still match.
 */
package unnamed;

public class ResidueDecoder {
	/**
	 * Per channel, the class chosen for each partition; filled in pass 0 and read by every pass.
	 */
	int[][] partitionClasses;
	/**
	 * For each class, an 8-bit mask of the passes that carry a codebook.
	 */
	int[] cascades;
	int end;
	int type;
	int classificationCount;
	int classbook;
	int partitionSize;
	/**
	 * Codebook index for each class and pass, stored at class * 8 + pass, or -1 where that pass
	 * adds nothing for that class.
	 */
	int[] bookTable;
	/**
	 * Set by readSetup or readConfig and read again by each decode call for every codebook and bit
	 * read.
	 */
	VorbisStream stream;
	int begin;

	/**
	 * Zeroes every element in place; a null array is ignored. clearBuffer and clearValues behave
	 * the same.
	 */
	void clearArray(int[] arr) {
		if (arr == null)
			return;
		for (int i = 0; i < arr.length; i++)
			arr[i] = 0;
	}

	/**
	 * Zeroes the first n samples of every decoded channel first, because each pass adds into them
	 * with +=. Channels flagged in doNotDecode are left untouched and read no bits.
	 */
	ChannelBuffer[] decodeResidue(ChannelBuffer[] modes, int n, boolean[] doNotDecode) {
		int j = modes.length;
		for (int i = 0; i < j; i++) {
			/* Clear all modes we're going to be writing to */
			if (!doNotDecode[i])
				for (int sample = 0; sample < n; sample++)
					modes[i].samples[sample] = 0.0F;
		}
		Codebook codebook = stream.codebooks[classbook];
		int classesPerPartition = codebook.dimensions;
		int limitEnd = end < n ? end : n;
		// Partitions run from begin to min(end, n) in steps of partitionSize, with any remainder
		// dropped. For example, begin 0, end 256, n 128 and size 32 give 4 partitions; a begin at
		// or past the limit gives none.
		int partitionCount = limitEnd > begin ? (limitEnd - begin) / partitionSize : 0;
		if (partitionClasses == null || partitionClasses.length != j
				|| partitionClasses[0].length != partitionCount) {
			/* Allocate the buffer when missing or of the wrong size */
			partitionClasses = new int[j][partitionCount];
		} else {
			// Reuse zeroes the old classes so nothing from an earlier call is kept.
			for (int i = 0; i < j; i++)
				clearArray(partitionClasses[i]);
		}
		// Eight passes over all partitions. The class of each partition is decoded only in pass 0,
		// so the later passes depend on it running first.
		for (int pass = 0; pass < 8; pass++) {
			int currentPartition = 0;
			while (currentPartition < partitionCount) {
				if (pass == 0) {
					for (int i = 0; i < j; i++) {
						if (!doNotDecode[i]) {
							// One scalar encodes the classes of classesPerPartition partitions as
							// base-classificationCount digits, and the first partition gets the
							// most significant digit. With 3 classes, 2 per scalar and value 7,
							// the second partition gets 7 % 3 = 1 and the first gets 7 / 3 % 3 =
							// 2. Digits for partitions past the end are dropped.
							int classifications = stream.codebooks[classbook].decodeScalar(stream);
							for (int digit = classesPerPartition - 1; digit >= 0; digit--) {
								if (currentPartition + digit < partitionCount)
									partitionClasses[i][currentPartition
											+ digit] = (classifications
											% classificationCount);
								classifications /= classificationCount;
							}
						}
					}
				}
				int i = 0;
				// Covers the classesPerPartition partitions described by one classification
				// scalar, so that pass 0 reads the next scalar at the right partition; it stops
				// early at the last partition.
				while (i < classesPerPartition) {
					for (int channel = 0; channel < j; channel++) {
						if (!doNotDecode[channel]) {
							int vqClass = partitionClasses[channel][currentPartition];
							int vqOffset = vqClass * 8 + pass;
							int offset = bookTable[vqOffset];
							// A -1 entry skips this channel and partition in this pass.
							if (offset >= 0) {
								int offsetBegin = begin + currentPartition * partitionSize;
								Codebook currentBook = stream.codebooks[offset];
								if (type == 0) {
									// Type 0 spreads each vector across the partition with stride
									// partitionSize / dimensions. For size 8 and 2-dimensional
									// vectors the stride is 4, so the first vector adds to offsets
									// 0 and 4 and the next to 1 and 5.
									int dimension = partitionSize / currentBook.dimensions;
									for (int step = 0; step < dimension; step++) {
										float[] vector = currentBook.decodeVector(stream);
										for (int entry = 0; entry < currentBook.dimensions; entry++) {
											modes[channel].samples[offsetBegin + step
													+ entry * dimension]
													+= vector[entry];
										}
									}
								} else if (type == 1 || type == 2) {
									// Types 1 and 2 both add each vector's values to consecutive
									// samples until the partition is filled; any other type adds
									// nothing.
									for (int entry = 0; entry < partitionSize;) {
										float[] vector = currentBook.decodeVector(stream);
										for (int vectorVal = 0; vectorVal < currentBook.dimensions; vectorVal++) {
											modes[channel].samples[offsetBegin + entry]
													+= vector[vectorVal];
											entry++;
										}
									}
								}
							}
						}
					}
					i++;
					currentPartition++;
					if (currentPartition >= partitionCount)
						break;
				}
			}
		}
		return modes;
	}

	ResidueDecoder() {
		/* empty */
	}

	/**
	 * Header fields are read in a fixed bit order: a 16-bit type, then 24-bit begin, end and
	 * partition size less one, then a 6-bit class count less one and an 8-bit classbook. So the
	 * class count is 1..64 and the partition size is at least 1. A classbook or class codebook
	 * index beyond the stream's codebooks throws IllegalStateException.
	 */
	void readSetup(VorbisStream stream) {
		this.stream = stream;
		type = this.stream.readBits(16);
		begin = this.stream.readBits(24);
		end = this.stream.readBits(24);
		partitionSize = this.stream.readBits(24) + 1;
		classificationCount = this.stream.readBits(6) + 1;
		classbook = this.stream.readBits(8);
		if (classbook >= this.stream.codebooks.length)
			throw new IllegalStateException();
		if (cascades == null || cascades.length != classificationCount)
			cascades = new int[classificationCount];
		for (int i = 0; i < classificationCount; i++) {
			int high_bits = 0;
			int low_bits = this.stream.readBits(3);
			boolean is_bit_set = this.stream.readBit() != 0;
			if (is_bit_set)
				high_bits = this.stream.readBits(5);
			// Each cascade is 3 low bits plus, when the flag bit is set, 5 high bits above them,
			// giving an 8-bit pass mask.
			cascades[i] = high_bits << 3 | low_bits;
		}
		if (bookTable == null
				|| bookTable.length != classificationCount * 8)
			bookTable = new int[classificationCount * 8];
		for (int i = 0; i < classificationCount * 8; i++) {
			// A book index is read only for passes whose cascade bit is set: cascade 5 (binary
			// 101) reads books for passes 0 and 2 and stores -1 for the other six.
			bookTable[i] = ((cascades[i >> 3] & 1 << (i & 0x7)) != 0
					? this.stream.readBits(8) : -1);
			if (bookTable[i] >= this.stream.codebooks.length)
				throw new IllegalStateException();
		}
	}

	/**
	 * Performs the same reads and checks as readSetup, in the same order, and fills the same
	 * fields.
	 */
	void readConfig(VorbisStream stream) {
		this.stream = stream;
		type = this.stream.readBits(16);
		begin = this.stream.readBits(24);
		end = this.stream.readBits(24);
		partitionSize = this.stream.readBits(24) + 1;
		classificationCount = this.stream.readBits(6) + 1;
		classbook = this.stream.readBits(8);
		if (classbook >= this.stream.codebooks.length)
			throw new IllegalStateException();
		if (cascades == null || cascades.length != classificationCount)
			cascades = new int[classificationCount];
		for (int i = 0; i < classificationCount; i++) {
			int high_bits = 0;
			int low_bits = this.stream.readBits(3);
			boolean is_bit_set = this.stream.readBit() != 0;
			if (is_bit_set)
				high_bits = this.stream.readBits(5);
			cascades[i] = high_bits << 3 | low_bits;
		}
		if (bookTable == null
				|| bookTable.length != classificationCount * 8)
			bookTable = new int[classificationCount * 8];
		for (int i = 0; i < classificationCount * 8; i++) {
			bookTable[i] = ((cascades[i >> 3] & 1 << (i & 0x7)) != 0
					? this.stream.readBits(8) : -1);
			if (bookTable[i] >= this.stream.codebooks.length)
				throw new IllegalStateException();
		}
	}

	void clearBuffer(int[] arr) {
		if (arr == null)
			return;
		for (int i = 0; i < arr.length; i++)
			arr[i] = 0;
	}

	void clearValues(int[] arr) {
		if (arr == null)
			return;
		for (int i = 0; i < arr.length; i++)
			arr[i] = 0;
	}

	/**
	 * Runs exactly the same steps as decodeResidue, reading the same fields and stream.
	 */
	ChannelBuffer[] decodeResidueInterleaved(ChannelBuffer[] modes, int n,
										 boolean[] doNotDecode) {
		int j = modes.length;
		for (int i = 0; i < j; i++) {
			/* Clear all modes we're going to be writing to */
			if (!doNotDecode[i])
				for (int sample = 0; sample < n; sample++)
					modes[i].samples[sample] = 0.0F;
		}
		Codebook codebook = stream.codebooks[classbook];
		int classesPerPartition = codebook.dimensions;
		int limitEnd = end < n ? end : n;
		int partitionCount = limitEnd > begin ? (limitEnd - begin) / partitionSize : 0;
		if (partitionClasses == null || partitionClasses.length != j
				|| partitionClasses[0].length != partitionCount) {
			/* Allocate the buffer when missing or of the wrong size */
			partitionClasses = new int[j][partitionCount];
		} else {
			for (int i = 0; i < j; i++)
				clearArray(partitionClasses[i]);
		}
		for (int pass = 0; pass < 8; pass++) {
			int currentPartition = 0;
			while (currentPartition < partitionCount) {
				if (pass == 0) {
					for (int i = 0; i < j; i++) {
						if (!doNotDecode[i]) {
							int classifications = stream.codebooks[classbook].decodeScalar(stream);
							for (int digit = classesPerPartition - 1; digit >= 0; digit--) {
								if (currentPartition + digit < partitionCount)
									partitionClasses[i][currentPartition
											+ digit] = (classifications
											% classificationCount);
								classifications /= classificationCount;
							}
						}
					}
				}
				int i = 0;
				while (i < classesPerPartition) {
					for (int channel = 0; channel < j; channel++) {
						if (!doNotDecode[channel]) {
							int vqClass = partitionClasses[channel][currentPartition];
							int vqOffset = vqClass * 8 + pass;
							int offset = bookTable[vqOffset];
							if (offset >= 0) {
								int offsetBegin = begin + currentPartition * partitionSize;
								Codebook currentBook = stream.codebooks[offset];
								if (type == 0) {
									int dimension = partitionSize / currentBook.dimensions;
									for (int step = 0; step < dimension; step++) {
										float[] vector = currentBook.decodeVector(stream);
										for (int entry = 0; entry < currentBook.dimensions; entry++) {
											modes[channel].samples[offsetBegin + step
													+ entry * dimension]
													+= vector[entry];
										}
									}
								} else if (type == 1 || type == 2) {
									for (int entry = 0; entry < partitionSize;) {
										float[] vector = currentBook.decodeVector(stream);
										for (int vectorVal = 0; vectorVal < currentBook.dimensions; vectorVal++) {
											modes[channel].samples[offsetBegin + entry]
													+= vector[vectorVal];
											entry++;
										}
									}
								}
							}
						}
					}
					i++;
					currentPartition++;
					if (currentPartition >= partitionCount)
						break;
				}
			}
		}
		return modes;
	}

	/**
	 * Runs exactly the same steps as decodeResidue, reading the same fields and stream.
	 */
	ChannelBuffer[] decodeResidueSplit(ChannelBuffer[] modes, int n,
										 boolean[] doNotDecode) {
		int j = modes.length;
		for (int i = 0; i < j; i++) {
			/* Clear all modes we're going to be writing to */
			if (!doNotDecode[i])
				for (int sample = 0; sample < n; sample++)
					modes[i].samples[sample] = 0.0F;
		}
		Codebook codebook = stream.codebooks[classbook];
		int classesPerPartition = codebook.dimensions;
		int limitEnd = end < n ? end : n;
		int partitionCount = limitEnd > begin ? (limitEnd - begin) / partitionSize : 0;
		if (partitionClasses == null || partitionClasses.length != j
				|| partitionClasses[0].length != partitionCount) {
			/* Allocate the buffer when missing or of the wrong size */
			partitionClasses = new int[j][partitionCount];
		} else {
			for (int i = 0; i < j; i++)
				clearArray(partitionClasses[i]);
		}
		for (int pass = 0; pass < 8; pass++) {
			int currentPartition = 0;
			while (currentPartition < partitionCount) {
				if (pass == 0) {
					for (int i = 0; i < j; i++) {
						if (!doNotDecode[i]) {
							int classifications = stream.codebooks[classbook].decodeScalar(stream);
							for (int digit = classesPerPartition - 1; digit >= 0; digit--) {
								if (currentPartition + digit < partitionCount)
									partitionClasses[i][currentPartition
											+ digit] = (classifications
											% classificationCount);
								classifications /= classificationCount;
							}
						}
					}
				}
				int i = 0;
				while (i < classesPerPartition) {
					for (int channel = 0; channel < j; channel++) {
						if (!doNotDecode[channel]) {
							int vqClass = partitionClasses[channel][currentPartition];
							int vqOffset = vqClass * 8 + pass;
							int offset = bookTable[vqOffset];
							if (offset >= 0) {
								int offsetBegin = begin + currentPartition * partitionSize;
								Codebook currentBook = stream.codebooks[offset];
								if (type == 0) {
									int dimension = partitionSize / currentBook.dimensions;
									for (int step = 0; step < dimension; step++) {
										float[] vector = currentBook.decodeVector(stream);
										for (int entry = 0; entry < currentBook.dimensions; entry++) {
											modes[channel].samples[offsetBegin + step
													+ entry * dimension]
													+= vector[entry];
										}
									}
								} else if (type == 1 || type == 2) {
									for (int entry = 0; entry < partitionSize;) {
										float[] vector = currentBook.decodeVector(stream);
										for (int vectorVal = 0; vectorVal < currentBook.dimensions; vectorVal++) {
											modes[channel].samples[offsetBegin + entry]
													+= vector[vectorVal];
											entry++;
										}
									}
								}
							}
						}
					}
					i++;
					currentPartition++;
					if (currentPartition >= partitionCount)
						break;
				}
			}
		}
		return modes;
	}
}
