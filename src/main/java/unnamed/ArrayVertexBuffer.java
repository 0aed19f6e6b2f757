package unnamed;

import jaclib.memory.Buffer;
import jaclib.memory.heap.NativeHeapBuffer;

/**
 * A vertex array of the fixed-function GL toolkit in client memory: copied into the toolkit's
 * vertex heap from bytes, or kept in the caller's block of native memory. The pointer calls read
 * it at the block's address.
 */
final class ArrayVertexBuffer extends ByteUploader implements VertexBuffer {
	/** Bytes per vertex. */
	int stride;
	/** Bytes held. */
	int length;

	ArrayVertexBuffer(GlRenderer renderer, int stride, byte[] data, int length) {
		// The first length bytes of data are copied into the toolkit's vertex heap.
		super(renderer, data, length);
		this.stride = stride;
		this.length = length;
	}

	ArrayVertexBuffer(GlRenderer renderer, int stride, Buffer data) {
		super(renderer, data);
		this.stride = stride;
		this.length = data.p();
	}

	@Override
	public int getStride() {
		return this.stride;
	}

	@Override
	public int getLength() {
		return this.length;
	}

	/** No buffer object: the name bound is 0, and GL reads client memory. */
	@Override
	public int getCount() {
		return 0;
	}

	/** The interface's three names for one call: new contents of length bytes of vertices stride bytes apart. */
	@Override
	public void writeSegment(int stride, byte[] data, int length) {
		this.stride = stride;
		// The upload happens before length is updated, so length never covers bytes that have not
		// been copied yet.
		upload(data, length);
		this.length = length;
	}

	@Override
	public void readBlock(int stride, byte[] data, int length) {
		// Every entry point replaces the whole contents. None of them copies data out.
		writeSegment(stride, data, length);
	}

	@Override
	public void writeBlock(int stride, byte[] data, int length) {
		writeSegment(stride, data, length);
	}

	@Override
	public long getTotal() {
		// The total in bytes, the same as getLength.
		return this.length;
	}

	/** The block's address, where the pointer calls read the vertices. */
	@Override
	public long getPosition() {
		// Only a block in native heap memory has an address. Any other Buffer fails this cast.
		return ((NativeHeapBuffer) this.buffer).w();
	}
}
