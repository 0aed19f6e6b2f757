/*
 * Stand-in for jagdx.IDirect3DVolumeTexture, the native Direct3D binding's IDirect3DVolumeTexture9:
 * a stack of depth slices, each held here as a texture of its own (levels per slice).
 */
package jagdx;

public class IDirect3DVolumeTexture {
	static final class Volume {
		final Resources.Texture[] slices;

		Volume(int width, int height, int depth, int levels, int format) {
			slices = new Resources.Texture[depth];
			for (int slice = 0; slice < depth; slice++) {
				slices[slice] = new Resources.Texture(width, height, levels, format);
			}
		}
	}

	/**
	 * Copies a box of a level from the memory at src: rows rowPitch bytes apart, slices slicePitch
	 * bytes apart.
	 */
	public static int Upload(long texture, int level, int x, int y, int z, int width, int height, int depth, int rowPitch, int slicePitch, int flags, long src) {
		Volume volume = Objects.get(texture, Volume.class);
		if (volume == null || z < 0 || z + depth > volume.slices.length) {
			return Objects.INVALID_CALL;
		}
		for (int slice = 0; slice < depth; slice++) {
			Resources.Surface surface = volume.slices[z + slice].level(level);
			if (surface == null) {
				return Objects.INVALID_CALL;
			}
			int result = surface.upload(x, y, width, height, rowPitch, src + (long) slice * slicePitch);
			if (result != Objects.OK) {
				return result;
			}
		}
		return Objects.OK;
	}
}
