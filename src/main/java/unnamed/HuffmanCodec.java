/*
 * Huffman coder over byte values: the constructor turns a table of per-symbol code lengths into
 * left-aligned codes and a flat array tree, the encoders pack those codes most significant bit
 * first into a byte array, and the decoders walk the tree bit by bit to recover symbols. The
 * codes, codeLengths and tree fields are filled by the constructor and then only read by the
 * encode and decode methods. In tree, a 0 bit moves from node n to n+1, a 1 bit jumps to the index
 * stored in tree[n], and a negative entry is a leaf holding ~symbol. The static methods are
 * separate script and client helpers that read or write a ScriptState's stacks, clear two static
 * fields, send a packet or hand out a reset RecyclableBuffer, each rethrowing any RuntimeException
 * through ErrorWrap with its own tag.
 */
package unnamed;

public class HuffmanCodec {

	/**
	 * Flat decoding tree: for node n, tree[n] is the index of its 1-bit child (0 while unassigned)
	 * or, if negative, a leaf whose symbol is ~tree[n]; the 0-bit child is always n+1. For codes
	 * 0, 10, 11 on symbols 0..2 the constructor builds {2, -1, 4, -2, -3, 0, 0, 0}.
	 */
	int[] tree;

	/**
	 * Code for each byte value, left-aligned so its first bit is bit 31; the bits below its length
	 * stay zero, which the encoders rely on when ORing the next code into a shared byte.
	 */
	int[] codes;

	/**
	 * Code length in bits per byte value, holding the array the constructor was given; a length of
	 * 0 marks a value with no code, which the encoders reject.
	 */
	byte[] codeLengths;

	/**
	 * Decodes count symbols from the bit stream starting at src[srcOffset] into dst from
	 * dstOffset, and returns how many source bytes were touched, including a partly used last
	 * byte; with count 0 it returns 0 without reading src. The loop ends only on the output count,
	 * so src must hold enough bits for count symbols.
	 */
	int decodeRange(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count) {
		if (count == 0) {
			return 0;
		} else {
			// nodeIndex carries over between source bytes, so a code may start in one byte and end
			// in the next; each byte is read from bit 7 down to bit 0 in eight unrolled steps.
			int nodeIndex = 0;
			int endDst = count + dstOffset;
			int srcIdx = srcOffset;
			for (; ; ) {
				byte srcByte = src[srcIdx];
				// Bit 7 is tested through the sign of the byte instead of a mask.
				if (srcByte < 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				// A negative entry is a leaf: emit its symbol, stop once dstEnd is reached,
				// otherwise restart at the root. With the example tree, bits 1 then 0 go from node
				// 0 to tree[0] = 2, then to 3, and tree[3] = -2 emits symbol 1.
				int treeValue = this.tree[nodeIndex];
				if (treeValue < 0) {
					dst[dstOffset++] = (byte) ~treeValue;
					if (dstOffset >= endDst) {
						break;
					}
					nodeIndex = 0;
				}
				if (0 != (srcByte & 64)) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeValue = this.tree[nodeIndex];
				if (treeValue < 0) {
					dst[dstOffset++] = (byte) ~treeValue;
					if (dstOffset >= endDst) {
						break;
					}
					nodeIndex = 0;
				}
				if ((srcByte & 32) != 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeValue = this.tree[nodeIndex];
				if (treeValue < 0) {
					dst[dstOffset++] = (byte) ~treeValue;
					if (dstOffset >= endDst) {
						break;
					}
					nodeIndex = 0;
				}
				if (0 != (srcByte & 16)) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeValue = this.tree[nodeIndex];
				if (treeValue < 0) {
					dst[dstOffset++] = (byte) ~treeValue;
					if (dstOffset >= endDst) {
						break;
					}
					nodeIndex = 0;
				}
				if (0 != (srcByte & 8)) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeValue = this.tree[nodeIndex];
				if (treeValue < 0) {
					dst[dstOffset++] = (byte) ~treeValue;
					if (dstOffset >= endDst) {
						break;
					}
					nodeIndex = 0;
				}
				if ((srcByte & 4) != 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeValue = this.tree[nodeIndex];
				if (treeValue < 0) {
					dst[dstOffset++] = (byte) ~treeValue;
					if (dstOffset >= endDst) {
						break;
					}
					nodeIndex = 0;
				}
				if ((srcByte & 2) != 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeValue = this.tree[nodeIndex];
				if (treeValue < 0) {
					dst[dstOffset++] = (byte) ~treeValue;
					if (dstOffset >= endDst) {
						break;
					}
					nodeIndex = 0;
				}
				if ((srcByte & 1) != 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeValue = this.tree[nodeIndex];
				if (treeValue < 0) {
					dst[dstOffset++] = (byte) ~treeValue;
					if (dstOffset >= endDst) {
						break;
					}
					nodeIndex = 0;
				}
				// Reached only after all eight bits; a break mid-byte leaves srcIdx on the current
				// byte, which the +1 in the result counts.
				srcIdx += 1;
			}
			return srcIdx + 1 - srcOffset;
		}
	}

	/**
	 * Same bit packing as encodeBytes, except that any RuntimeException, including the one for a
	 * value with no code, is rethrown through ErrorWrap.
	 */
	int encodeRange(byte[] src, int srcOffset, int count, byte[] dst, int dstOffset, int offset) {
		try {
			int accum = 0;

			// Bit cursor into dst; it starts on the byte boundary at dstOffset, so no earlier
			// contents of dst are kept.
			int bitPos = dstOffset << 3;
			int endSrc = count + srcOffset;

			for (int index = srcOffset; index < endSrc; index++) {
				byte srcByte = src[index];
				int result = srcByte & 255;
				int codeForByte = codes[result];
				int bitLength = codeLengths[result];
				// A byte value with length 0 has no code; the exception text is that value, 0 to
				// 255.
				if (bitLength == 0) {
					throw new RuntimeException("" + result);
				}

				int bytePos = bitPos >> 3;
				int bitOffset = bitPos & 7;
				// keep the partially filled byte only when not starting on a byte boundary
				accum &= -bitOffset >> 31;
				// Index of the last byte this code touches: with bitOffset 3 and length 32 that is
				// bytePos + 4, five bytes in all.
				int bytesAffected = ((bitOffset + bitLength - 1) >> 3) + bytePos;
				// Adding 24 turns the in-byte offset into the right shift that brings the code's
				// leading 8 - bitOffset bits to the low end of the first byte; each later byte
				// shifts 8 less.
				bitOffset += 24;

				// The first byte is ORed with accum so bits already packed from the previous code
				// survive, while later bytes are written fresh. For codes 10 then 11, the first
				// write gives 0x80 and the second, at bitOffset 2, ORs in 0xC0000000 >>> 26 =
				// 0x30, giving 0xB0.
				dst[bytePos] = (byte) (accum |= codeForByte >>> bitOffset);
				if (bytePos < bytesAffected) {
					bytePos++;
					bitOffset -= 8;

					dst[bytePos] = (byte) (accum = codeForByte >>> bitOffset);
					if (bytePos < bytesAffected) {
						bytePos++;
						bitOffset -= 8;

						dst[bytePos] = (byte) (accum = codeForByte >>> bitOffset);
						if (bytePos < bytesAffected) {
							bytePos++;
							bitOffset -= 8;

							dst[bytePos] = (byte) (accum = codeForByte >>> bitOffset);
							if (bytePos < bytesAffected) {
								bytePos++;
								bitOffset -= 8;

								// By the fifth byte the shift has gone negative, so the code is
								// shifted left by its negation instead; bitOffset 3 gives shifts
								// 27, 19, 11, 3 and then a left shift of 5.
								dst[bytePos] = (byte) (accum = codeForByte << -bitOffset);
							}
						}
					}
				}

				bitPos += bitLength;
			}

			// Rounds the bit cursor up to whole bytes so a partly filled last byte counts; 4 bits
			// written from dstOffset 0 return 1.
			return (7 + bitPos >> 3) - dstOffset;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.p(" + ')');
		}
	}

	/**
	 * Same decoder as decodeRange, but a RuntimeException, such as an index past the end of src or
	 * dst, is rethrown through ErrorWrap with this method's tag.
	 */
	int decodeGuarded(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count, byte ignored) {
		try {
			if (count == 0) {
				return 0;
			} else {
				int nodeIndex = 0;
				int dstEnd = count + dstOffset;
				int srcIdx = srcOffset;
				for (; ; ) {
					byte srcByte = src[srcIdx];
					if (srcByte < 0) {
						nodeIndex = this.tree[nodeIndex];
					} else {
						nodeIndex += 1;
					}
					int treeValue = this.tree[nodeIndex];
					if (treeValue < 0) {
						dst[dstOffset++] = (byte) ~treeValue;
						if (dstOffset >= dstEnd) {
							break;
						}
						nodeIndex = 0;
					}
					if (0 != (srcByte & 64)) {
						nodeIndex = this.tree[nodeIndex];
					} else {
						nodeIndex += 1;
					}
					treeValue = this.tree[nodeIndex];
					if (treeValue < 0) {
						dst[dstOffset++] = (byte) ~treeValue;
						if (dstOffset >= dstEnd) {
							break;
						}
						nodeIndex = 0;
					}
					if ((srcByte & 32) != 0) {
						nodeIndex = this.tree[nodeIndex];
					} else {
						nodeIndex += 1;
					}
					treeValue = this.tree[nodeIndex];
					if (treeValue < 0) {
						dst[dstOffset++] = (byte) ~treeValue;
						if (dstOffset >= dstEnd) {
							break;
						}
						nodeIndex = 0;
					}
					if (0 != (srcByte & 16)) {
						nodeIndex = this.tree[nodeIndex];
					} else {
						nodeIndex += 1;
					}
					treeValue = this.tree[nodeIndex];
					if (treeValue < 0) {
						dst[dstOffset++] = (byte) ~treeValue;
						if (dstOffset >= dstEnd) {
							break;
						}
						nodeIndex = 0;
					}
					if (0 != (srcByte & 8)) {
						nodeIndex = this.tree[nodeIndex];
					} else {
						nodeIndex += 1;
					}
					treeValue = this.tree[nodeIndex];
					if (treeValue < 0) {
						dst[dstOffset++] = (byte) ~treeValue;
						if (dstOffset >= dstEnd) {
							break;
						}
						nodeIndex = 0;
					}
					if ((srcByte & 4) != 0) {
						nodeIndex = this.tree[nodeIndex];
					} else {
						nodeIndex += 1;
					}
					treeValue = this.tree[nodeIndex];
					if (treeValue < 0) {
						dst[dstOffset++] = (byte) ~treeValue;
						if (dstOffset >= dstEnd) {
							break;
						}
						nodeIndex = 0;
					}
					if ((srcByte & 2) != 0) {
						nodeIndex = this.tree[nodeIndex];
					} else {
						nodeIndex += 1;
					}
					treeValue = this.tree[nodeIndex];
					if (treeValue < 0) {
						dst[dstOffset++] = (byte) ~treeValue;
						if (dstOffset >= dstEnd) {
							break;
						}
						nodeIndex = 0;
					}
					if ((srcByte & 1) != 0) {
						nodeIndex = this.tree[nodeIndex];
					} else {
						nodeIndex += 1;
					}
					treeValue = this.tree[nodeIndex];
					if (treeValue < 0) {
						dst[dstOffset++] = (byte) ~treeValue;
						if (dstOffset >= dstEnd) {
							break;
						}
						nodeIndex = 0;
					}
					srcIdx += 1;
				}
				return srcIdx + 1 - srcOffset;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.w(" + ')');
		}
	}

	/**
	 * Packs the codes of count bytes from src into dst starting at dstOffset, with no gaps between
	 * codes, and returns the number of dst bytes used; the unused low bits of the last byte are
	 * zero.
	 */
	int encodeBytes(byte[] src, int srcOffset, int count, byte[] dst, int dstOffset) {
		int accum = 0;

		int bitPos = dstOffset << 3;

		int endSrc = count + srcOffset;
		for (int index = srcOffset; index < endSrc; index++) {
			byte srcByte = src[index];
			int value = srcByte & 255;
			int code = this.codes[value];
			int bitLength = this.codeLengths[value];
			if (bitLength == 0) {
				throw new RuntimeException("" + value);
			}

			int bytePos = bitPos >> 3;
			int bitOffset = bitPos & 7;
			// keep the partially filled byte only when not starting on a byte boundary
			accum &= -bitOffset >> 31;
			int lastByte = ((bitOffset + bitLength - 1) >> 3) + bytePos;
			bitOffset += 24;

			dst[bytePos] = (byte) (accum |= code >>> bitOffset);
			if (bytePos < lastByte) {
				bytePos++;
				bitOffset -= 8;

				dst[bytePos] = (byte) (accum = code >>> bitOffset);
				if (bytePos < lastByte) {
					bytePos++;
					bitOffset -= 8;

					dst[bytePos] = (byte) (accum = code >>> bitOffset);
					if (bytePos < lastByte) {
						bytePos++;
						bitOffset -= 8;

						dst[bytePos] = (byte) (accum = code >>> bitOffset);
						if (bytePos < lastByte) {
							bytePos++;
							bitOffset -= 8;

							dst[bytePos] = (byte) (accum = code << -bitOffset);
						}
					}
				}
			}

			// Only the bit cursor advances; a partly filled byte stays in accum for the next code.
			bitPos += bitLength;
		}

		return (7 + bitPos >> 3) - dstOffset;
	}

	// Builds the per-byte codes and the decoding tree from the per-byte code lengths.
	public HuffmanCodec(byte[] lengths) {
		try {
			int length = lengths.length;
			this.codes = new int[length];
			this.codeLengths = lengths;
			// nextCodes[len] is the next free left-aligned code of length len; 33 entries cover
			// lengths 1 to 32, and all start at 0, so the first symbol with a code gets all zero
			// bits.
			int[] nextCodes = new int[33];
			// Starts small and doubles whenever a path step reaches its end.
			this.tree = new int[8];
			int nextNode = 0;
			for (int symbol = 0; symbol < length; symbol++) {
				byte bitLength = lengths[symbol];
				if (0 != bitLength) {
					// Mask for the last bit of a code of this length, counted from bit 31
					// downward.
					int bitMask = 1 << 32 - bitLength;
					int code = nextCodes[bitLength];
					this.codes[symbol] = code;

					int nextCode;
					// If that last bit is 0, the next code of this length is the same prefix
					// ending in 1. Shorter lengths whose next code equals this one are now
					// prefixes of a used code, so each is advanced, and one that already ends in 1
					// takes its shorter neighbour's next code instead.
					if (0 == (code & bitMask)) {
						nextCode = code | bitMask;

						for (int len = bitLength - 1; len >= 1; len--) {
							int shorterCode = nextCodes[len];
							if (code != shorterCode) {
								break;
							}

							int shorterMask = 1 << 32 - len;
							if ((shorterCode & shorterMask) != 0) {
								nextCodes[len] = nextCodes[len - 1];
								break;
							}

							nextCodes[len] = shorterCode | shorterMask;
						}
					} else {
						// The code ends in 1, so this length has no free sibling and its next code
						// comes from the length one shorter.
						nextCode = nextCodes[bitLength - 1];
					}

					nextCodes[bitLength] = nextCode;

					// Longer lengths still pointing at this code would extend a used code, so they
					// move to nextCode. For lengths 1, 2, 2: symbol 0 gets 0 and lengths 1 to 32
					// move to 1; symbol 1 gets 10, nextCodes[1] falls back to 0 and lengths 2 to
					// 32 move to 11; symbol 2 gets 11.
					for (int len = bitLength + 1; len <= 32; len++) {
						if (code == nextCodes[len]) {
							nextCodes[len] = nextCode;
						}
					}

					// Walks or creates the path from the root: a 1 bit follows tree[node],
					// claiming nextNode as that child while the entry is still 0, and a 0 bit
					// steps to node + 1.
					int node = 0;
					for (int bit = 0; bit < bitLength; bit++) {
						int mask = Integer.MIN_VALUE >>> bit;
						if ((code & mask) != 0) {
							if (0 == this.tree[node]) {
								this.tree[node] = nextNode;
							}

							node = this.tree[node];
						} else {
							node++;
						}

						// Each step lands at most one past the end, either node + 1 or nextNode,
						// so a single doubling is enough before tree[node] is read or written.
						if (node >= this.tree.length) {
							int[] grown = new int[2 * this.tree.length];

							for (int i = 0; i < this.tree.length; i++) {
								grown[i] = this.tree[i];
							}

							this.tree = grown;
						}

						mask >>>= 1;
					}

					// The leaf stores ~symbol, which is always negative and so distinct from any
					// child index; nextNode moves past it so later branches get fresh slots.
					this.tree[node] = ~symbol;
					if (node >= nextNode) {
						nextNode = node + 1;
					}
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.<init>(" + ')');
		}
	}

	/**
	 * Same tree walk and return value as decodeRange, with no exception wrapping.
	 */
	int decodeBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count) {
		if (count == 0) {
			return 0;
		} else {
			int nodeIndex = 0;
			int dstEnd = count + dstOffset;
			int srcIdx = srcOffset;
			for (; ; ) {
				byte srcByte = src[srcIdx];
				if (srcByte < 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				int treeResult = this.tree[nodeIndex];
				if (treeResult < 0) {
					dst[dstOffset++] = (byte) ~treeResult;
					if (dstOffset >= dstEnd) {
						break;
					}
					nodeIndex = 0;
				}
				if (0 != (srcByte & 64)) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeResult = this.tree[nodeIndex];
				if (treeResult < 0) {
					dst[dstOffset++] = (byte) ~treeResult;
					if (dstOffset >= dstEnd) {
						break;
					}
					nodeIndex = 0;
				}
				if ((srcByte & 32) != 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeResult = this.tree[nodeIndex];
				if (treeResult < 0) {
					dst[dstOffset++] = (byte) ~treeResult;
					if (dstOffset >= dstEnd) {
						break;
					}
					nodeIndex = 0;
				}
				if (0 != (srcByte & 16)) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeResult = this.tree[nodeIndex];
				if (treeResult < 0) {
					dst[dstOffset++] = (byte) ~treeResult;
					if (dstOffset >= dstEnd) {
						break;
					}
					nodeIndex = 0;
				}
				if (0 != (srcByte & 8)) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeResult = this.tree[nodeIndex];
				if (treeResult < 0) {
					dst[dstOffset++] = (byte) ~treeResult;
					if (dstOffset >= dstEnd) {
						break;
					}
					nodeIndex = 0;
				}
				if ((srcByte & 4) != 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeResult = this.tree[nodeIndex];
				if (treeResult < 0) {
					dst[dstOffset++] = (byte) ~treeResult;
					if (dstOffset >= dstEnd) {
						break;
					}
					nodeIndex = 0;
				}
				if ((srcByte & 2) != 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeResult = this.tree[nodeIndex];
				if (treeResult < 0) {
					dst[dstOffset++] = (byte) ~treeResult;
					if (dstOffset >= dstEnd) {
						break;
					}
					nodeIndex = 0;
				}
				if ((srcByte & 1) != 0) {
					nodeIndex = this.tree[nodeIndex];
				} else {
					nodeIndex += 1;
				}
				treeResult = this.tree[nodeIndex];
				if (treeResult < 0) {
					dst[dstOffset++] = (byte) ~treeResult;
					if (dstOffset >= dstEnd) {
						break;
					}
					nodeIndex = 0;
				}
				srcIdx += 1;
			}
			return srcIdx + 1 - srcOffset;
		}
	}

	/**
	 * Decodes Huffman-encoded data from source to destination.
	 */
	int decodeSegment(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count) {
		if (count == 0) {
			return 0;
		}

		int nodeIdx = 0;
		int dstEnd = count + dstOffset;
		int srcIdx = srcOffset;

		while (true) {
			// Get byte and process 8 bits
			byte b = src[srcIdx];

			if (b < 0) {
				nodeIdx = tree[nodeIdx];
			} else {
				nodeIdx++;
			}
			int val = tree[nodeIdx];
			if (val < 0) {
				dst[dstOffset++] = (byte) ~val;
				// Stops as soon as count symbols exist, even in the middle of a byte; the
				// remaining bits of that byte are ignored.
				if (dstOffset >= dstEnd) break;
				nodeIdx = 0;
			}

			if (0 != (b & 64)) {
				nodeIdx = tree[nodeIdx];
			} else {
				nodeIdx++;
			}
			val = tree[nodeIdx];
			if (val < 0) {
				dst[dstOffset++] = (byte) ~val;
				if (dstOffset >= dstEnd) break;
				nodeIdx = 0;
			}

			if ((b & 32) != 0) {
				nodeIdx = tree[nodeIdx];
			} else {
				nodeIdx++;
			}
			val = tree[nodeIdx];
			if (val < 0) {
				dst[dstOffset++] = (byte) ~val;
				if (dstOffset >= dstEnd) break;
				nodeIdx = 0;
			}

			if (0 != (b & 16)) {
				nodeIdx = tree[nodeIdx];
			} else {
				nodeIdx++;
			}
			val = tree[nodeIdx];
			if (val < 0) {
				dst[dstOffset++] = (byte) ~val;
				if (dstOffset >= dstEnd) break;
				nodeIdx = 0;
			}

			if (0 != (b & 8)) {
				nodeIdx = tree[nodeIdx];
			} else {
				nodeIdx++;
			}
			val = tree[nodeIdx];
			if (val < 0) {
				dst[dstOffset++] = (byte) ~val;
				if (dstOffset >= dstEnd) break;
				nodeIdx = 0;
			}

			if ((b & 4) != 0) {
				nodeIdx = tree[nodeIdx];
			} else {
				nodeIdx++;
			}
			val = tree[nodeIdx];
			if (val < 0) {
				dst[dstOffset++] = (byte) ~val;
				if (dstOffset >= dstEnd) break;
				nodeIdx = 0;
			}

			if ((b & 2) != 0) {
				nodeIdx = tree[nodeIdx];
			} else {
				nodeIdx++;
			}
			val = tree[nodeIdx];
			if (val < 0) {
				dst[dstOffset++] = (byte) ~val;
				if (dstOffset >= dstEnd) break;
				nodeIdx = 0;
			}

			if ((b & 1) != 0) {
				nodeIdx = tree[nodeIdx];
			} else {
				nodeIdx++;
			}
			val = tree[nodeIdx];
			if (val < 0) {
				dst[dstOffset++] = (byte) ~val;
				if (dstOffset >= dstEnd) break;
				nodeIdx = 0;
			}

			srcIdx++;
		}

		return srcIdx + 1 - srcOffset;
	}

	/**
	 * Runs the widget action of readyList while the state is running, otherwise that of
	 * pendingList.
	 */
	static final void executeCall(ScriptState state, byte ignored) {
		try {
			WidgetSlot slot = state.running ? state.readyList : state.pendingList;
			WidgetActions.runWidgetAction(slot.slot, slot.index, state, 1722739389);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.ea(" + ')');
		}
	}

	static final void pushComponentField(ScriptState state, byte ignored) {
		try {
			// Reads an index from intStack and stores that slot's flag from state.buffer.slots
			// back into intStack; the two stackPointer adjustments are equal and opposite, so the
			// pointer ends where it started.
			int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.buffer.slots[index].flag;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.zs(" + ')');
		}
	}

	static final void callWithStackArgs(ScriptState state, byte ignored) throws TextComparator {
		try {
			// Moves stackPointer once, then reads two adjacent int slots at the new scaled
			// position and passes them in order to the shared sprite's update.
			state.stackPointer -= -1591818214;
			int first = state.intStack[state.stackPointer * 291343045];
			int second = state.intStack[1 + state.stackPointer * 291343045];
			AnimatedSprite.sharedInstance.update(first, second, -1761406472);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.ajy(" + ')');
		}
	}

	/**
	 * Sets SpriteWidget.cachedImage and SpriteCache2.defaultFont to null; nothing else is reset.
	 */
	public static final void clearCaches(byte ignored) {
		try {
			SpriteWidget.cachedImage = null;
			SpriteCache2.defaultFont = null;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.aa(" + ')');
		}
	}

	static final void pushTheoraSupported(ScriptState state, byte ignored) {
		try {
			// Writes 1 if the instance cache reports the named library as loaded, otherwise 0.
			state.stackPointer -= 795909107;
			state.intStack[state.stackPointer * 291343045 - 1] = ToggleStateAlt.instanceCache.isLoaded("jagtheora", -1648837104) ? 1 : 0;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.asp(" + ')');
		}
	}

	static final void invokeNamedCommand(ScriptState state, int ignored) {
		try {
			// Pops an entry from objectStack and passes it to TextSink.addFriend with true; an
			// entry that is not a String fails the cast and is wrapped like any other
			// RuntimeException.
			TextSink.addFriend((String) state.objectStack[(state.mark -= 306091383) * -644688825], true, -1819203157);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.yo(" + ')');
		}
	}

	/**
	 * Sends one packet for a slot of the chosen store, only when the store is not null, index lies
	 * within its scaled slot count and the slot's flag is -1; every other case returns without
	 * sending.
	 */
	public static final void sendInterfaceUpdate(boolean useSoundStore, int index, int ignored) {
		try {
			RenderState store = useSoundStore ? SoundEffect.soundStore : UrlDownloader.sharedInstance;
			if (store != null && index >= 0 && index < store.slotCount * -1607873981) {
				ImageSlot slot = store.slots[index];
				if (-1 != slot.flag) {
					return;
				}

				String label = slot.label;
				ConnectionManager connection = NameHash.selectClientSlot(-286861145);
				RecyclableBuffer packet = RecyclableBuffer.create(PacketType.interfaceUpdate, connection.cipher, (byte) 87);
				// The leading size byte covers the three fields written after it: 3 for the flag
				// byte and the two-byte index, plus lengthPlusOne of the label.
				packet.buffer.writeByte(3 + ToggleState3.lengthPlusOne(label, 1228505341), -1787556575);
				packet.buffer.writeByte(useSoundStore ? 1 : 0, -1728567900);
				packet.buffer.writeShort(index, 155904366);
				packet.buffer.writeString(label, (byte) 78);
				connection.send(packet, (byte) 73);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.mh(" + ')');
		}
	}

	/**
	 * Takes a buffer from ThreadController and resets it before returning it: no source, capacity
	 * 0 and a new BitBuffer(5000) in place of any earlier one.
	 */
	public static RecyclableBuffer createBuffer(byte ignored) {
		try {
			RecyclableBuffer result = ThreadController.acquire((byte) 45);
			result.source = null;
			result.capacity = 0;
			result.buffer = new BitBuffer(5000);
			return result;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "gq.f(" + ')');
		}
	}

	/** Pinger's form of decodeGuarded (same arguments and byte guard): the source bytes used. */
	int read(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count, byte ignored) {
		return decodeGuarded(src, srcOffset, dst, dstOffset, count, ignored);
	}
}
