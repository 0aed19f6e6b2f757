package unnamed;

import jaggl.OpenGL;

/**
 * The GL shader toolkit's offscreen target (GlFormats.getBaseSurface, getTopSurface,
 * getOverlaySurface) over one framebuffer object: GlRenderer's FrameBuffer for the toolkit's
 * attachments (FramebufferAttachment: its renderbuffers and texture levels), reporting binds and
 * resizes to the toolkit as D3dOffscreenTarget does. Bits 0-3 of attachedMask and dirtyMask are
 * colour slots 0-3, DEPTH_FLAG the depth attachment; all share one size. An attachment changed
 * while another target is current is attached when this one is next bound.
 */
final class GlOffscreenTarget extends BaseRenderTarget {
	final GlFormats renderer;
	/** Zero once released, so the name is queued for deletion at most once. */
	int framebufferId;
	final FramebufferAttachment[] colorAttachments = new FramebufferAttachment[4];
	FramebufferAttachment depthAttachment;
	int attachedMask;
	int dirtyMask;
	int width;
	int height;
	static final int DEPTH_FLAG = 16;

	GlOffscreenTarget(GlFormats renderer) {
		super(renderer);
		this.renderer = renderer;
		int[] names = new int[1];
		OpenGL.glGenFramebuffersEXT(1, names, 0);
		this.framebufferId = names[0];
	}

	final boolean isCurrent() {
		return this == this.renderer.getCurrentTarget(245864981);
	}

	/**
	 * Records an attachment under bit: the first one gives the target its size, any other must
	 * match it; with none left the size is cleared, so the next attachment defines it.
	 */
	final void record(int bit, int width, int height, boolean present) {
		if (present) {
			// True when some other slot is attached, so the new size must match; when only this
			// slot, or none, was attached, its size becomes the target's.
			if ((this.attachedMask | bit) != bit) {
				if (this.width != width || this.height != height)
					throw new RuntimeException();
			} else {
				this.width = width;
				this.height = height;
				notifyOwner();
			}
			this.attachedMask |= bit;
		} else {
			this.attachedMask &= ~bit;
			if (this.attachedMask == 0) {
				this.width = 0;
				this.height = 0;
			}
		}
	}

	final void setColor(int index, TextureRegion region) {
		// record runs before the slot is replaced, so a size mismatch throws and leaves the target
		// as it was.
		record(1 << index, region == null ? 0 : region.getWidth(), region == null ? 0 : region.getHeight(), region != null);
		this.colorAttachments[index] = (FramebufferAttachment) region;
		// GL attach calls act on the bound framebuffer, so a change made while another target is
		// current waits in dirtyMask until bind or copyTo.
		if (isCurrent())
			attachColor(index);
		else
			this.dirtyMask |= 1 << index;
	}

	final void setDepth(Attachment attachment) {
		record(DEPTH_FLAG, attachment == null ? 0 : attachment.getWidth(), attachment == null ? 0 : attachment.getHeight(),
				attachment != null);
		this.depthAttachment = (FramebufferAttachment) attachment;
		if (isCurrent())
			attachDepth();
		else
			this.dirtyMask |= DEPTH_FLAG;
	}

	/** Needs this framebuffer bound; an empty slot is detached by attaching renderbuffer 0. */
	final void attachColor(int index) {
		FramebufferAttachment attachment = this.colorAttachments[index];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			attachment.attachTo(36064 + index);
	}

	final void attachDepth() {
		if (this.depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			this.depthAttachment.attachTo(36096);
	}

	/** Binds the framebuffer, attaches what changed while it was not bound, then tells the toolkit. */
	final boolean bind() {
		OpenGL.glBindFramebufferEXT(36160, this.framebufferId);
		// Attaches only after binding, since the attach calls change whichever framebuffer is
		// bound.
		for (int i = 0; i < 4; i++) {
			if ((this.dirtyMask & 1 << i) != 0)
				attachColor(i);
		}
		if ((this.dirtyMask & DEPTH_FLAG) != 0)
			attachDepth();
		this.dirtyMask = 0;
		return super.onBind();
	}

	/** Rebinds the canvas's framebuffer; the attachments stay on this object. */
	final boolean unbind() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	/**
	 * Blits the block at (srcX, srcY) of this target to (dstX, dstY) of the current one, its
	 * colour and/or its depth, rows flipped against each one's height (GL counts from the bottom).
	 */
	final void copyTo(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			Object current = this.renderer.getCurrentTarget(245864981);
			// A current target that is not offscreen stands for the default framebuffer, name 0.
			int currentId = current instanceof GlOffscreenTarget ? ((GlOffscreenTarget) current).framebufferId : 0;
			// The blit reads this framebuffer's attachments, so pending ones are attached under a
			// brief bind, then the current framebuffer is bound again.
			if (this.dirtyMask != 0) {
				OpenGL.glBindFramebufferEXT(36160, this.framebufferId);
				for (int i = 0; i < 4; i++) {
					if ((this.dirtyMask & 1 << i) != 0)
						attachColor(i);
				}
				if ((this.dirtyMask & DEPTH_FLAG) != 0)
					attachDepth();
				this.dirtyMask = 0;
				OpenGL.glBindFramebufferEXT(36160, currentId);
			}
			int targetHeight = this.renderer.getCurrentTarget(245864981).getTotal();
			// 256 and 16384 are GL_DEPTH_BUFFER_BIT and GL_COLOR_BUFFER_BIT; the 9728 below is
			// GL_NEAREST, the only filter GL accepts when depth is blitted.
			int mask = (copyDepth ? 256 : 0) | (copyColor ? 16384 : 0);
			// Only the read binding (36008, GL_READ_FRAMEBUFFER_EXT) moves to this framebuffer;
			// the draw binding stays on the current target.
			OpenGL.glBindFramebufferEXT(36008, this.framebufferId);
			// With this.height 100, srcY 10 and height 20, rows 70 to 90 are read.
			OpenGL.glBlitFramebufferEXT(srcX, this.height - srcY - height, srcX + width, this.height - srcY, dstX,
					targetHeight - dstY - height, dstX + width, targetHeight - dstY, mask, 9728);
			// Restores the read binding so later reads see the current target again.
			OpenGL.glBindFramebufferEXT(36008, currentId);
		}
	}

	/** The status of the bound framebuffer, which is this one while it is current: complete (36053). */
	final boolean isComplete() {
		return OpenGL.glCheckFramebufferStatusEXT(36160) == 36053;
	}

	/** Hands the framebuffer's name to the toolkit's delete queue. */
	final void releaseFramebuffer() {
		if (this.framebufferId != 0) {
			this.renderer.deleteFramebuffer(this.framebufferId);
			this.framebufferId = 0;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		releaseFramebuffer();
		super.finalize();
	}

	@Override
	public void setTile(int index, TextureRegion region) {
		setColor(index, region);
	}

	@Override
	public void setTileAt(int index, TextureRegion region) {
		setColor(index, region);
	}

	@Override
	public void setObjectAt(int index, TextureRegion region) {
		setColor(index, region);
	}

	@Override
	public void setDecor(int index, TextureRegion region) {
		setColor(index, region);
	}

	@Override
	public void addObject(Attachment attachment) {
		setDepth(attachment);
	}

	@Override
	public void addLocation(Attachment attachment) {
		setDepth(attachment);
	}

	@Override
	public void removeObject(Attachment attachment) {
		setDepth(attachment);
	}

	@Override
	public void drawTile(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		copyTo(srcX, srcY, width, height, dstX, dstY, copyColor, copyDepth);
	}

	@Override
	public void drawOverlay(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		copyTo(srcX, srcY, width, height, dstX, dstY, copyColor, copyDepth);
	}

	@Override
	public boolean isReady2() {
		return isComplete();
	}

	@Override
	public boolean isBusy() {
		return isComplete();
	}

	@Override
	boolean onBind() {
		return bind();
	}

	@Override
	boolean onBindAlt() {
		return bind();
	}

	@Override
	boolean onBindSecond() {
		return bind();
	}

	@Override
	boolean onUnbind() {
		return unbind();
	}

	@Override
	boolean onUnbindAlt() {
		return unbind();
	}

	@Override
	boolean onUnbindSecond() {
		return unbind();
	}

	@Override
	public int getPriority() {
		// Width and height read 0 while nothing is attached, since record clears them when the
		// last attachment goes.
		return this.width;
	}

	@Override
	public int getCount() {
		return this.width;
	}

	@Override
	public int getTotal() {
		return this.height;
	}

	@Override
	public int getOffset() {
		return this.height;
	}

	@Override
	public void release() {
		releaseFramebuffer();
	}

	@Override
	public void releaseSurface() {
		releaseFramebuffer();
	}
}
