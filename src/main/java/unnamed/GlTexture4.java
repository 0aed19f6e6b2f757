package unnamed;

import jaggl.OpenGL;

/**
 * A texture of the fixed-function GL toolkit on a given target (3553 is GL_TEXTURE_2D), stored
 * at exactly the size asked for: the sprite cache's sprites, the colour-grading fallback table
 * and the toolkit's one-texel default textures.
 */
public class GlTexture4 extends BaseTexture {
	final int width;
	final int height;

	/**
	 * Storage with no data, as a render target or a texture written later.
	 */
	GlTexture4(GlRenderer renderer, int target, PixelFormat format, BufferKind kind, int width, int height) {
		super(renderer, target, format, kind, width * height, false);
		this.width = width;
		this.height = height;
		// Bound first, because glTexImage2D fills whatever texture is bound to the target.
		this.renderer.bindTexture(this);
		// A null pointer allocates storage whose contents stay undefined until written.
		OpenGL.glTexImage2Dub(this.target, 0, GlRenderer.internalFormatFor(this.format, this.dataType), width, height, 0, GlRenderer.formatFor(this.format), GlRenderer.typeFor(this.dataType), null, 0);
		this.setReady(true);
	}

	/**
	 * Float texels, laid out as sourceFormat; with mipmap every level is built from them.
	 */
	GlTexture4(GlRenderer renderer, int target, PixelFormat format, BufferKind kind, int width, int height, boolean mipmap, float[] texels, PixelFormat sourceFormat) {
		super(renderer, target, format, kind, width * height, mipmap);
		this.width = width;
		this.height = height;
		this.renderer.bindTexture(this);
		if (mipmap) {
			uploadMipmappedFloats(this.target, width, height, texels);
		} else {
			// 5126 is GL_FLOAT.
			OpenGL.glTexImage2Df(this.target, 0, GlRenderer.internalFormatFor(this.format, this.dataType), width, height, 0, GlRenderer.formatFor(sourceFormat), 5126, texels, 0);
		}
		this.setReady(true);
	}

	/**
	 * Byte texels, laid out as sourceFormat; with mipmap every level is built from them. The
	 * last argument is the same as the int form's.
	 */
	GlTexture4(GlRenderer renderer, int target, PixelFormat format, BufferKind kind, int width, int height, boolean mipmap, byte[] texels, PixelFormat sourceFormat, boolean flag) {
		super(renderer, target, format, kind, width * height, mipmap);
		this.width = width;
		this.height = height;
		this.renderer.bindTexture(this);
		// Rows of any width are read tightly packed; 4 is GL's default alignment.
		OpenGL.glPixelStorei(3317, 1);
		if (mipmap) {
			uploadMipmappedBytes(this.target, width, height, texels);
		} else {
			// 5121 is GL_UNSIGNED_BYTE.
			OpenGL.glTexImage2Dub(this.target, 0, GlRenderer.internalFormatFor(this.format, this.dataType), width, height, 0, GlRenderer.formatFor(sourceFormat), 5121, texels, 0);
		}
		// Restores the default so later uploads read 4-byte-aligned rows as before.
		OpenGL.glPixelStorei(3317, 4);
		this.setReady(true);
	}

	/**
	 * ARGB ints from offset, rows rowLength ints apart (0: packed at the texture's width), as
	 * the toolkit's colour format uploads them. Every caller passes false for the last argument;
	 * the tree shows no use for it.
	 */
	GlTexture4(GlRenderer renderer, int target, int width, int height, boolean mipmap, int[] pixels, int rowLength, int offset, boolean flag) {
		super(renderer, target, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, width * height, mipmap);
		this.width = width;
		this.height = height;
		this.renderer.bindTexture(this);
		// The mipmapped path takes only packed data from the start. With a row length or offset,
		// only level 0 is uploaded here.
		if (mipmap && rowLength == 0 && offset == 0) {
			uploadMipmappedInts(this.target, width, height, pixels);
		} else {
			// The row length holds only for this upload; the offset is passed in bytes.
			OpenGL.glPixelStorei(3314, rowLength);
			OpenGL.glTexImage2Di(this.target, 0, 6408, width, height, 0, 32993, this.renderer.colorFormat, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
		this.setReady(true);
	}

	/**
	 * Each axis repeats (true) or clamps to the edge; the texture is bound first, as the
	 * parameters apply to the bound texture.
	 */
	void setWrapModes(boolean repeatS, boolean repeatT) {
		this.renderer.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(this.target, 10243, repeatT ? 10497 : 33071);
	}

	/** Both axes clamp to the edge (true) or repeat. */
	void setClamp(boolean clamp) {
		setWrapModes(!clamp, !clamp);
	}

	/**
	 * Linear (true) or nearest filtering when magnified and when minified; a mipmapped texture
	 * minifies between its levels.
	 */
	void setFilter(boolean magnifyLinear, boolean minifyLinear) {
		this.renderer.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10240, magnifyLinear ? 9729 : 9728);
		// 9729 and 9728 are linear and nearest. 9987 is linear within and between mipmap levels;
		// 9984 is nearest in both.
		OpenGL.glTexParameteri(this.target, 10241, this.mipmap ? (minifyLinear ? 9987 : 9984) : (minifyLinear ? 9729 : 9728));
	}

	/**
	 * Replaces a width by height rectangle at x, y of level 0 with byte texels laid out as
	 * sourceFormat, from offset, rows rowLength texels apart (0: packed at width). The last
	 * argument is the same as the constructors'.
	 */
	void upload(int x, int y, int width, int height, byte[] texels, PixelFormat sourceFormat, int offset, int rowLength, boolean flag) {
		// The width and height parameters shadow the fields, and the rectangle must lie within
		// level 0.
		this.renderer.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlRenderer.formatFor(sourceFormat), 5121, texels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}
}
