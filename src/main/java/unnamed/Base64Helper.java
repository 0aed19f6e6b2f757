/*
 * Encodes a byte range as Base64 text with '=' padding, and holds small script helpers that take
 * an int from a ScriptState's intStack and pass it to interface, settings and network code. Every
 * method catches RuntimeException and rethrows it through ErrorWrap.wrapException with a short
 * method tag.
 */
package unnamed;

import java.util.Map;

public class Base64Helper {

	public static Map cacheMap;

	final int heightKey;

	final byte[] payload;

	final int widthKey;

	final int packedX;

	/**
	 * Keeps the three coordinates in scaled form and holds the given pixel array by reference; the
	 * fourth argument is not stored.
	 */
	Base64Helper(int x, int z, int plane, int ignored, byte[] iconPixels) {
		try {
			packedX = x * -50248519;
			widthKey = z * -635433629;
			heightKey = plane * 74615473;
			payload = iconPixels;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mg.<init>(" + ')');
		}
	}

	static final void popStackInt(ScriptState scriptState, int ignored) {
		try {
			int value = scriptState.intStack[291343045 * (scriptState.stackPointer -= -795909107)];
			HuffmanCodec.sendInterfaceUpdate(scriptState.buffer == SoundEffect.soundStore, value, -1375904209);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mg.zg(" + ')');
		}
	}

	static final void resetClientState(ScriptState scriptState, int ignored) {
		try {
			// The value from intStack becomes the interfaceOption setting before all interfaces
			// close, a packet goes out and clientInfoSent is cleared.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.interfaceOption, scriptState.intStack[291343045 * (scriptState.stackPointer -= -795909107)], (byte) 0);
			client.interfaceHandler.closeAll((byte) 88);
			TargetCalculator.sendPacket(1910230878);
			client.clientInfoSent = false;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mg.ami(" + ')');
		}
	}

	/**
	 * Walks the range in steps of three bytes, writing four alphabet characters per full group; a
	 * final one or two bytes are padded with "==" or "=". Zero length gives an empty string.
	 */
	static String encodeBase64(byte[] inputBytes, int offset, int length, int ignored) {
		try {
			StringBuilder builder = new StringBuilder();
			for (int current = offset; current < offset + length; current += 3) {
				int byte1 = inputBytes[current] & 255;
				builder.append(Base64Alphabet.chars[byte1 >>> 2]);
				if (current < offset + length - 1) {
					int byte2 = inputBytes[1 + current] & 255;
					builder.append(Base64Alphabet.chars[(byte1 & 3) << 4 | byte2 >>> 4]);
					if (current < offset + length - 2) {
						int byte3 = inputBytes[2 + current] & 255;
						builder.append(Base64Alphabet.chars[(byte2 & 15) << 2 | byte3 >>> 6]).append(Base64Alphabet.chars[byte3 & 63]);
					} else {
						builder.append(Base64Alphabet.chars[(byte2 & 15) << 2]).append('=');
					}
				} else {
					// One trailing byte, e.g. 77, gives indices 77>>>2 = 19 and (77&3)<<4 = 16,
					// then two pads.
					builder.append(Base64Alphabet.chars[(byte1 & 3) << 4]).append('=').append('=');
				}
			}
			return builder.toString();
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mg.f(" + ')');
		}
	}

	public static PriorityLevel[] getDefaultSlots(int ignored) {
		try {
			// A new array on each call, so a caller may change it without affecting others.
			return new PriorityLevel[] { PriorityLevel.HIGH, PriorityLevel.NONE, PriorityLevel.LOW };
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "mg.p(" + ')');
		}
	}
}
