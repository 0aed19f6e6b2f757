package unnamed;

import jaggl.OpenGL;

/**
 * The GL shader toolkit's 2D texture (GlFormats.createTexture and its byte, int and float
 * twins), as Texture2D is the Direct3D one and GlTexture GlRenderer's. The shader toolkit needs
 * GLSL, so GL 2.0, where textures of any size are core: the texture keeps the size it is given
 * and its coordinate scales are 1.
 *
 * Chosen: ARGB ints go up as GL_BGRA (32993) in the toolkit's pixel type, which reads an int's
 * bytes as Direct3D's A8R8G8B8 does; mipmaps, where asked, are built by GL
 * (GL_GENERATE_MIPMAP, 33169) from level 0; sampling is linear (mipmapped linear where there are
 * mipmaps), and the wrap flags choose GL_REPEAT (10497) or GL_CLAMP_TO_EDGE (33071).
 */
public class GlTexture2D extends GlFormatsTexture implements RasterSurface {
	final int width;
	final int height;
	final float scaleX = 1.0F;
	final float scaleY = 1.0F;
	boolean wrapU;
	boolean wrapV;

	/** Storage of the format and kind with undefined contents (a render target's texture). */
	GlTexture2D(GlFormats context, PixelFormat format, BufferKind kind, int width, int height) {
		super(context, 3553, format, kind, width * height, false);
		this.width = width;
		this.height = height;
		prepare();
		OpenGL.glTexImage2Dub(3553, 0, GlFormats.internalFormat(format, kind), width, height, 0, GlFormats.pixelFormat(format),
				GlRenderer.typeFor(kind), null, 0);
	}

	/** From packed ARGB ints from offset, rows stride apart (0: width). */
	GlTexture2D(GlFormats context, int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
		super(context, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, width * height, mipmap);
		this.width = width;
		this.height = height;
		prepare();
		// 3314 is GL_UNPACK_ROW_LENGTH. It is reset to 0 so later uploads read packed rows again.
		OpenGL.glPixelStorei(3314, stride);
		// 6408 is GL_RGBA. The offset is passed in bytes, four per int.
		OpenGL.glTexImage2Di(3553, 0, 6408, width, height, 0, 32993, context.pixelType, pixels, offset * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * From bytes laid out in the format from offset, rows stride apart (0: width); the two block
	 * formats (MODE_8_1 four bits a texel, MODE_0_1 one byte a texel) go up compressed, as
	 * GlTexture sends them (DXT1 33777, DXT5 33779).
	 */
	GlTexture2D(GlFormats context, PixelFormat format, int width, int height, boolean mipmap, byte[] bytes, int offset, int stride) {
		super(context, 3553, format, BufferKind.SIZE_2_1, width * height, mipmap);
		this.width = width;
		this.height = height;
		prepare();
		// 3317 is GL_UNPACK_ALIGNMENT. A value of 1 lets rows of any byte width be read, and 4,
		// GL's default, is restored at the end.
		OpenGL.glPixelStorei(3317, 1);
		if (format == PixelFormat.MODE_8_1) {
			// Four bits a texel, so a 64 by 64 texture takes 2048 bytes.
			OpenGL.glCompressedTexImage2Dub(3553, 0, 33777, width, height, 0, width * height / 2, bytes, offset);
		} else if (format == PixelFormat.MODE_0_1) {
			// One byte a texel, so a 64 by 64 texture takes 4096 bytes.
			OpenGL.glCompressedTexImage2Dub(3553, 0, 33779, width, height, 0, width * height, bytes, offset);
		} else {
			OpenGL.glPixelStorei(3314, stride);
			// 5121 is GL_UNSIGNED_BYTE.
			OpenGL.glTexImage2Dub(3553, 0, GlFormats.internalFormat(format, BufferKind.SIZE_2_1), width, height, 0,
					GlFormats.pixelFormat(format), 5121, bytes, offset);
			OpenGL.glPixelStorei(3314, 0);
		}
		OpenGL.glPixelStorei(3317, 4);
	}

	/** From floats of the format's channel count from offset, rows stride apart (0: width). */
	GlTexture2D(GlFormats context, PixelFormat format, int width, int height, boolean mipmap, float[] texels, int offset, int stride) {
		super(context, 3553, format, BufferKind.SIZE_0_4, width * height, mipmap);
		this.width = width;
		this.height = height;
		prepare();
		OpenGL.glPixelStorei(3314, stride);
		// 5126 is GL_FLOAT. The offset is passed in bytes, four per float.
		OpenGL.glTexImage2Df(3553, 0, GlFormats.internalFormat(format, BufferKind.SIZE_0_4), width, height, 0,
				GlFormats.pixelFormat(format), 5126, texels, offset * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	/** Binds the new texture and sets its filters and mipmap generation before level 0 goes up. */
	private void prepare() {
		glContext.bindTexture((LockHandler) this);
		// 10241 is GL_TEXTURE_MIN_FILTER and 10240 is GL_TEXTURE_MAG_FILTER. 9987 filters linearly
		// within and between mipmap levels; 9729 is plain linear.
		OpenGL.glTexParameteri(3553, 10241, mipmap ? 9987 : 9729);
		OpenGL.glTexParameteri(3553, 10240, 9729);
		// Generation runs when level 0 changes, so it must be switched on before the upload that
		// follows.
		if (mipmap)
			OpenGL.glTexParameteri(3553, 33169, 1);
		// New textures start out repeating in both axes.
		setWrap(true, true);
	}

	/** Repeats (true) or clamps to the edge, in u and in v. */
	@Override
	public void setWrap(boolean u, boolean v) {
		wrapU = u;
		wrapV = v;
		glContext.bindTexture((LockHandler) this);
		// 10242 and 10243 are the S and T wrap parameters.
		OpenGL.glTexParameteri(3553, 10242, u ? 10497 : 33071);
		OpenGL.glTexParameteri(3553, 10243, v ? 10497 : 33071);
	}

	@Override
	public void setRepeat(boolean u, boolean v) {
		setWrap(u, v);
	}

	@Override
	public void setClamp(boolean u, boolean v) {
		setWrap(u, v);
	}

	/** Reads level 0 back and copies the w by h block at (x, y) into pixels from offset, w a row. */
	private void download(int x, int y, int w, int h, int[] pixels, int offset) {
		// Each read fetches all of level 0, width * height ints, and copies out only the block. x
		// + w and y + h must lie within the texture.
		int[] full = new int[width * height];
		glContext.bindTexture((LockHandler) this);
		// Reads back with the same format and type the uploads use, so the ints come back in the
		// same layout.
		OpenGL.glGetTexImagei(3553, 0, 32993, glContext.pixelType, full, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(full, (y + row) * width + x, pixels, offset + row * w, w);
	}

	/** Writes a block of ARGB ints from offset, rows stride apart (0: w). */
	private void uploadInts(int x, int y, int w, int h, int[] pixels, int offset, int stride) {
		glContext.bindTexture((LockHandler) this);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Di(3553, 0, x, y, w, h, 32993, glContext.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/** Writes a block of bytes laid out in the given format, rows stride apart (0: w). */
	private void uploadBytes(int x, int y, int w, int h, byte[] pixels, PixelFormat source, int offset, int stride) {
		glContext.bindTexture((LockHandler) this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, stride);
		OpenGL.glTexSubImage2Dub(3553, 0, x, y, w, h, GlFormats.pixelFormat(source), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * The three int forms without a stride copy a block out of the texture. The stride forms and
	 * the byte forms write a block in.
	 */
	@Override
	public void blitPixels(int x, int y, int w, int h, int[] pixels, int offset) {
		download(x, y, w, h, pixels, offset);
	}

	@Override
	public void blitTinted(int x, int y, int w, int h, int[] pixels, int offset) {
		download(x, y, w, h, pixels, offset);
	}

	@Override
	public void blitAdditive(int x, int y, int w, int h, int[] pixels, int offset) {
		download(x, y, w, h, pixels, offset);
	}

	@Override
	public void blitScaled(int x, int y, int w, int h, int[] pixels, int offset, int stride) {
		uploadInts(x, y, w, h, pixels, offset, stride);
	}

	@Override
	public void blitRotated(int x, int y, int w, int h, int[] pixels, int offset, int stride) {
		uploadInts(x, y, w, h, pixels, offset, stride);
	}

	@Override
	public void blitAlpha(int x, int y, int w, int h, byte[] pixels, PixelFormat format, int offset, int stride) {
		uploadBytes(x, y, w, h, pixels, format, offset, stride);
	}

	@Override
	public void blitOpaque(int x, int y, int w, int h, byte[] pixels, PixelFormat format, int offset, int stride) {
		uploadBytes(x, y, w, h, pixels, format, offset, stride);
	}

	@Override
	public void blitMasked(int x, int y, int w, int h, byte[] pixels, PixelFormat format, int offset, int stride) {
		uploadBytes(x, y, w, h, pixels, format, offset, stride);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getStride() {
		return width;
	}

	@Override
	public int getPixelCount() {
		return width;
	}

	@Override
	public int getMipCount() {
		return width;
	}

	@Override
	public int getChannels() {
		return width;
	}

	@Override
	public int getLevel() {
		return height;
	}

	@Override
	public int getFormat() {
		return height;
	}

	@Override
	public int getSize() {
		return height;
	}

	/**
	 * Turns texel coordinates into 0 to 1: 64 over a width of 256 gives 0.25.
	 */
	@Override
	public float mapX(float x) {
		return x / (float) width;
	}

	@Override
	public float clampLow(float x) {
		return x / (float) width;
	}

	@Override
	public float mapY(float y) {
		return y / (float) height;
	}

	@Override
	public float scaleY(float y) {
		return y / (float) height;
	}

	@Override
	public float scaleZ(float z) {
		return z / (float) height;
	}

	@Override
	public float clampHigh(float y) {
		return y / (float) height;
	}

	/**
	 * The float getters return the scales, which are always 1.
	 */
	@Override
	public float getBias() {
		return scaleX;
	}

	@Override
	public float getThreshold() {
		return scaleX;
	}

	@Override
	public float getGamma() {
		return scaleX;
	}

	@Override
	public float getFactor() {
		return scaleX;
	}

	@Override
	public float getRatio() {
		return scaleX;
	}

	@Override
	public float getOpacity() {
		return scaleY;
	}

	@Override
	public float getSpread() {
		return scaleY;
	}

	@Override
	public boolean isSmoothed() {
		return true;
	}

	@Override
	public boolean isClipped() {
		return true;
	}

	@Override
	public boolean isDirty() {
		return true;
	}

	@Override
	public boolean isMirrored() {
		return false;
	}

	@Override
	public boolean isPremultiplied() {
		return false;
	}

	@Override
	public void start() {
		stop();
	}

	@Override
	public void update() {
		stop();
	}

	@Override
	public void pause() {
		resume();
	}

	@Override
	public void removeLock(Node lock) {
		addLock(lock);
	}

	@Override
	public void addObserver(Node observer) {
		addLock(observer);
	}

	@Override
	public void removeObserver(Node observer) {
		addLock(observer);
	}

	@Override
	public void replaceLock(Node lock) {
		addLock(lock);
	}
}
