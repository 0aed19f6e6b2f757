package unnamed;

import jaggl.OpenGL;

/**
 * A GL buffer object of the fixed-function toolkit (GlRenderer) on target 34962
 * (GL_ARRAY_BUFFER) or 34963 (GL_ELEMENT_ARRAY_BUFFER). Its bytes count in the toolkit's buffer
 * memory (baseSize); a collected buffer's name and size go to the toolkit's delete queue.
 */
abstract class GlBuffer implements BlockStream {
	final GlRenderer renderer;
	final int target;
	final boolean dynamic;
	final int name;
	/** Bytes held. */
	int size;
	/** Bytes per vertex in a vertex buffer, the GL index type (5123: unsigned short) in an index buffer. */
	int format;

	GlBuffer(GlRenderer renderer, int target, int format, boolean dynamic) {
		this.renderer = renderer;
		this.target = target;
		this.format = format;
		this.dynamic = dynamic;
		int[] names = new int[1];
		// Needs the toolkit's context current on this thread, as every GL call here does.
		OpenGL.glGenBuffersARB(1, names, 0);
		this.name = names[0];
	}

	/** Binds the buffer through the toolkit, so its binding cache stays true. */
	abstract void bind();

	/**
	 * Replaces the contents with length bytes of data (null: storage only), as stream data
	 * (35048 GL_STREAM_DRAW) when dynamic, else as static data (35044 GL_STATIC_DRAW).
	 */
	final void upload(byte[] data, int length) {
		// glBufferData acts on the buffer bound to the target, so this one is bound first.
		bind();
		OpenGL.glBufferDataARBub(this.target, length, data, 0, this.dynamic ? 35048 : 35044);
		// Only the difference is counted: a 1000-byte buffer reloaded with 1500 bytes adds 500 to
		// baseSize.
		this.renderer.baseSize += length - this.size;
		this.size = length;
	}

	/** The same from length bytes of native memory at address. */
	final void upload(long address, int length) {
		// Storage of length bytes is made first and the sub-data call fills it, so the size is
		// counted once.
		upload((byte[]) null, length);
		OpenGL.glBufferSubDataARBa(this.target, 0, length, address);
	}

	@Override
	public int getLength() {
		return this.size;
	}

	@Override
	public int getCount() {
		return this.name;
	}

	/**
	 * The interface's three names for one call: new contents of length bytes from data, laid
	 * out by format (stride or index type).
	 */
	@Override
	public void writeSegment(int format, byte[] data, int length) {
		this.format = format;
		upload(data, length);
	}

	@Override
	public void readBlock(int format, byte[] data, int length) {
		writeSegment(format, data, length);
	}

	@Override
	public void writeBlock(int format, byte[] data, int length) {
		writeSegment(format, data, length);
	}

	@Override
	public long getTotal() {
		return this.size;
	}

	/** The pointer and index calls read a buffer object from its start. */
	@Override
	public long getPosition() {
		return 0L;
	}

	@Override
	protected void finalize() throws Throwable {
		// Finalizers run off the render thread, where no GL call may be made; the name and size go
		// to a queue the toolkit deletes from.
		this.renderer.enqueueA(this.name, this.size);
		super.finalize();
	}
}
