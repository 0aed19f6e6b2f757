/*
 * Wraps one GL renderbuffer. The constructors generate a name, bind it and allocate storage at the
 * given size, with or without multisampling, and the attach methods bind it to a framebuffer
 * attachment point. The handle is freed in two ways: the delete methods call
 * glDeleteRenderbuffersEXT directly, while the pool methods and the finalizer pass it to
 * GlFormats.releaseRenderbuffer with its byte size. Every free path checks the handle and zeroes
 * it, so whichever runs first frees it and any later call does nothing.
 */
package unnamed;

import jaggl.OpenGL;

public class RenderbufferAttachment implements TextureRegion, Attachment,
		FramebufferAttachment, DepthBuffer, RenderBuffer {

	/**
	 * Its level field is one factor of the byte size reported to the pool.
	 */
	final PixelFormat  context;
	final int     width;
	final BufferKind   format;
	final int     height;
	final GlFormats                   pool;
	/**
	 * Zero means released; every free path tests it and then clears it.
	 */
	int           handle;

	void finalizeHandle() throws Throwable {
		this.releaseToPool();
		super.finalize();
	}

	void finalizeBuffer() throws Throwable {
		this.releaseToPool();
		super.finalize();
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
	public void attachTo(int attachment) {
		// Attaches to the given point of the currently bound framebuffer; after a release the
		// handle is 0, which GL treats as detaching that point.
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, '赁',
				this.handle);
	}

	@Override
	public void destroySurface() {
		if (this.handle != 0) {
			int[] handles = new int[1];
			handles[0] = this.handle;
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			this.handle = 0;
		}

	}

	// Hands the renderbuffer back to the pool together with its size in bytes.
	void releaseToPool() {
		if (this.handle != 0) {
			// Size is width times height times two per-format factors; for 256 by 256 with factors
			// 4 and 1, the pool is told 262144.
			this.pool.releaseRenderbuffer(this.handle,
					this.width * this.height
							* (this.format.height * -1795616949)
							* (this.context.level * 967108281));
			this.handle = 0;
		}

	}

	@Override
	protected void finalize() throws Throwable {
		this.releaseToPool();
		super.finalize();
	}

	@Override
	public int getSurfaceHeight() {
		return this.height;
	}

	void finalizeRenderbuffer() throws Throwable {
		this.releaseToPool();
		super.finalize();
	}

	@Override
	public void release() {
		if (this.handle != 0) {
			int[] handles = new int[1];
			handles[0] = this.handle;
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			this.handle = 0;
		}

	}

	@Override
	public void disposeSurface() {
		if (this.handle != 0) {
			int[] handles = new int[1];
			handles[0] = this.handle;
			OpenGL.glDeleteRenderbuffersEXT(1, handles, 0);
			this.handle = 0;
		}

	}

	RenderbufferAttachment(GlFormats pool, PixelFormat context, BufferKind format,
			int width, int height) {
		this.context = context;
		this.format = format;
		this.width = width;
		this.height = height;
		this.pool = pool;
		int[] handles = new int[1];
		// Generation and binding come before storage so that glRenderbufferStorageEXT applies to
		// this renderbuffer; the binding stays in place after the constructor returns.
		OpenGL.glGenRenderbuffersEXT(1, handles, 0);
		this.handle = handles[0];
		OpenGL.glBindRenderbufferEXT('赁', this.handle);
		OpenGL.glRenderbufferStorageEXT('赁',
				GlFormats.getInternalFormat(this.context, this.format), width, height);
	}

	@Override
	public int getBufferHeight() {
		return this.height;
	}

	RenderbufferAttachment(GlFormats pool, PixelFormat context, BufferKind format,
			int width, int height, int samples) {
		this.context = context;
		this.format = format;
		this.width = width;
		this.height = height;
		this.pool = pool;
		int[] handles = new int[1];
		OpenGL.glGenRenderbuffersEXT(1, handles, 0);
		this.handle = handles[0];
		OpenGL.glBindRenderbufferEXT('赁', this.handle);
		// Same setup with a sample count; the internal format comes from GlFormats for this
		// context and format pair.
		OpenGL.glRenderbufferStorageMultisampleEXT('赁', samples,
				GlFormats.getInternalFormat(this.context, this.format), width, height);
	}

	/**
	 * Same as releaseToPool, as are recycleToPool, discardToPool and the three finalize-named
	 * helpers.
	 */
	void returnToPool() {
		if (this.handle != 0) {
			this.pool.releaseRenderbuffer(this.handle,
					this.width * this.height
							* (this.format.height * -1795616949)
							* (this.context.level * 967108281));
			this.handle = 0;
		}

	}

	@Override
	public void attachToFramebuffer(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, '赁',
				this.handle);
	}

	void recycleToPool() {
		if (this.handle != 0) {
			this.pool.releaseRenderbuffer(this.handle,
					this.width * this.height
							* (this.format.height * -1795616949)
							* (this.context.level * 967108281));
			this.handle = 0;
		}

	}

	void discardToPool() {
		if (this.handle != 0) {
			this.pool.releaseRenderbuffer(this.handle,
					this.width * this.height
							* (this.format.height * -1795616949)
							* (this.context.level * 967108281));
			this.handle = 0;
		}

	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
	}

	/*
	 * As the colour and depth surface of the GL shader toolkit (GlFormats.createRenderBuffer,
	 * createDepthBuffer): its handle is the renderbuffer's name, and the release deferred to the
	 * device hands it to the toolkit's delete queue, as the finalizer does; releaseHandle is the
	 * immediate delete.
	 */
	@Override
	public long getHandle() {
		return this.handle;
	}

	@Override
	public long getResourceHandle() {
		return this.handle;
	}

	@Override
	public long getSurfaceHandle() {
		return this.handle;
	}

	@Override
	public long getCachedHandle() {
		return this.handle;
	}

	@Override
	public void releaseHandleLater() {
		releaseToPool();
	}

	@Override
	public void freeHandleDeferred() {
		releaseToPool();
	}

	@Override
	public void releaseHandleVirtual() {
		releaseToPool();
	}

	@Override
	public void releaseHandle() {
		release();
	}
}
