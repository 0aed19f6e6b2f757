package unnamed;

import jaggl.OpenGL;

/**
 * Base of the GL textures. It owns one texture name of its target (2D, 3D or cube map), counted in
 * the renderer's textureBytes from creation until the texture is collected; its name and size then
 * go to the renderer's delete queue, which frees the name and takes the size off the count.
 */
public abstract class BaseTexture {
	final GlRenderer renderer;
	final int target;
	final int id;
	final PixelFormat format;
	final BufferKind dataType;
	/**
	 * Bytes the texture holds: texels times channels times the bytes of one channel.
	 */
	final int size;
	final boolean mipmap;
	/**
	 * Set once the texture's storage has been uploaded.
	 */
	boolean ready;

	BaseTexture(GlRenderer renderer, int target, PixelFormat format, BufferKind dataType, int texels, boolean mipmap) {
		this.renderer = renderer;
		this.target = target;
		this.format = format;
		this.dataType = dataType;
		this.mipmap = mipmap;
		int[] names = new int[1];
		OpenGL.glGenTextures(1, names, 0);
		this.id = names[0];
		// level and height hold stored values that are multiplied back here. Example: 256 texels
		// with 4 channels of 1 byte give 1024 bytes.
		this.size = texels * (format.level * 967108281) * (dataType.height * -1795616949);
		// Counted at creation, before any upload. finalize takes it off again through the
		// renderer's delete queue.
		renderer.textureBytes += this.size;
	}

	boolean isReady() {
		return ready;
	}
	/**
	 * Binds the texture on the renderer's active texture unit (the texture's resume and pause).
	 */
	void unbind() {
		// Binding goes through the renderer, so its per-unit record stays current.
		renderer.bindTexture(this);
	}

	/**
	 * Binds the texture for the lock or observer holder; the GL texture keeps no record of the
	 * holder, so adding, removing or replacing one all come to the same.
	 */
	void attach(Node holder) {
		unbind();
	}

	/**
	 * Takes the texture off the active unit when it is the one bound there (the texture's start,
	 * update and stop).
	 */
	void reset() {
		// Only the active unit is checked. A binding on any other unit is left in place.
		if (renderer.boundTextures[renderer.activeTextureUnit] == this) {
			renderer.bindTexture(null);
		}
	}

	void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Uploads level 0 from packed ARGB ints and each smaller level down to 1 by 1, every level
	 * the box-filtered average of the level above (a side of 1 stays 1).
	 */
	final void uploadMipmappedInts(int target, int width, int height, int[] pixels) {
		for (int level = 0; ; level++) {
			// 6408 is GL_RGBA and 32993 is GL_BGRA, so the ints are read in BGRA order with the
			// renderer's colorFormat type.
			OpenGL.glTexImage2Di(target, level, 6408, width, height, 0, 32993, renderer.colorFormat, pixels, 0);
			// The loop stops only after the 1 by 1 level is uploaded, so every level down to it
			// exists.
			if (width <= 1 && height <= 1) {
				return;
			}
			// Odd sides round down: 5 by 3 gives 2 by 1, then 1 by 1.
			int nextWidth = width > 1 ? width >> 1 : 1;
			int nextHeight = height > 1 ? height >> 1 : 1;
			int[] next = new int[nextWidth * nextHeight];
			for (int y = 0; y < nextHeight; y++) {
				// Indexes are clamped to the last row and column, so a side of 1 reads its single
				// row or column twice.
				int row0 = Math.min(y * 2, height - 1) * width;
				int row1 = Math.min(y * 2 + 1, height - 1) * width;
				for (int x = 0; x < nextWidth; x++) {
					int x0 = Math.min(x * 2, width - 1);
					int x1 = Math.min(x * 2 + 1, width - 1);
					int a = pixels[row0 + x0];
					int b = pixels[row0 + x1];
					int c = pixels[row1 + x0];
					int d = pixels[row1 + x1];
					int argb = 0;
					// Each 8-bit channel is averaged on its own. Four bytes sum to at most 1020,
					// and after the shift by 2 nothing carries into the next channel.
					for (int shift = 0; shift < 32; shift += 8) {
						// The unsigned shift keeps the alpha byte from sign-extending.
						int sum = (a >>> shift & 0xff) + (b >>> shift & 0xff) + (c >>> shift & 0xff) + (d >>> shift & 0xff);
						argb |= (sum >> 2) << shift;
					}
					next[y * nextWidth + x] = argb;
				}
			}
			pixels = next;
			width = nextWidth;
			height = nextHeight;
		}
	}

	/**
	 * As uploadMipmappedInts, for float texels of the texture's channel count.
	 */
	final void uploadMipmappedFloats(int target, int width, int height, float[] texels) {
		// The stored channel count is multiplied back here. texels holds that many floats per
		// texel.
		int channels = format.level * 967108281;
		int internalFormat = GlRenderer.internalFormatFor(format, dataType);
		int pixelFormat = GlRenderer.formatFor(format);
		for (int level = 0; ; level++) {
			// 5126 is GL_FLOAT.
			OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, pixelFormat, 5126, texels, 0);
			if (width <= 1 && height <= 1) {
				return;
			}
			int nextWidth = width > 1 ? width >> 1 : 1;
			int nextHeight = height > 1 ? height >> 1 : 1;
			float[] next = new float[nextWidth * nextHeight * channels];
			for (int y = 0; y < nextHeight; y++) {
				int row0 = Math.min(y * 2, height - 1) * width;
				int row1 = Math.min(y * 2 + 1, height - 1) * width;
				for (int x = 0; x < nextWidth; x++) {
					int x0 = Math.min(x * 2, width - 1);
					int x1 = Math.min(x * 2 + 1, width - 1);
					for (int channel = 0; channel < channels; channel++) {
						// The float average keeps fractions that the integer paths drop.
						next[(y * nextWidth + x) * channels + channel] = (texels[(row0 + x0) * channels + channel] + texels[(row0 + x1) * channels + channel]
								+ texels[(row1 + x0) * channels + channel] + texels[(row1 + x1) * channels + channel]) * 0.25F;
					}
				}
			}
			texels = next;
			width = nextWidth;
			height = nextHeight;
		}
	}

	/**
	 * As uploadMipmappedInts, for unsigned byte texels of the texture's channel count.
	 */
	final void uploadMipmappedBytes(int target, int width, int height, byte[] texels) {
		int channels = format.level * 967108281;
		int internalFormat = GlRenderer.internalFormatFor(format, dataType);
		int pixelFormat = GlRenderer.formatFor(format);
		for (int level = 0; ; level++) {
			// 5121 is GL_UNSIGNED_BYTE.
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, pixelFormat, 5121, texels, 0);
			if (width <= 1 && height <= 1) {
				return;
			}
			int nextWidth = width > 1 ? width >> 1 : 1;
			int nextHeight = height > 1 ? height >> 1 : 1;
			byte[] next = new byte[nextWidth * nextHeight * channels];
			for (int y = 0; y < nextHeight; y++) {
				int row0 = Math.min(y * 2, height - 1) * width;
				int row1 = Math.min(y * 2 + 1, height - 1) * width;
				for (int x = 0; x < nextWidth; x++) {
					int x0 = Math.min(x * 2, width - 1);
					int x1 = Math.min(x * 2 + 1, width - 1);
					for (int channel = 0; channel < channels; channel++) {
						// & 0xff reads each byte as 0 to 255. Plain bytes above 127 would add in
						// as negatives.
						int sum = (texels[(row0 + x0) * channels + channel] & 0xff) + (texels[(row0 + x1) * channels + channel] & 0xff)
								+ (texels[(row1 + x0) * channels + channel] & 0xff) + (texels[(row1 + x1) * channels + channel] & 0xff);
						// sum >> 2 is at most 255, so the cast loses nothing.
						next[(y * nextWidth + x) * channels + channel] = (byte) (sum >> 2);
					}
				}
			}
			texels = next;
			width = nextWidth;
			height = nextHeight;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Runs on the finalizer thread, so the name and size are queued for the renderer rather
		// than freed here.
		renderer.enqueueDelete(id, size);
		super.finalize();
	}
}
