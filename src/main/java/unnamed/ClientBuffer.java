package unnamed;

import jaclib.memory.heap.NativeHeapBuffer;

/**
 * An index array of the fixed-function GL toolkit in client memory (the toolkit's vertex heap),
 * where GL has no buffer objects or the data changes too often for one: indices of a GL type
 * (5123: unsigned short), read from the block's address.
 */
final class ClientBuffer extends ByteUploader implements BlockStream {
	/** The GL index type. */
	int type;
	/** Bytes held. */
	int length;

	ClientBuffer(GlRenderer renderer, int type, byte[] data, int length) {
		super(renderer, data, length);
		this.type = type;
		this.length = length;
	}

	@Override
	public int getLength() {
		return this.length;
	}

	/** No buffer object: the name bound is 0, and GL reads client memory. */
	@Override
	public int getCount() {
		// With buffer 0 bound, glDrawElements takes the getPosition value as a client-memory
		// address.
		return 0;
	}

	/** The interface's three names for one call: new contents of length bytes of indices of the type. */
	@Override
	public void writeSegment(int type, byte[] data, int length) {
		this.type = type;
		upload(data, length);
		this.length = length;
	}

	@Override
	public void readBlock(int type, byte[] data, int length) {
		// Reads and writes both replace the whole contents; there is no partial update.
		writeSegment(type, data, length);
	}

	@Override
	public void writeBlock(int type, byte[] data, int length) {
		writeSegment(type, data, length);
	}

	@Override
	public long getTotal() {
		return this.length;
	}

	/** The block's address, where glDrawElements reads the indices. */
	@Override
	public long getPosition() {
		// Throws ClassCastException if the buffer is not a NativeHeapBuffer.
		return ((NativeHeapBuffer) this.buffer).w();
	}
}
