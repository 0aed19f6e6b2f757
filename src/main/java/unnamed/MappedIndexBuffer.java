package unnamed;

/**
 * An index array of the fixed-function GL toolkit in a GL buffer object
 * (GL_ELEMENT_ARRAY_BUFFER), of indices of a GL type (5123: unsigned short).
 */
final class MappedIndexBuffer extends GlBuffer {
	MappedIndexBuffer(GlRenderer renderer, int type, byte[] data, int length, boolean dynamic) {
		// 34963 is GL_ELEMENT_ARRAY_BUFFER. The data is uploaded in the constructor, so the buffer
		// is filled as soon as it exists.
		super(renderer, 34963, type, dynamic);
		upload(data, length);
	}

	@Override
	void bind() {
		this.renderer.bindIndexBuffer(this);
	}
}
