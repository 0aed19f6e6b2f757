package unnamed;

/**
 * Base of the Direct3D textures. It holds the texture's native handle, set by the subclass that
 * creates it, and gives the handle to the render system's release queue when the texture is
 * collected, so the release runs on the render thread.
 */
public abstract class D3DBaseTexture {
	final Direct3DRenderSystem renderSystem;
	final PixelFormat format;
	final BufferKind kind;
	/**
	 * True when the texture was created dynamic (usage 1024, no mipmap generation).
	 */
	final boolean dynamic;
	final int texels;
	/**
	 * A handle of 0 means no native texture. The subclass that creates one sets it.
	 */
	long handle;

	D3DBaseTexture(Direct3DRenderSystem renderSystem, PixelFormat format, BufferKind kind, boolean dynamic, int texels) {
		this.renderSystem = renderSystem;
		this.format = format;
		this.kind = kind;
		this.dynamic = dynamic;
		this.texels = texels;
	}

	long getHandle() {
		return handle;
	}

	/** The native handle, as Texture2D names it. */
	long getNativeHandle() {
		return getHandle();
	}

	/**
	 * Binds the texture on the toolkit's active stage for the lock or observer holder; the
	 * texture keeps no record of the holder, so adding, removing or replacing one all come to
	 * the same.
	 */
	void addLock(Node holder) {
		// This must be a LockHandler subclass, or the cast throws. The holder is ignored.
		renderSystem.bindTexture((LockHandler) this);
	}

	void attachNode(Node holder) {
		addLock(holder);
	}

	/** Takes the texture off the active stage when it is the one set there. */
	void stop() {
		// Only the active stage is checked, so a binding on another stage stays.
		if (renderSystem.stageTextures[renderSystem.activeTextureUnit] == this) {
			renderSystem.unbindTexture();
		}
	}

	void flush() {
		stop();
	}

	@Override
	protected void finalize() throws Throwable {
		// The finalizer thread does not touch the device; the handle is queued. Zeroing it keeps a
		// second finalize from queuing it twice.
		if (handle != 0L) {
			renderSystem.queueRelease(handle);
			handle = 0L;
		}
		super.finalize();
	}
}
