/*
 * Stand-in for jagdx.IDirect3DVolumeTexture, the native Direct3D binding's IDirect3DVolumeTexture9:
 * a texture of depth slices, each level half the size of the one before on every side.
 */
package jagdx;

public class IDirect3DVolumeTexture {
	static final class Volume {
		/** Each level's slices, front to back. */
		final Resources.Surface[][] levels;

		Volume(int width, int height, int depth, int levels, int format) {
			if (levels == 0) {
				levels = 1;
				for (int size = Math.max(width, Math.max(height, depth)); size > 1; size >>= 1) {
					levels++;
				}
			}
			this.levels = new Resources.Surface[levels][];
			for (int level = 0; level < levels; level++) {
				int slices = Math.max(1, depth >> level);
				this.levels[level] = new Resources.Surface[slices];
				for (int slice = 0; slice < slices; slice++) {
					this.levels[level][slice] = new Resources.Surface(Math.max(1, width >> level), Math.max(1, height >> level), format);
				}
			}
		}
	}

	/**
	 * Copies a box from the memory at src, rows rowPitch and slices slicePitch bytes apart, into
	 * a level.
	 */
	public static int Upload(long texture, int level, int x, int y, int z, int width, int height, int depth, int rowPitch,
			int slicePitch, int flags, long src) {
		Volume volume = Objects.get(texture, Volume.class);
		if (volume == null || level < 0 || level >= volume.levels.length || z < 0 || z + depth > volume.levels[level].length) {
			return Objects.INVALID_CALL;
		}
		for (int slice = 0; slice < depth; slice++) {
			int result = volume.levels[level][z + slice].upload(x, y, width, height, rowPitch, src + (long) slice * slicePitch);
			if (result != Objects.OK) {
				return result;
			}
		}
		return Objects.OK;
	}
}
