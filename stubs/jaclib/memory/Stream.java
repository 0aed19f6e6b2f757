/*
 * Stand-in for jaclib.memory.Stream, the native library's byte writer over a Buffer. Writes are
 * gathered in a small Java array and reach the buffer when the stream seeks away or o() flushes.
 */
package jaclib.memory;

import java.nio.ByteOrder;

public class Stream {
	private final Buffer buffer;
	private final byte[] pending = new byte[4096];
	private int pendingStart;
	private int pendingCount;

	public Stream(Buffer buffer) {
		this.buffer = buffer;
	}

	/** True where the machine stores multi-byte values most significant byte first. */
	public static boolean z() {
		return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
	}

	public static int floatToRawIntBits(float value) {
		return Float.floatToRawIntBits(value);
	}

	/** Moves the write position to offset. */
	public void f(int offset) {
		o();
		pendingStart = offset;
	}

	/** Writes one byte at the position and advances it. */
	public void q(byte value) {
		if (pendingCount == pending.length) {
			o();
		}
		pending[pendingCount++] = value;
	}

	public void q(int value) {
		q((byte) value);
	}

	/** Hands the gathered bytes to the buffer. */
	public void o() {
		if (pendingCount > 0) {
			buffer.f(pending, 0, pendingStart, pendingCount);
			pendingStart += pendingCount;
			pendingCount = 0;
		}
	}
}
