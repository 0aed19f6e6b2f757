/*
 * Stand-in for jagdx.IDirect3DSurface, the native Direct3D binding's IDirect3DSurface9.
 */
package jagdx;

public class IDirect3DSurface {
	/** Copies a rectangle of the surface to the memory at dst, rows pitch bytes apart. */
	public static int Download(long surface, int x, int y, int width, int height, int pitch, int flags, long dst) {
		Resources.Surface s = Objects.get(surface, Resources.Surface.class);
		return s == null ? Objects.INVALID_CALL : s.download(x, y, width, height, pitch, dst);
	}
}
