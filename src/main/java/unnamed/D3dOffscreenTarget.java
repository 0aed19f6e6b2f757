package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

/**
 * The Direct3D toolkit's offscreen target (getBaseSurface, getTopSurface, getOverlaySurface):
 * up to four colour surfaces and one depth-stencil surface of one size, set on the device while
 * the target is current, as the GL toolkit's FrameBuffer attaches its renderbuffers. A change
 * made while another target is current waits until this one is bound.
 */
final class D3dOffscreenTarget extends BaseRenderTarget {
    final Direct3DRenderSystem renderer;
    final RenderBuffer[] colorSurfaces = new RenderBuffer[4];
    DepthBuffer depthSurface;
    /** Bits 0-3 the colour slots in use, DEPTH_FLAG the depth surface. */
    int attachedMask;
    int width;
    int height;
    /**
     * Bit 4, above the four colour bits 0-3.
     */
    static final int DEPTH_FLAG = 16;

    D3dOffscreenTarget(Direct3DRenderSystem renderer) {
        super(renderer);
        this.renderer = renderer;
    }

    final boolean isCurrent() {
        return this == this.renderer.getCurrentTarget(245864981);
    }

    /**
     * Records an attachment under bit: the first one gives the target its size, any other must
     * match it; with none left the size is cleared, so the next attachment defines it.
     */
    final void attach(int bit, int width, int height, boolean present) {
        if (present) {
            // A mask other than bit alone means another attachment fixes the size. For example,
            // mask 1 with bit 16 gives 17, so the sizes must match.
            if ((this.attachedMask | bit) != bit) {
                if (this.width != width || this.height != height) {
                    // The throw comes before any state change, so the slot keeps its old surface.
                    throw new RuntimeException();
                }
            } else {
                this.width = width;
                this.height = height;
                notifyOwner();
            }
            this.attachedMask |= bit;
        } else {
            // Removing clears the bit even when it was not set.
            this.attachedMask &= ~bit;
            if (this.attachedMask == 0) {
                this.width = 0;
                this.height = 0;
            }
        }
    }

    final void setColor(int index, TextureRegion region) {
        RenderBuffer surface = (RenderBuffer) region;
        // A null region detaches the slot and passes size 0.
        attach(1 << index, region == null ? 0 : region.getWidth(), region == null ? 0 : region.getHeight(), region != null);
        // Stored only after attach succeeds, so a size mismatch leaves the slot as it was.
        this.colorSurfaces[index] = surface;
        // While another target is current, the change waits for bind() to send every slot.
        if (isCurrent()) {
            sendColor(index);
        }
    }

    final void setDepth(Attachment attachment) {
        DepthBuffer surface = (DepthBuffer) attachment;
        attach(DEPTH_FLAG, attachment == null ? 0 : attachment.getWidth(), attachment == null ? 0 : attachment.getHeight(), attachment != null);
        this.depthSurface = surface;
        if (isCurrent()) {
            sendDepth();
        }
    }

    /** Slot 0 cannot be emptied on the device; it keeps its surface until another target binds. */
    final boolean sendColor(int index) {
        RenderBuffer surface = this.colorSurfaces[index];
        // An empty slot 0 returns success without a device call.
        if (surface == null && index == 0) {
            return true;
        }
        return jagdx.p.w(IDirect3DDevice.SetRenderTarget(this.renderer.deviceHandle, index, surface == null ? 0L : surface.getHandle()));
    }

    final boolean sendDepth() {
        return jagdx.p.w(IDirect3DDevice.SetDepthStencilSurface(this.renderer.deviceHandle, this.depthSurface == null ? 0L : this.depthSurface.getHandle()));
    }

    final boolean bind() {
        // All four slots are sent so a previous target's surfaces are replaced or cleared. The
        // first failure stops the rest, and depth is then not sent.
        for (int i = 0; i < 4; i++) {
            if (!sendColor(i)) {
                return false;
            }
        }
        // The base class hears of the bind only after every surface is on the device.
        return sendDepth() && super.onBind();
    }

    /** Takes the extra colour slots and the depth surface off the device; the next target sets slot 0. */
    final boolean unbind() {
        // Slot 0 is left for the next target. Only slots holding a surface are cleared.
        for (int i = 1; i < 4; i++) {
            if (this.colorSurfaces[i] != null) {
                IDirect3DDevice.SetRenderTarget(this.renderer.deviceHandle, i, 0L);
            }
        }
        return jagdx.p.w(IDirect3DDevice.SetDepthStencilSurface(this.renderer.deviceHandle, 0L));
    }

    /**
     * Copies the block at (srcX, srcY) of this target to (dstX, dstY) of the current one, its
     * colour and/or its depth.
     */
    final void copyTo(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
        long device = this.renderer.deviceHandle;
        if (copyColor && this.colorSurfaces[0] != null) {
            // The Get call adds a COM reference, and Release below balances it.
            long target = IDirect3DDevice.GetRenderTarget(device, 0);
            // Source and destination are the same size, so nothing stretches. Filter 0 is
            // D3DTEXF_NONE.
            IDirect3DDevice.StretchRect(device, this.colorSurfaces[0].getHandle(), srcX, srcY, width, height, target, dstX, dstY, width, height, 0);
            IUnknown.Release(target);
        }
        if (copyDepth && this.depthSurface != null) {
            long target = IDirect3DDevice.GetDepthStencilSurface(device);
            IDirect3DDevice.StretchRect(device, this.depthSurface.getHandle(), srcX, srcY, width, height, target, dstX, dstY, width, height, 0);
            IUnknown.Release(target);
        }
    }

    /** Complete when colour slot 0 holds a surface (the device draws to no target without it). */
    final boolean isComplete() {
        return this.colorSurfaces[0] != null;
    }

    /** Drops every attachment; the surfaces themselves belong to their owners. */
    final void detachAll() {
        for (int i = 0; i < 4; i++) {
            this.colorSurfaces[i] = null;
        }
        this.depthSurface = null;
        // Mask and size reset together, so the next attachment defines the size again.
        this.attachedMask = 0;
        this.width = 0;
        this.height = 0;
    }

    @Override
    public void setTile(int index, TextureRegion region) {
        // Every colour setter name leads to the same slot assignment.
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
        // This sets the depth surface to the given attachment. It clears it only when that is
        // null.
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
        // Width here and height below are 0 while nothing is attached.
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
        detachAll();
    }

    @Override
    public void releaseSurface() {
        detachAll();
    }
}
