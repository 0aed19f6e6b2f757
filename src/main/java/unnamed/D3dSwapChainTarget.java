/*
 * Owns a Direct3D swap chain with its back buffer and depth-stencil surface for one canvas, and
 * makes them the device's render target on request. The handles are created lazily: reset, resume,
 * stop, enable and disable build them only while swapChain is 0. They either borrow the device's
 * swap chain 0 or create an additional chain sized to width and height, then register this object
 * with the renderer. isDisabled, isActive and isReady bind the back buffer and depth stencil;
 * start, pause and the release methods free all three handles and unregister. The resize methods
 * free, store the new size and rebuild.
 */
package unnamed;

import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3dSwapChainTarget extends D3dRenderTarget implements Toggleable {

    /**
     * Rebuilt from the canvas on each creation and passed to the back-buffer check before its
     * AutoDepthStencilFormat and multisample fields are read for the depth surface.
     */
    D3DPRESENT_PARAMETERS presentParams;
    final Canvas canvas;
    /**
     * Native handle; 0 means nothing is created, and every create path tests this first, so a live
     * chain is never created a second time.
     */
    long swapChain;
    final Direct3DRenderSystem renderer;
    /**
     * This handle and depthStencil are set back to 0 right after their Release, so a second
     * release call skips them.
     */
    long backBuffer;
    int width;
    long depthStencil;
    /**
     * Set true by the bind methods and false by the unbind methods; while true, every create path
     * ends by calling isDisabled, so a target that was bound is bound again after a release or
     * resize.
     */
    boolean needsRebind = false;
    /**
     * When true, the device's own swap chain 0 and depth-stencil surface are used instead of
     * created ones, and resizing goes through renderer.resetDevice.
     */
    boolean useExistingSwapChain = false;
    int height;

    /**
     * Frees the handles before running the parent's finalization, the same order as finalize.
     */
    void releaseOnFinalize() throws Throwable {
        releaseResources();
        super.finalize();
    }

    /**
     * Builds the handles only while swapChain is 0, so on a live target this just applies the
     * pending rebind.
     */
    @Override
    public void reset() {
        if (swapChain == 0L) {
            // A fresh parameter block on each creation: windowed, one back buffer, at the stored
            // width and height.
            presentParams = new D3DPRESENT_PARAMETERS(canvas);
            presentParams.Windowed = true;
            presentParams.BackBufferCount = 1;
            presentParams.PresentationInterval = -2147483648;
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            if (useExistingSwapChain) {
                // Borrowed handles: the device's swap chain 0, its first back buffer and the
                // device's current depth-stencil surface.
                swapChain = IDirect3DDevice.GetSwapChain(renderer.deviceHandle, 0);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice
                        .GetDepthStencilSurface(renderer.deviceHandle);
            } else {
                // A failed check throws before any handle is created, leaving swapChain at 0 so
                // the next create call tries again.
                if (!Direct3DRenderSystem.findBackBufferConfigB(renderer.adapterIndex,
                        renderer.deviceType, renderer.direct3DHandle,
                        renderer.multisampleLevel, presentParams))
                    throw new RuntimeException();
                // Read after the check so the depth surface uses the format held in presentParams
                // at that point, together with the same multisample type and quality as the chain.
                int i = presentParams.AutoDepthStencilFormat;
                swapChain = IDirect3DDevice.CreateAdditionalSwapChain(
                        renderer.deviceHandle, presentParams);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = (IDirect3DDevice.CreateDepthStencilSurface(
                        renderer.deviceHandle, width, height, i,
                        presentParams.MultiSampleType,
                        presentParams.MultiSampleQuality, false));
            }
            // Registered only after creation; each release path pairs this with
            // unregisterResource.
            renderer.registerResource(this);
        }
        // isDisabled finds swapChain already set here and so binds without rebuilding.
        if (needsRebind)
            isDisabled();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void resume() {
        // Same lazy creation and rebind as reset.
        if (swapChain == 0L) {
            presentParams = new D3DPRESENT_PARAMETERS(canvas);
            presentParams.Windowed = true;
            presentParams.BackBufferCount = 1;
            presentParams.PresentationInterval = -2147483648;
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            if (useExistingSwapChain) {
                swapChain = IDirect3DDevice.GetSwapChain(renderer.deviceHandle, 0);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice
                        .GetDepthStencilSurface(renderer.deviceHandle);
            } else {
                if (!Direct3DRenderSystem.findBackBufferConfigB(renderer.adapterIndex,
                        renderer.deviceType, renderer.direct3DHandle,
                        renderer.multisampleLevel, presentParams))
                    throw new RuntimeException();
                int i = presentParams.AutoDepthStencilFormat;
                swapChain = IDirect3DDevice.CreateAdditionalSwapChain(
                        renderer.deviceHandle, presentParams);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = (IDirect3DDevice.CreateDepthStencilSurface(
                        renderer.deviceHandle, width, height, i,
                        presentParams.MultiSampleType,
                        presentParams.MultiSampleQuality, false));
            }
            renderer.registerResource(this);
        }
        if (needsRebind)
            isDisabled();
    }

    @Override
    public boolean isDisabled() {
        // Set before anything else, so a rebuild triggered here, or later by a create path, also
        // rebinds.
        needsRebind = true;
        if (swapChain == 0L) {
            // With a lost device and no chain, this returns false without trying to create.
            if (renderer.deviceLost)
                return false;
            // reset sees needsRebind already true and calls back into this method; that inner call
            // binds once, and the binds below then run a second time.
            reset();
        }
        // The back buffer goes to render target 0 and then the depth stencil is set. If jagdx.p.p
        // returns true for either result, false is returned and the parent is not consulted.
        if (jagdx.p.p(IDirect3DDevice.SetRenderTarget(
                renderer.deviceHandle, 0, backBuffer)))
            return false;
        if (jagdx.p
                .p(IDirect3DDevice
                        .SetDepthStencilSurface(renderer.deviceHandle, depthStencil)))
            return false;
        return super.isDisabled();
    }

    @Override
    boolean unbindDepthStencil() {
        // Clears the rebind flag and detaches only the depth stencil by passing a 0 handle; the
        // result of jagdx.p.w on that call is returned.
        needsRebind = false;
        return jagdx.p
                .w(IDirect3DDevice
                        .SetDepthStencilSurface(renderer.deviceHandle, 0L));
    }

    @Override
    public int present() {
        // Returns the status code from Present unchanged.
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentSized(int sizeX, int sizeY) {
        // The size arguments are not used; this is the same call as present.
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    void resizeTarget(int newWidth, int newHeight) {
        // Frees every handle first, so no old surface outlives the size change. With a borrowed
        // chain, the device is reset to the new size before reset fetches swap chain 0 again.
        // Example: going from 800x600 to 1024x768 releases three handles, stores 1024 and 768,
        // rebuilds at that size and rebinds if needsRebind is still true.
        start();
        this.width = newWidth;
        this.height = newHeight;
        if (useExistingSwapChain)
            renderer.resetDevice(width, height);
        reset();
        super.resizeTarget(newWidth, newHeight);
    }

    @Override
    public void start() {
        // Releases the back buffer, then the depth stencil, then the swap chain, zeroing each one;
        // unregisterResource runs even when nothing was held.
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(this.swapChain);
            this.swapChain = 0L;
        }
        renderer.unregisterResource(this);
    }

    void releaseResources() {
        // Same release sequence as start; repeated calls release nothing more because the handles
        // are already 0.
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(this.swapChain);
            this.swapChain = 0L;
        }
        renderer.unregisterResource(this);
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the native handles when the object is collected, then continues the parent's
        // finalization.
        releaseResources();
        super.finalize();
    }

    @Override
    public void stop() {
        // Same lazy creation and rebind as reset.
        if (swapChain == 0L) {
            presentParams = new D3DPRESENT_PARAMETERS(canvas);
            presentParams.Windowed = true;
            presentParams.BackBufferCount = 1;
            presentParams.PresentationInterval = -2147483648;
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            if (useExistingSwapChain) {
                swapChain = IDirect3DDevice.GetSwapChain(renderer.deviceHandle, 0);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice
                        .GetDepthStencilSurface(renderer.deviceHandle);
            } else {
                if (!Direct3DRenderSystem.findBackBufferConfigB(renderer.adapterIndex,
                        renderer.deviceType, renderer.direct3DHandle,
                        renderer.multisampleLevel, presentParams))
                    throw new RuntimeException();
                int i = presentParams.AutoDepthStencilFormat;
                swapChain = IDirect3DDevice.CreateAdditionalSwapChain(
                        renderer.deviceHandle, presentParams);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = (IDirect3DDevice.CreateDepthStencilSurface(
                        renderer.deviceHandle, width, height, i,
                        presentParams.MultiSampleType,
                        presentParams.MultiSampleQuality, false));
            }
            renderer.registerResource(this);
        }
        if (needsRebind)
            isDisabled();
    }

    @Override
    public int getBackBufferHeight() {
        return height;
    }

    @Override
    public boolean isActive() {
        // Same steps as isDisabled, also ending in the parent's isDisabled.
        needsRebind = true;
        if (swapChain == 0L) {
            if (renderer.deviceLost)
                return false;
            reset();
        }
        if (jagdx.p.p(IDirect3DDevice.SetRenderTarget(
                renderer.deviceHandle, 0, backBuffer)))
            return false;
        if (jagdx.p
                .p(IDirect3DDevice
                        .SetDepthStencilSurface(renderer.deviceHandle, depthStencil)))
            return false;
        return super.isDisabled();
    }

    @Override
    public boolean isReady() {
        // Same steps as isDisabled, also ending in the parent's isDisabled.
        needsRebind = true;
        if (swapChain == 0L) {
            if (renderer.deviceLost)
                return false;
            reset();
        }
        if (jagdx.p.p(IDirect3DDevice.SetRenderTarget(
                renderer.deviceHandle, 0, backBuffer)))
            return false;
        if (jagdx.p
                .p(IDirect3DDevice
                        .SetDepthStencilSurface(renderer.deviceHandle, depthStencil)))
            return false;
        return super.isDisabled();
    }

    @Override
    boolean unbindTarget() {
        // Same as unbindDepthStencil: clears the flag and detaches only the depth stencil.
        needsRebind = false;
        return jagdx.p
                .w(IDirect3DDevice
                        .SetDepthStencilSurface(renderer.deviceHandle, 0L));
    }

    @Override
    boolean unbindAllSurfaces() {
        // Same as unbindDepthStencil: clears the flag and detaches only the depth stencil.
        needsRebind = false;
        return jagdx.p
                .w(IDirect3DDevice
                        .SetDepthStencilSurface(renderer.deviceHandle, 0L));
    }

    @Override
    void resizeSized(int newWidth, int newHeight) {
        // Same sequence as resizeTarget, also finishing in the parent's resizeTarget.
        start();
        this.width = newWidth;
        this.height = newHeight;
        if (useExistingSwapChain)
            renderer.resetDevice(width, height);
        reset();
        super.resizeTarget(newWidth, newHeight);
    }

    @Override
    void applySize(int newWidth, int newHeight) {
        // Same sequence as resizeTarget, also finishing in the parent's resizeTarget.
        start();
        this.width = newWidth;
        this.height = newHeight;
        if (useExistingSwapChain)
            renderer.resetDevice(width, height);
        reset();
        super.resizeTarget(newWidth, newHeight);
    }

    @Override
    public int presentFrame() {
        // The presentNow, presentBuffer, presentCopy and presentWithSize calls below are this same
        // call; presentWithSize ignores its size arguments.
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentNow() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentBuffer() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentCopy() {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public int presentWithSize(int sizeX, int sizeY) {
        return IDirect3DSwapChain.Present(swapChain, 0);
    }

    @Override
    public void enable() {
        // Same lazy creation and rebind as reset.
        if (swapChain == 0L) {
            presentParams = new D3DPRESENT_PARAMETERS(canvas);
            presentParams.Windowed = true;
            presentParams.BackBufferCount = 1;
            presentParams.PresentationInterval = -2147483648;
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            if (useExistingSwapChain) {
                swapChain = IDirect3DDevice.GetSwapChain(renderer.deviceHandle, 0);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice
                        .GetDepthStencilSurface(renderer.deviceHandle);
            } else {
                if (!Direct3DRenderSystem.findBackBufferConfigB(renderer.adapterIndex,
                        renderer.deviceType, renderer.direct3DHandle,
                        renderer.multisampleLevel, presentParams))
                    throw new RuntimeException();
                int i = presentParams.AutoDepthStencilFormat;
                swapChain = IDirect3DDevice.CreateAdditionalSwapChain(
                        renderer.deviceHandle, presentParams);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = (IDirect3DDevice.CreateDepthStencilSurface(
                        renderer.deviceHandle, width, height, i,
                        presentParams.MultiSampleType,
                        presentParams.MultiSampleQuality, false));
            }
            renderer.registerResource(this);
        }
        if (needsRebind)
            isDisabled();
    }

    @Override
    public int getSurfaceHeight() {
        return height;
    }

    void releaseOnExit() throws Throwable {
        releaseResources();
        super.finalize();
    }

    void freeResources() {
        // Same release sequence as start.
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(this.swapChain);
            this.swapChain = 0L;
        }
        renderer.unregisterResource(this);
    }

    void releaseAtShutdown() throws Throwable {
        releaseResources();
        super.finalize();
    }

    @Override
    public void disable() {
        // Same lazy creation and rebind as reset.
        if (swapChain == 0L) {
            presentParams = new D3DPRESENT_PARAMETERS(canvas);
            presentParams.Windowed = true;
            presentParams.BackBufferCount = 1;
            presentParams.PresentationInterval = -2147483648;
            presentParams.BackBufferWidth = width;
            presentParams.BackBufferHeight = height;
            if (useExistingSwapChain) {
                swapChain = IDirect3DDevice.GetSwapChain(renderer.deviceHandle, 0);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = IDirect3DDevice
                        .GetDepthStencilSurface(renderer.deviceHandle);
            } else {
                if (!Direct3DRenderSystem.findBackBufferConfigB(renderer.adapterIndex,
                        renderer.deviceType, renderer.direct3DHandle,
                        renderer.multisampleLevel, presentParams))
                    throw new RuntimeException();
                int i = presentParams.AutoDepthStencilFormat;
                swapChain = IDirect3DDevice.CreateAdditionalSwapChain(
                        renderer.deviceHandle, presentParams);
                backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
                depthStencil = (IDirect3DDevice.CreateDepthStencilSurface(
                        renderer.deviceHandle, width, height, i,
                        presentParams.MultiSampleType,
                        presentParams.MultiSampleQuality, false));
            }
            renderer.registerResource(this);
        }
        if (needsRebind)
            isDisabled();
    }

    @Override
    public void pause() {
        // Same release sequence as start.
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(this.swapChain);
            this.swapChain = 0L;
        }
        renderer.unregisterResource(this);
    }

    D3dSwapChainTarget(Direct3DRenderSystem renderer, Canvas canvas,
                       int width, int height, boolean useExistingSwapChain) {
        // Stores the size and mode, then creates the handles at once through reset; needsRebind
        // starts false, so nothing is bound yet.
        super(renderer);
        this.canvas = canvas;
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        this.useExistingSwapChain = useExistingSwapChain;
        reset();
    }

    void freeSurfaces() {
        // Same release sequence as start.
        if (backBuffer != 0L) {
            IUnknown.Release(backBuffer);
            backBuffer = 0L;
        }
        if (depthStencil != 0L) {
            IUnknown.Release(depthStencil);
            depthStencil = 0L;
        }
        if (swapChain != 0L) {
            IUnknown.Release(swapChain);
            swapChain = 0L;
        }
        renderer.unregisterResource(this);
    }

    @Override
    public int getBackBufferWidth() {
        return width;
    }
}
