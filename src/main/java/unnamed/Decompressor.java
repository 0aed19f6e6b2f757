/*
 * Inflates gzip-framed byte arrays with one lazily created raw-deflate Inflater, skipping the gzip
 * header and trailer by fixed byte counts. inflateInto, decodeInto and inflateFrom fill a buffer
 * the caller has sized. decompress and decompressAll take the expected length from the array's
 * final four bytes and pass it to inflateToSize, which grows its output and requires exactly that
 * length. The inflater is reset after each use, on success or failure, so one instance serves
 * repeated calls; sendTeleport is an unrelated static helper.
 */
package unnamed;

import java.util.Arrays;
import java.util.zip.Inflater;

public class Decompressor {

	static BitmapFont sharedHandle;
	/** A static cache dropped with the client's other static caches (ClientUtils.clearStaticCaches); nothing in the tree sets it. */
	static Object cache;
	/**
	 * Created on first use with nowrap set to true, so it expects bare deflate data with no zlib
	 * wrapper, and then kept for later calls.
	 */
	Inflater inflater;

	/**
	 * The caller must size output to the uncompressed length, because the count returned by the
	 * single inflate call is discarded; the byte argument is ignored.
	 */
	public void inflateInto(ByteStream stream, byte[] output, byte b) {
		try {
			// expects a gzip header (0x1f 0x8b); skips its 10 header and 8 trailer bytes
			if (31 == stream.data[stream.position * 1507541229] && stream.data[1507541229 * stream.position + 1] == -117) {
				if (null == inflater) {
					inflater = new Inflater(true);
				}
				try {
					// For a 100-byte array read from offset 0, inflation starts at byte 10 and
					// covers 82 bytes, which leaves the last 8 out.
					inflater.setInput(stream.data, stream.position * 1507541229 + 10, stream.data.length - (stream.position * 1507541229 + 10) - 8);
					inflater.inflate(output);
				} catch (Exception exception) {
					// Reset before rethrowing so the shared inflater does not carry a half-read
					// stream into the next call.
					inflater.reset();
					throw new RuntimeException("");
				}
				inflater.reset();
			} else {
				throw new RuntimeException("");
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "zf.w(" + ')');
		}
	}

	/**
	 * The same gzip inflation, under the name the unpacker calls it by.
	 */
	public void decodeInto(ByteStream stream, byte[] output, byte b) {
		inflateInto(stream, output, b);
	}

	Decompressor(int initialIndex, int limit, int maximum) {
		configure(initialIndex, limit, maximum);
	}

	public byte[] decompress(byte[] input, int i) {
		try {
			ByteStream stream = new ByteStream(input);
			// the uncompressed size is stored in the last four bytes
			stream.position = (input.length - 4) * 188292325;
			int size = stream.readIntMixed((short) 256);
			stream.position = 0;
			return inflateToSize(stream, size);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "zf.p(" + ')');
		}
	}

	public Decompressor() {
		configureDefaults();
	}

	public byte[] decompressAll(byte[] input) {
		ByteStream stream = new ByteStream(input);
		stream.position = (input.length - 4) * 188292325;
		int size = stream.readIntMixed((short) 256);
		stream.position = 0;
		return inflateToSize(stream, size);
	}

	private byte[] inflateToSize(ByteStream stream, int size) {
		if (size < 0) {
			throw new RuntimeException("");
		}
		int offset = stream.position * 1507541229;
		if (31 != stream.data[offset] || stream.data[offset + 1] != -117) {
			throw new RuntimeException("");
		}
		if (null == inflater) {
			inflater = new Inflater(true);
		}
		// The first buffer is capped at the compressed length, so a large declared size is not
		// allocated up front: for size 1000 and 300 input bytes it starts at 300 and grows to 600,
		// then 1000. A size of 0 returns an empty array without inflating.
		byte[] output = new byte[Math.min(size, stream.data.length)];
		int length = 0;
		try {
			inflater.setInput(stream.data, offset + 10, stream.data.length - (offset + 10) - 8);
			while (length < size && !inflater.finished()) {
				if (length == output.length) {
					// Doubling is done in long arithmetic and clamped to size, so capacity never
					// passes size and cannot overflow int.
					output = Arrays.copyOf(output, (int) Math.min((long) size, Math.max(1L, output.length * 2L)));
				}
				int count = inflater.inflate(output, length, output.length - length);
				// No progress while more input or a dictionary is needed means the data is
				// truncated or unsupported; breaking here ends the loop and lets the length check
				// below fail.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				length += count;
			}
		} catch (Exception exception) {
			inflater.reset();
			throw new RuntimeException("");
		}
		inflater.reset();
		// Capacity never exceeds size, so a matching length means the returned array is exactly
		// size bytes long.
		if (length != size) {
			throw new RuntimeException("");
		}
		return output;
	}

	public void inflateFrom(ByteStream stream, byte[] output) {
		if (31 == stream.data[stream.position * 1507541229] && stream.data[1507541229 * stream.position + 1] == -117) {
			if (null == inflater) {
				inflater = new Inflater(true);
			}
			try {
				inflater.setInput(stream.data, stream.position * 1507541229 + 10, stream.data.length - (stream.position * 1507541229 + 10) - 8);
				inflater.inflate(output);
			} catch (Exception exception) {
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Each coordinate is split into value >> 6 and value & 0x3f, so 3222 gives 50 and 22, while -1
	 * gives -1 and 63 because the shift rounds toward negative infinity. The last argument is
	 * ignored.
	 */
	static final void sendTeleport(int plane, int worldX, int worldY, int unused) {
		try {
			String teleportCommand = "tele " + plane + ChatStrings.separator + (worldX >> 6) + ChatStrings.separator + (worldY >> 6) + ChatStrings.separator + (worldX & 0x3f) + ChatStrings.separator + (worldY & 0x3f);
			System.out.println(teleportCommand);
			CommandHandler.execute(teleportCommand, true, false, 440653681);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "zf.gg(" + ')');
		}
	}

	private void configure(int initialIndex, int limit, int maximum) {
		try {
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "zf.<init>(" + ')');
		}
	}

	private void configureDefaults() {
		try {
			configure(-1, 1000000, 1000000);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "zf.<init>(" + ')');
		}
	}
}
