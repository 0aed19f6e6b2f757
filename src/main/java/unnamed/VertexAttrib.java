package unnamed;

/**
 * One vertex attribute in a GL vertex buffer: size components of GL type (5121 unsigned byte,
 * 5126 float) starting offset bytes into each vertex, as setVertexArrays hands them to the
 * pointer calls with the buffer's stride.
 */
final class VertexAttrib {
	final VertexBuffer buffer;
	final int type;
	final int size;
	final int offset;

	/**
	 * Vertex n's attribute starts at offset + n * stride, for example 12 + 2 * 24 = 60.
	 */
	VertexAttrib(VertexBuffer buffer, int type, int size, int offset) {
		this.buffer = buffer;
		this.type = type;
		this.size = size;
		this.offset = offset;
	}
}
