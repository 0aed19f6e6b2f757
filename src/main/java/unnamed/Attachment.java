package unnamed;

/**
 * A surface of the toolkits that can be attached to a render target as a colour or depth buffer:
 * its size, and the release of its native handle.
 */
public interface Attachment {
	int getWidth();

	int getHeight();

	/**
	 * Frees the surface's native handle.
	 */
	void release();

	void disposeSurface();

	void destroySurface();
}
