package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

/**
 * Holds a native render target handle. A handle of 0 means released, and every release path zeroes
 * it, so a repeated release does nothing.
 */
public class RenderTarget implements RenderSurface {

	final RenderFlags format;
	final BufferKind usage;
	final int height;
	final int width;
	long handle;
	final DxResourcePool pool;

	void releaseOnReset() {
		this.releaseNative();
	}

	void releaseOnFree() {
		this.releaseNative();
	}

	@Override
	public long getHandle() {
		return this.handle;
	}

	@Override
	protected void finalize() {
		this.releaseNative();
	}

	void releaseOnTrim() {
		this.releaseNative();
	}

	RenderTarget(DxResourcePool pool, RenderFlags format, BufferKind usage, int width, int height, int extraFlags) {
		this.pool = pool;
		this.width = width;
		this.height = height;
		this.format = format;
		this.usage = usage;
		this.handle = IDirect3DDevice.CreateRenderTarget(this.pool.deviceHandle, this.width, this.height,
				Direct3DRenderSystem.toD3DFormat(this.format, this.usage), 0 + extraFlags, 0, false);
		// Registered with the pool only after creation succeeds.
		this.pool.register(this);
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
	public void releaseNative() {
		// Hands the handle to the pool instead of releasing it here. Zeroing the handle keeps it
		// from being queued twice.
		if (this.handle != 0L) {
			this.pool.pushReleaseB(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public long getHandleAlt() {
		return this.handle;
	}

	@Override
	public int getWidthAlt() {
		return this.width;
	}

	@Override
	public void releaseAndReturn() {
		// Releases the handle immediately, then returns this object to the pool. recycle runs even
		// when the handle was already 0.
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.pool.recycle(this);
	}

	@Override
	public long getHandleRaw() {
		return this.handle;
	}

	@Override
	public void releaseNativeB() {
		if (this.handle != 0L) {
			this.pool.pushReleaseB(this.handle);
			this.handle = 0L;
		}
	}

	@Override
	public void releaseNativeC() {
		if (this.handle != 0L) {
			this.pool.pushReleaseB(this.handle);
			this.handle = 0L;
		}
	}

	@Override
	public int getHeightRaw() {
		return this.height;
	}

	@Override
	public long getHandleNative() {
		return this.handle;
	}

	@Override
	public void releaseNativeA() {
		if (this.handle != 0L) {
			this.pool.pushReleaseB(this.handle);
			this.handle = 0L;
		}

	}

	@Override
	public void releaseAndReturnAlt() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.pool.recycle(this);
	}

	@Override
	public void releaseAndReturnB() {
		if (this.handle != 0L) {
			IUnknown.Release(this.handle);
			this.handle = 0L;
		}

		this.pool.recycle(this);
	}

	@Override
	public int getHeightAlt() {
		return this.height;
	}
}
