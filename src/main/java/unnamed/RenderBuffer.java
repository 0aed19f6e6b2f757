package unnamed;

/**
 * A native Direct3D colour surface that a target draws into (RenderTarget, a texture level's
 * DxSurfaceLevel): its handle under the names its users read it by, and its release deferred to
 * the device, beside the immediate releases it has as a TextureRegion. The depth side is
 * DepthBuffer, with the same members.
 */
public interface RenderBuffer extends TextureRegion {
	long getHandle();

	long getResourceHandle();

	long getSurfaceHandle();

	long getCachedHandle();

	/**
	 * The device frees the surface later, so the handle can still be live after this returns.
	 */
	void releaseHandleLater();

	void freeHandleDeferred();

	void releaseHandleVirtual();

	void releaseHandle();
}
