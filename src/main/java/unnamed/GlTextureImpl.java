package unnamed;

import jaggl.OpenGL;

/**
 * A renderbuffer of the fixed-function GL toolkit (GlRenderer): colour or depth storage that its
 * FrameBuffer attaches, multisampled when made with a sample count. Its bytes count in the
 * toolkit's renderbufferBytes; a collected one's name and size go to the toolkit's delete queue.
 */
final class GlTextureImpl implements Renderbuffer, Attachment {
	final GlRenderer renderer;
	final PixelFormat format;
	final BufferKind kind;
	final int width;
	final int height;
	int handle;

	GlTextureImpl(GlRenderer renderer, PixelFormat format, BufferKind kind, int width, int height) {
		// A sample count of 0 gives plain, single-sampled storage.
		this(renderer, format, kind, width, height, 0);
	}

	GlTextureImpl(GlRenderer renderer, PixelFormat format, BufferKind kind, int width, int height, int samples) {
		this.renderer = renderer;
		this.format = format;
		this.kind = kind;
		this.width = width;
		this.height = height;
		int[] handles = new int[1];
		OpenGL.glGenRenderbuffersEXT(1, handles, 0);
		this.handle = handles[0];
		// 36161 is GL_RENDERBUFFER; the new renderbuffer is left bound.
		OpenGL.glBindRenderbufferEXT(36161, this.handle);
		if (samples > 0) {
			OpenGL.glRenderbufferStorageMultisampleEXT(36161, samples, GlRenderer.internalFormatFor(format, kind), width, height);
		} else {
			OpenGL.glRenderbufferStorageEXT(36161, GlRenderer.internalFormatFor(format, kind), width, height);
		}
		// The same byteSize is taken off on release or queued on collection, so the size fields
		// must not change.
		this.renderer.renderbufferBytes += byteSize();
	}

	int byteSize() {
		// Width times height times one per-texel factor each from kind and format.
		return this.width * this.height * (this.kind.height * -1795616949) * (this.format.level * 967108281);
	}

	/** Attaches the storage at the attachment point of the bound framebuffer (36160). */
	@Override
	public void attach(int attachment) {
		// 36160 is GL_FRAMEBUFFER; the caller must bind the target framebuffer first.
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, this.handle);
	}

	@Override
	public void attachAt(int attachment) {
		attach(attachment);
	}

	@Override
	public void bindTo(int attachment) {
		attach(attachment);
	}

	/** Deletes the renderbuffer now; a second call does nothing. */
	@Override
	public void release() {
		if (this.handle != 0) {
			int[] handles = new int[] { this.handle };
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			this.renderer.renderbufferBytes -= byteSize();
			// Zero marks the renderbuffer released, so later release and finalize calls skip it.
			this.handle = 0;
		}
	}

	@Override
	public void disposeSurface() {
		release();
	}

	@Override
	public void destroySurface() {
		release();
	}

	/** The interfaces' other names for release. */
	@Override
	public void prepare() {
		release();
	}

	@Override
	public void finish() {
		release();
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
	}

	@Override
	public int getSurfaceHeight() {
		return this.height;
	}

	@Override
	public int getBufferHeight() {
		return this.height;
	}

	@Override
	public int getSizeX() {
		return this.width;
	}

	@Override
	public int getSizeY() {
		return this.height;
	}

	@Override
	public int getRowCount() {
		return this.height;
	}

	@Override
	protected void finalize() throws Throwable {
		// Finalizers run on the collector's thread, which need not hold the GL context, so the
		// name and size go to the renderer's queue instead.
		if (this.handle != 0) {
			this.renderer.queueRenderbuffer(this.handle, byteSize());
			this.handle = 0;
		}
		super.finalize();
	}
}
