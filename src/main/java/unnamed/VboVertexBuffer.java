package unnamed;

import jaclib.memory.Buffer;
import jaclib.memory.heap.NativeHeapBuffer;

/**
 * A vertex array of the fixed-function GL toolkit in a GL buffer object (GL_ARRAY_BUFFER), filled
 * from bytes or from a block of native memory, which the caller may free afterwards.
 */
final class VboVertexBuffer extends GlBuffer implements VertexBuffer {
	VboVertexBuffer(GlRenderer renderer, int stride, byte[] data, int length, boolean dynamic) {
		// 34962 is GL_ARRAY_BUFFER, the target for vertex arrays.
		super(renderer, 34962, stride, dynamic);
		upload(data, length);
	}

	VboVertexBuffer(GlRenderer renderer, int stride, Buffer data, int length, boolean dynamic) {
		super(renderer, 34962, stride, dynamic);
		// Only a NativeHeapBuffer is accepted; any other Buffer throws ClassCastException.
		upload(((NativeHeapBuffer) data).w(), length);
	}

	@Override
	void bind() {
		this.renderer.bindVertexBuffer(this);
	}

	@Override
	public int getStride() {
		// The stride is kept in the inherited format field.
		return this.format;
	}
}
