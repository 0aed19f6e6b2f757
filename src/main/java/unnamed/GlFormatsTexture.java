package unnamed;

import jaggl.OpenGL;

/**
 * Base of the GlFormats toolkit's textures (the shader toolkit's twin of BaseTexture, which
 * serves GlRenderer). It owns one texture name of its target, binds through the toolkit's
 * texture units, and when collected hands its name and size to the toolkit's texture delete
 * queue, so the name is freed on the render thread.
 */
public abstract class GlFormatsTexture {
	final GlFormats glContext;
	final int target;
	final int textureId;
	final PixelFormat format;
	final BufferKind dataType;
	/**
	 * Bytes the texture holds: texels times channels times the bytes of one channel.
	 */
	final int size;
	/**
	 * True when every level down to 1 by 1 is uploaded (upload), false for level 0 only.
	 */
	final boolean mipmap;

	GlFormatsTexture(GlFormats glContext, int target, PixelFormat format, BufferKind dataType, int texels, boolean mipmap) {
		this.glContext = glContext;
		this.target = target;
		this.format = format;
		this.dataType = dataType;
		this.mipmap = mipmap;
		int[] names = new int[1];
		OpenGL.glGenTextures(1, names, 0);
		this.textureId = names[0];
		this.size = texels * (format.level * 967108281) * (dataType.height * -1795616949);
	}

	/**
	 * Binds the texture on the toolkit's active texture unit.
	 */
	public void resume() {
		glContext.bindTexture((LockHandler) this);
	}

	/**
	 * Binds the texture on the active unit for the lock holder; the GL texture keeps no
	 * record of the holder, so adding, removing or replacing one all come to the same.
	 */
	public void addLock(Node lock) {
		resume();
	}

	/**
	 * Takes the texture off the active unit when it is the one bound there.
	 */
	public void stop() {
		if ((Object) glContext.boundTextures[glContext.activeUnit] == this) {
			glContext.bindTexture(null);
		}
	}

	/**
	 * Uploads level 0 from packed ints, in the toolkit's pixel type, and each smaller level
	 * down to 1 by 1, every level the box-filtered average of the level above (a side of 1
	 * stays 1).
	 */
	final void upload(int target, int width, int height, int[] pixels) {
		int internalFormat = GlFormats.internalFormat(format, dataType);
		int pixelFormat = GlFormats.pixelFormat(format);
		// Each pass uploads one level, then halves both sides, rounding down and never below 1: 5
		// by 3 gives 2 by 1, then 1 by 1.
		for (int level = 0; ; level++) {
			OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, pixelFormat, glContext.pixelType, pixels, 0);
			// Stops right after the 1 by 1 level is uploaded, so a 1 by 1 texture gets level 0
			// only.
			if (width <= 1 && height <= 1) {
				return;
			}
			int nextWidth = width > 1 ? width >> 1 : 1;
			int nextHeight = height > 1 ? height >> 1 : 1;
			int[] next = new int[nextWidth * nextHeight];
			for (int y = 0; y < nextHeight; y++) {
				// Clamping to the last row and column reuses edge texels when a side is odd or 1;
				// with height 3, output row 1 reads source row 2 twice.
				int row0 = Math.min(y * 2, height - 1) * width;
				int row1 = Math.min(y * 2 + 1, height - 1) * width;
				for (int x = 0; x < nextWidth; x++) {
					int x0 = Math.min(x * 2, width - 1);
					int x1 = Math.min(x * 2 + 1, width - 1);
					int a = pixels[row0 + x0];
					int b = pixels[row0 + x1];
					int c = pixels[row1 + x0];
					int d = pixels[row1 + x1];
					int packed = 0;
					// Each byte is averaged on its own so sums never carry between channels: 255,
					// 255, 0 and 0 give 510 >> 2 = 127.
					for (int shift = 0; shift < 32; shift += 8) {
						int sum = (a >>> shift & 0xff) + (b >>> shift & 0xff) + (c >>> shift & 0xff) + (d >>> shift & 0xff);
						packed |= (sum >> 2) << shift;
					}
					next[y * nextWidth + x] = packed;
				}
			}
			pixels = next;
			width = nextWidth;
			height = nextHeight;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// The finalizer thread shares the delete queue with the render thread, so the entry is
		// linked under the toolkit's lock.
		synchronized (glContext) {
			ThreadController entry = new ThreadController(size);
			entry.key = textureId * 5064981122174949453L;
			glContext.textureDeleteQueue.linkLast(entry, -1897521357);
		}
		super.finalize();
	}
}
