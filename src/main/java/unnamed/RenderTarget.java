/*
 * Wraps a Direct3D render-target surface handle held by a Direct3DRenderSystem. The constructor
 * creates the surface and registers this object, and start and reset drop and rebuild the surface
 * around a device reset. Some release methods queue the handle through the system, while others
 * release it at once and unregister. A handle of 0 means no surface, and every path that drops it
 * sets 0, so repeated calls do nothing.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class RenderTarget implements RenderBuffer, DeviceResource {

	final PixelFormat format;
	final BufferKind usage;
	final int height;
	final int width;
	final int extraFlags;
	/**
	 * Native surface pointer, 0 whenever no surface is held.
	 */
	long handle;
	final Direct3DRenderSystem pool;

	void releaseOnReset() {
		this.releaseHandleLater();
	}

	void releaseOnFree() {
		this.releaseHandleLater();
	}

	@Override
	public long getHandle() {
		return this.handle;
	}

	/**
	 * Queues the handle through the system rather than calling Release here.
	 */
	@Override
	protected void finalize() {
		this.releaseHandleLater();
	}

	void releaseOnTrim() {
		this.releaseHandleLater();
	}

	/**
	 * Keeps sizes, format, usage and flags so that reset can create an identical surface later.
	 */
	RenderTarget(Direct3DRenderSystem pool, PixelFormat format, BufferKind usage, int width, int height, int extraFlags) {
		this.pool = pool;
		this.width = width;
		this.height = height;
		this.format = format;
		this.usage = usage;
		this.extraFlags = extraFlags;
		this.handle = IDirect3DDevice.CreateRenderTarget(this.pool.deviceHandle, this.width, this.height,
				Direct3DRenderSystem.toD3DFormat(this.format, this.usage), 0 + extraFlags, 0, false);
		this.pool.registerResource(this);
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	/**
	 * Hands the handle to the system's release queue and clears it; freeHandleDeferred,
	 * releaseHandleVirtual, releaseHandle and the releaseOn methods do the same, and none of them
	 * unregister this object.
	 */
	@Override
	public void releaseHandleLater() {
		if (this.handle != 0L) {
			this.pool.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public long getResourceHandle() {
		return this.handle;
	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
	}

	@Override
	public void release() {
		// Releases the handle immediately, then takes this object off the device. That runs even
		// when the handle was already 0.
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.pool.unregisterResource(this);
	}

	@Override
	public long getSurfaceHandle() {
		return this.handle;
	}

	@Override
	public void freeHandleDeferred() {
		if (this.handle != 0L) {
			this.pool.queueRelease(this.handle);
			this.handle = 0L;
		}
	}

	@Override
	public void releaseHandleVirtual() {
		if (this.handle != 0L) {
			this.pool.queueRelease(this.handle);
			this.handle = 0L;
		}
	}

	@Override
	public int getSurfaceHeight() {
		return this.height;
	}

	@Override
	public long getCachedHandle() {
		return this.handle;
	}

	@Override
	public void releaseHandle() {
		if (this.handle != 0L) {
			this.pool.queueRelease(this.handle);
			this.handle = 0L;
		}

	}

	/**
	 * Same as release and destroySurface: an immediate Release, then unregistering even when the
	 * handle was already 0.
	 */
	@Override
	public void disposeSurface() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.pool.unregisterResource(this);
	}

	@Override
	public void destroySurface() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.pool.unregisterResource(this);
	}

	@Override
	public int getBufferHeight() {
		return this.height;
	}

	/** A render target surface is in the default pool: it is let go before a device reset. */
	@Override
	public void start() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}
	}

	/** Made again after the reset as the constructor made it. */
	@Override
	public void reset() {
		// The 0 check means a reset without a prior start keeps the current surface.
		if (this.handle == 0L) {
			this.handle = IDirect3DDevice.CreateRenderTarget(this.pool.deviceHandle, this.width, this.height,
					Direct3DRenderSystem.toD3DFormat(this.format, this.usage), 0 + this.extraFlags, 0, false);
		}
	}

	/** Binds the surface as the device's render target 0; false where the device refuses. */
	@Override
	public boolean isActive() {
		return jagdx.p.w(IDirect3DDevice.SetRenderTarget(this.pool.deviceHandle, 0, this.handle));
	}
}
