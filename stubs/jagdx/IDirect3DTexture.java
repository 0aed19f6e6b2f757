/*
 * Stand-in for jagdx.IDirect3DTexture, the native Direct3D binding's IDirect3DTexture9.
 */
package jagdx;

public class IDirect3DTexture {
	private static Resources.Surface level(long texture, int level) {
		Resources.Texture t = Objects.get(texture, Resources.Texture.class);
		return t == null ? null : t.level(level);
	}

	/** The surface of a level; it needs its own Release. */
	public static long GetSurfaceLevel(long texture, int level) {
		Resources.Texture t = Objects.get(texture, Resources.Texture.class);
		return t == null || t.level(level) == null ? 0L : Objects.addRef(t.levels[level]);
	}

	/** Copies rows from the memory at src, pitch bytes apart, into a rectangle of a level. */
	public static int Upload(long texture, int level, int x, int y, int width, int height, int pitch, int flags, long src) {
		Resources.Surface s = level(texture, level);
		return s == null ? Objects.INVALID_CALL : s.upload(x, y, width, height, pitch, src);
	}

	/** Copies a rectangle of a level to the memory at dst, rows pitch bytes apart. */
	public static int Download(long texture, int level, int x, int y, int width, int height, int pitch, int flags, long dst) {
		Resources.Surface s = level(texture, level);
		return s == null ? Objects.INVALID_CALL : s.download(x, y, width, height, pitch, dst);
	}
}
