/*
 * Uses a byte array as a circular buffer. Writes copy two bytes at a time at writePos, wrap
 * writePos to the array length, and change length by a fixed constant per pair; getRemaining reads
 * length back through its own factor. The constructor sizes data from bufferSize and a separate
 * tempData from capacityBits / 8, and keeps the owning AudioEngine and SoundMixer. The class also
 * has two static script operations and decodePercentEncoded, a URL-style string decoder.
 */
package unnamed;

public class RingBuffer {
	byte[] data;
	int readPos;
	final int capacityBits;
	final int maxSize;
	SoundMixer owner;
	byte[] tempData;
	int writePos;
	int length;
	final float sampleRate;
	int mark;
	final AudioEngine engine;
	public static AbstractNetworkChannel fontCache;
	public static short[] glyphWidths;

	int getRemaining(int dummy) {
		try {
			return 302420583 * this.length;
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qq.w(" + ')');
		}
	}

	RingBuffer(AudioEngine engine, SoundMixer owner, int bufferSize, float sampleRate,
			int capacityBits, int maxSize, boolean firstFlag, boolean secondFlag) {
		try {
			this.engine = engine;
			this.owner = owner;
			this.data = new byte[bufferSize];
			// Integer division: a capacityBits of 12 gives a 1-byte tempData, and any value below
			// 8 gives an empty one.
			this.tempData = new byte[capacityBits / 8];
			this.length = 25717079 * this.data.length;
			this.sampleRate = sampleRate;
			this.capacityBits = 1265168739 * capacityBits;
			this.maxSize = -1884680675 * maxSize;
			this.writePos = 0;
			this.readPos = 0;
			this.mark = 0;
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qq.<init>(" + ')');
		}
	}

	/**
	 * Copies source[start, start + length) in pairs, so length is expected to be even, because
	 * each step reads both source[i] and source[i + 1].
	 */
	void copyBytes(byte[] source, int start, int length) {
		// copies byte pairs and wraps the write position around the buffer
		for (int i = start; i < start + length; i += 2) {
			this.data[39978751 * this.writePos] = source[i];
			this.data[39978751 * this.writePos + 1] = source[i + 1];
			this.writePos -= 1797656066;
			this.writePos = 39978751 * this.writePos % this.data.length
					* 1248655615;
			this.length -= 51434158;
		}
	}

	/**
	 * Same pairwise copy as copyBytes, with failures rethrown wrapped with a method tag.
	 */
	void writeBytesChecked(byte[] data, int start, int length, byte dummy) {
		try {
			int i = start;
			while (i < start + length) {
				this.data[39978751 * this.writePos] = data[i];
				this.data[39978751 * this.writePos + 1] = data[i + 1];
				i += 2;
				this.writePos -= 1797656066;
				this.writePos = 39978751 * this.writePos % this.data.length
						* 1248655615;
				this.length -= 51434158;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "qq.p(" + ')');
		}
	}

	static final void runScriptMove(ScriptState script, int dummy) {
		try {
			// Uses readyList when running and pendingList otherwise, and forwards that list's slot
			// and index with the script to ClientOps.applyAction.
			WidgetSlot slot = script.running ? script.readyList : script.pendingList;
			ClientOps.applyAction(slot.slot, slot.index, script, -813796520);
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qq.md(" + ')');
		}
	}

	static final void pushInt(ScriptState widget, int dummy) {
		try {
			// Pushes the int that BlockStore.cacheInstance.writeDirty returns onto the script's
			// int stack.
			widget.intStack[(widget.stackPointer -= 795909107) * 291343045
					- 1] = BlockStore.cacheInstance.writeDirty(-1051836709);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "qq.wj(" + ')');
		}
	}

	// decodes %XX escapes and '+' as a space
	public static String decodePercentEncoded(String str, byte dummy) {
		try {
			StringBuilder sb = new StringBuilder();
			int len = str.length();
			for (int i = 0; i < len; i++) {
				char current = str.charAt(i);
				// A '%' is decoded only when at least two more characters follow it; otherwise it
				// falls through and is copied like any other character.
				if (current == '%' && len > 2 + i) {
					char next1 = str.charAt(i + 1);
					int hi = 0;
					int lo;
					if (next1 >= '0' && next1 <= '9') {
						lo = next1 - 48;
					} else if (next1 >= 'a' && next1 <= 'f') {
						lo = next1 + 10 - 97;
					} else if (next1 >= 'A' && next1 <= 'F') {
						lo = next1 + 10 - 65;
					} else {
						// A non-hex first digit emits a lone '%' and moves on, so the characters
						// after it are handled normally, hex or not.
						sb.append('%');
						continue;
					}
					// Example: "%4A" gives 4 * 16 = 64 here and 64 + 10 = 74 after the second
					// digit.
					hi = 16 * lo;
					char next2 = str.charAt(i + 2);
					int candidate;
					if (next2 >= '0' && next2 <= '9') {
						candidate = hi + (next2 - 48);
					} else if (next2 >= 'a' && next2 <= 'f') {
						candidate = hi + (next2 + 10 - 97);
					} else if (next2 >= 'A' && next2 <= 'F') {
						candidate = hi + (next2 + 10 - 65);
					} else {
						sb.append('%');
						continue;
					}
					// A zero byte, or one that isValidChar rejects, produces no output, but its
					// two hex digits are still skipped.
					if (0 != candidate
							&& UrlDownloader.isValidChar((byte) candidate,
									1832327363)) {
						// The byte goes through CharCodec.decodeCp1252Char rather than a plain
						// cast to char.
						sb.append(CharCodec.decodeCp1252Char((byte) candidate,
								(byte) -64));
					}
					// Skips the two hex digits; the loop's own increment passes over the '%'.
					i += 2;
				} else if (current == '+') {
					sb.append(' ');
				} else {
					sb.append(current);
				}
			}
			return sb.toString();
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qq.p(" + ')');
		}
	}
}
