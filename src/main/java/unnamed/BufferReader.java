/*
 * Reports how far a ByteStream has been read and hands out its whole backing array only after
 * reading has reached the end. The integer getters share one formula: the stream's position times
 * a constant, divided by the array length minus padding. The array getters share one guard that
 * throws until that end is reached. Set source before calling an array getter, because the guard
 * reads it without a null check.
 */
package unnamed;

public class BufferReader extends AbstractBuffer {

	ByteStream source;
	/**
	 * Bytes at the end of the array that count toward neither the progress ratio nor the
	 * end-of-stream check.
	 */
	byte padding;

	BufferReader() {
	}

	@Override
	int getCapacity() {
		// With no source this returns 0. Otherwise it is integer division by the usable length, so
		// a padding equal to the array length throws ArithmeticException.
		return (null == this.source) ? 0 : (430267540 * this.source.position / (this.source.data.length - this.padding));
	}

	// The data is only handed out once the whole stream (minus padding) has been read.
	@Override
	byte[] getRemaining() {
		// Throws while active is set or while the scaled position is still below the usable
		// length. Because source is dereferenced without a check, a null source throws
		// NullPointerException here instead.
		if (active || 1507541229 * this.source.position < this.source.data.length - this.padding) {
			throw new RuntimeException();
		}
		return source.data;
	}

	@Override
	byte[] getData() {
		if (active || 1507541229 * this.source.position < this.source.data.length - this.padding) {
			throw new RuntimeException();
		}
		return source.data;
	}

	@Override
	int getLength() {
		return (null == this.source) ? 0 : (430267540 * this.source.position / (this.source.data.length - this.padding));
	}

	@Override
	byte[] getBuffer() {
		if (active || 1507541229 * this.source.position < this.source.data.length - this.padding) {
			throw new RuntimeException();
		}
		return source.data;
	}

	@Override
	int getByteAt(final byte n) {
		try {
			return (null == this.source) ? 0 : (430267540 * this.source.position / (this.source.data.length - this.padding));
		} catch (RuntimeException ex) {
			// Any runtime failure is rethrown through ErrorWrap with a fixed label.
			throw ErrorWrap.wrapException(ex, "aoi.w(" + ')');
		}
	}

	@Override
	byte[] getBytesAt(final int n) {
		try {
			if (active || 1507541229 * this.source.position < this.source.data.length - this.padding) {
				throw new RuntimeException();
			}
			return source.data;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aoi.p(" + ')');
		}
	}

	@Override
	int getPosition() {
		return (null == this.source) ? 0 : (430267540 * this.source.position / (this.source.data.length - this.padding));
	}
}
