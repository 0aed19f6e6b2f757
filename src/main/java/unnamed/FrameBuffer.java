/*
 * Manages one GL framebuffer with up to four color renderbuffers and one depth renderbuffer.
 * Attach calls record the renderbuffer and enforce one shared size that every attachment must
 * match. If this framebuffer is the renderer's current target, the change is applied at once;
 * otherwise it is marked in dirtyMask. The bind callbacks bind the framebuffer, flush the marked
 * attachments and reapply the renderer defaults. The blit methods copy a rectangle from here into
 * the current target with y flipped. Releasing passes the id to the renderer's enqueueB and zeroes
 * it.
 */
package unnamed;

import jaggl.OpenGL;

public class FrameBuffer extends TileRenderer {

	/**
	 * Zero after release; both release methods test it, so the id is handed over only once.
	 */
	int framebufferId;

	Renderbuffer depthAttachment;

	/**
	 * Bits 0 to 3 mark occupied color slots and DEPTH_FLAG marks the depth slot. When the mask
	 * drops to zero, the size is reset to 0x0.
	 */
	int attachedMask;

	/**
	 * Records slots changed while another target was current. It uses the same bit layout as
	 * attachedMask and is cleared on each bind.
	 */
	int dirtyMask;

	final Renderbuffer[] colorAttachments;

	/**
	 * Shared size of all attachments, taken from whichever attachment may set it first.
	 */
	int width;

	int height;

	final GlRenderer context;

	/**
	 * Bit 4 sits just above the four color-slot bits, so color and depth can share one mask.
	 */
	static final int DEPTH_FLAG = 16;

	/**
	 * Does nothing when both flags are false. Example: with height 480, a target height of 600,
	 * srcY 10 and srcHeight 100, the source rows span 370 to 470; with dstY 20, the destination
	 * rows span 480 to 580.
	 */
	@Override
	public void drawTile(int srcX, int srcY, int srcWidth, int srcHeight,
			int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int bufferHeight = height;
			int viewport = context.getCurrentTarget(245864981).getTotal();
			// 256 = depth buffer bit, 16384 = color buffer bit
			int mask = 0;
			if (copyDepth) {
				mask |= 256;
			}
			if (copyColor) {
				mask |= 16384;
			}
			// y coordinates are flipped because GL's origin is bottom-left
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, bufferHeight - srcY - srcHeight,
					srcX + srcWidth, bufferHeight - srcY, dstX, viewport - dstY
							- srcHeight, dstX + srcWidth, viewport - dstY,
					mask, 9728);
			// Restores binding 0 on the same target, so the temporary binding does not outlive the
			// copy.
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Sets the depth slot, or clears it on null. The expression attachedMask | DEPTH_FLAG equals
	 * DEPTH_FLAG only when no color slot is used, so the first attachment, or one that only
	 * replaces the depth slot, sets the size. Any later attachment must match that size, or a
	 * RuntimeException is thrown. An argument that is not a Renderbuffer fails at the cast.
	 */
	@Override
	public void addObject(Attachment attachment) {
		Renderbuffer renderbuffer = (Renderbuffer) attachment;
		if (attachment != null) {
			if ((attachedMask | DEPTH_FLAG) != DEPTH_FLAG) {
				if (width != renderbuffer.getWidth()
						|| height != renderbuffer.getHeight())
					throw new RuntimeException();
			} else {
				height = renderbuffer.getHeight();
				width = renderbuffer.getWidth();
				// Only the bound framebuffer needs its viewport redone as soon as the size
				// changes.
				if (this == context.getCurrentTarget(245864981))
					context.applyViewport();
			}
			attachedMask |= DEPTH_FLAG;
			depthAttachment = renderbuffer;
		} else {
			attachedMask &= ~DEPTH_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		// When bound, the attachment goes to GL now; otherwise it waits in dirtyMask for the next
		// bind.
		if (this == context.getCurrentTarget(245864981))
			attachDepth();
		else
			dirtyMask |= DEPTH_FLAG;

	}

	@Override
	public int getTotal() {
		return height;
	}

	/**
	 * Color-slot counterpart of addObject. The index runs from 0 to 3, matching the array length,
	 * and bit 1 << index marks the slot. Example: index 2 gives bit 4. With only slot 2 occupied
	 * (mask 4), a new region may change the size; with mask 5, it must match the current size.
	 */
	@Override
	public void setTile(int index, TextureRegion region) {
		int bit = 1 << index;
		Renderbuffer renderbuffer = (Renderbuffer) region;
		if (region != null) {
			if ((attachedMask | bit) != bit) {
				if (width != renderbuffer.getWidth()
						|| height != renderbuffer.getHeight())
					throw new RuntimeException();
			} else {
				height = renderbuffer.getHeight();
				width = renderbuffer.getWidth();
				if (this == context.getCurrentTarget(245864981))
					context.applyViewport();
			}
			attachedMask |= bit;
			colorAttachments[index] = renderbuffer;
		} else {
			attachedMask &= ~bit;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget(245864981))
			attachColorDirect(index);
		else
			dirtyMask |= bit;

	}

	/**
	 * Behaves exactly like addObject: it sets or clears the depth slot under the same size rules.
	 */
	@Override
	public void addLocation(Attachment attachment) {
		Renderbuffer renderbuffer = (Renderbuffer) attachment;
		if (attachment != null) {
			if ((attachedMask | DEPTH_FLAG) != DEPTH_FLAG) {
				if (width != renderbuffer.getWidth()
						|| height != renderbuffer.getHeight())
					throw new RuntimeException();
			} else {
				height = renderbuffer.getHeight();
				width = renderbuffer.getWidth();
				if (this == context.getCurrentTarget(245864981))
					context.applyViewport();
			}
			attachedMask |= DEPTH_FLAG;
			depthAttachment = renderbuffer;
		} else {
			attachedMask &= ~DEPTH_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget(245864981))
			attachDepth();
		else
			dirtyMask |= DEPTH_FLAG;

	}

	void dispose() throws Throwable {
		super.finalize();
		release();
	}

	/**
	 * Acts on whichever framebuffer is bound, so callers invoke it only when this one is current
	 * or has just been bound. An empty slot is detached by passing renderbuffer 0; otherwise the
	 * renderbuffer attaches itself.
	 */
	void attachDepth() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attach(36096);

	}

	@Override
	public int getPriority() {
		return width;
	}

	/**
	 * Binds the id first, so the attachment calls below land on this framebuffer. Each dirty bit
	 * is applied once and the mask is then cleared. Example: a dirtyMask of 0b10010 re-attaches
	 * color slot 1 and the depth slot.
	 */
	@Override
	boolean onBind() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		// apply attachments that changed while this framebuffer was not bound
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				attachColorDirect(i);
			}
		}
		if ((dirtyMask & DEPTH_FLAG) != 0) {
			attachDepth();
		}
		dirtyMask = 0;
		context.applyDefaults();
		return true;
	}

	/**
	 * Points attachment 36064 + index at the slot's renderbuffer, or at renderbuffer 0 when the
	 * slot is empty. Slots 0 to 3 use consecutive attachment points.
	 */
	void attachColorBuffer(int index) {
		Renderbuffer renderbuffer = colorAttachments[index];
		if (renderbuffer == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			renderbuffer.attach(36064 + index);

	}

	/**
	 * Selects the single draw buffer for color slot index, using the same 36064 + index numbering
	 * as the attach helpers.
	 */
	void setDrawBuffer(int index) {
		OpenGL.glDrawBuffer(36064 + index);
	}

	/**
	 * True only when the status query returns 36053. The query reads the framebuffer that is
	 * currently bound, so this one must be bound first.
	 */
	@Override
	public boolean isReady2() {
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;
	}

	@Override
	public int getOffset() {
		return height;
	}

	@Override
	public void setTileAt(int index, TextureRegion region) {
		int bit = 1 << index;
		Renderbuffer renderbuffer = (Renderbuffer) region;
		if (region != null) {
			if ((attachedMask | bit) != bit) {
				if (width != renderbuffer.getWidth()
						|| height != renderbuffer.getHeight())
					throw new RuntimeException();
			} else {
				height = renderbuffer.getHeight();
				width = renderbuffer.getWidth();
				if (this == context.getCurrentTarget(245864981))
					context.applyViewport();
			}
			attachedMask |= bit;
			colorAttachments[index] = renderbuffer;
		} else {
			attachedMask &= ~bit;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget(245864981))
			attachColorDirect(index);
		else
			dirtyMask |= bit;

	}

	/**
	 * Throws IllegalStateException unless the renderer's batching flag is set, then requests one
	 * framebuffer name through a one-element array. No attachments exist yet, so the size stays
	 * 0x0.
	 */
	FrameBuffer(GlRenderer context) {
		colorAttachments = new Renderbuffer[4];
		if (!context.batching)
			throw new IllegalStateException("");
		this.context = context;
		int[] framebufferIds = new int[1];
		OpenGL.glGenFramebuffersEXT(1, framebufferIds, 0);
		framebufferId = framebufferIds[0];
	}

	@Override
	public int getCount() {
		return width;
	}

	/**
	 * Garbage collection hands the id back through release if it is still nonzero.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		release();
	}

	@Override
	public void setObjectAt(int index, TextureRegion region) {
		int bit = 1 << index;
		Renderbuffer renderbuffer = (Renderbuffer) region;
		if (region != null) {
			if ((attachedMask | bit) != bit) {
				if (width != renderbuffer.getWidth()
						|| height != renderbuffer.getHeight())
					throw new RuntimeException();
			} else {
				height = renderbuffer.getHeight();
				width = renderbuffer.getWidth();
				if (this == context.getCurrentTarget(245864981))
					context.applyViewport();
			}
			attachedMask |= bit;
			colorAttachments[index] = renderbuffer;
		} else {
			attachedMask &= ~bit;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget(245864981))
			attachColorDirect(index);
		else
			dirtyMask |= bit;

	}

	@Override
	public void setDecor(int index, TextureRegion region) {
		int bit = 1 << index;
		Renderbuffer renderbuffer = (Renderbuffer) region;
		if (region != null) {
			if ((attachedMask | bit) != bit) {
				if (width != renderbuffer.getWidth()
						|| height != renderbuffer.getHeight())
					throw new RuntimeException();
			} else {
				height = renderbuffer.getHeight();
				width = renderbuffer.getWidth();
				if (this == context.getCurrentTarget(245864981))
					context.applyViewport();
			}
			attachedMask |= bit;
			colorAttachments[index] = renderbuffer;
		} else {
			attachedMask &= ~bit;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget(245864981))
			attachColorDirect(index);
		else
			dirtyMask |= bit;

	}

	void disposeOld() throws Throwable {
		super.finalize();
		release();
	}

	@Override
	public void removeObject(Attachment attachment) {
		Renderbuffer renderbuffer = (Renderbuffer) attachment;
		if (attachment != null) {
			if ((attachedMask | DEPTH_FLAG) != DEPTH_FLAG) {
				if (width != renderbuffer.getWidth()
						|| height != renderbuffer.getHeight())
					throw new RuntimeException();
			} else {
				height = renderbuffer.getHeight();
				width = renderbuffer.getWidth();
				if (this == context.getCurrentTarget(245864981))
					context.applyViewport();
			}
			attachedMask |= DEPTH_FLAG;
			depthAttachment = renderbuffer;
		} else {
			attachedMask &= ~DEPTH_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget(245864981))
			attachDepth();
		else
			dirtyMask |= DEPTH_FLAG;

	}

	@Override
	boolean onBindAlt() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				attachColorDirect(i);
			}
		}
		if ((dirtyMask & DEPTH_FLAG) != 0) {
			attachDepth();
		}
		dirtyMask = 0;
		context.applyDefaults();
		return true;
	}

	@Override
	boolean onBindSecond() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				attachColorDirect(i);
			}
		}
		if ((dirtyMask & DEPTH_FLAG) != 0) {
			attachDepth();
		}
		dirtyMask = 0;
		context.applyDefaults();
		return true;
	}

	@Override
	boolean onUnbind() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	@Override
	boolean onUnbindAlt() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	@Override
	boolean onUnbindSecond() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	/**
	 * Same as release: queues the id with the renderer and zeroes it, so repeated calls do
	 * nothing.
	 */
	@Override
	public void releaseSurface() {
		if (framebufferId != 0) {
			context.enqueueB(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	public void release() {
		if (framebufferId != 0) {
			context.enqueueB(framebufferId);
			framebufferId = 0;
		}
	}

	void disposeLegacy() throws Throwable {
		super.finalize();
		release();
	}

	void attachColorSlot(int index) {
		Renderbuffer renderbuffer = colorAttachments[index];
		if (renderbuffer == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			renderbuffer.attach(36064 + index);

	}

	/**
	 * Does the same work as attachColorBuffer; this is the variant the setters and bind callbacks
	 * call.
	 */
	void attachColorDirect(int index) {
		Renderbuffer renderbuffer = colorAttachments[index];
		if (renderbuffer == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			renderbuffer.attach(36064 + index);

	}

	/**
	 * Performs the same y-flipped copy as drawTile, from this framebuffer into the current target.
	 */
	@Override
	public void drawOverlay(int srcX, int srcY, int srcWidth, int srcHeight,
			int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int bufferHeight = height;
			int viewport = context.getCurrentTarget(245864981).getTotal();
			int mask = 0;
			if (copyDepth) {
				mask |= 256;
			}
			if (copyColor) {
				mask |= 16384;
			}
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, bufferHeight - srcY - srcHeight,
					srcX + srcWidth, bufferHeight - srcY, dstX, viewport - dstY
							- srcHeight, dstX + srcWidth, viewport - dstY,
					mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	void attachColorIndexed(int index) {
		Renderbuffer renderbuffer = colorAttachments[index];
		if (renderbuffer == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			renderbuffer.attach(36064 + index);

	}

	void attachDepthSlot() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attach(36096);

	}

	/**
	 * Same status test as isReady2.
	 */
	@Override
	public boolean isBusy() {
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;
	}

	void setDrawBufferAlt(int index) {
		OpenGL.glDrawBuffer(36064 + index);
	}

}
