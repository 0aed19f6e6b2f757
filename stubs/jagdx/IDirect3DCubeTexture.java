/*
 * Stand-in for jagdx.IDirect3DCubeTexture, the native Direct3D binding's IDirect3DCubeTexture9:
 * six faces, each a texture of its own.
 */
package jagdx;

public class IDirect3DCubeTexture {
	static final class Cube {
		final Resources.Texture[] faces = new Resources.Texture[6];

		Cube(int edgeLength, int levels, int format) {
			for (int face = 0; face < 6; face++) {
				faces[face] = new Resources.Texture(edgeLength, edgeLength, levels, format);
			}
		}
	}

	/** Copies rows from the memory at src, pitch bytes apart, into a rectangle of a face's level. */
	public static int Upload(long texture, int face, int level, int x, int y, int width, int height, int pitch, int flags, long src) {
		Cube cube = Objects.get(texture, Cube.class);
		if (cube == null || face < 0 || face >= 6 || cube.faces[face].level(level) == null) {
			return Objects.INVALID_CALL;
		}
		return cube.faces[face].level(level).upload(x, y, width, height, pitch, src);
	}
}
