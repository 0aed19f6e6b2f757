/*
 * Creates and manages a 2D OpenGL texture, filling it from int ARGB, byte, or float data, or
 * allocating it empty. Each constructor first fixes the stored size. Without non-power-of-two
 * support it rounds up and records the covered fraction in scaleX and scaleY; otherwise it keeps
 * the given size and uses 1.0 for both. Every GL call is preceded by renderer.bindTexture, because
 * texture parameters and uploads act on the bound texture. Unpack row length and alignment are
 * changed only around an upload and restored afterwards. Reads copy the whole level back and flip
 * rows into the caller's array. Coordinate mappings divide by the stored size.
 */
package unnamed;

import jaggl.OpenGL;

public class GlTexture extends BaseTexture implements Drawable {

    GlTexture(GlRenderer renderer, int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
        // Int textures always use MODE_2_4 and SIZE_2_1, and the element count passed up is the
        // logical width times height.
        super(renderer, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, width * height, mipmap);
        this.logicalWidth = width;
        this.logicalHeight = height;
        // Without non-power-of-two support the texture is rounded up and the data repacked to fit
        if (!this.renderer.blendAlpha) {
            // Example: a 100x60 image is stored as 128x64, giving scaleX 100/128 = 0.78125 and
            // scaleY 60/64 = 0.9375; a 128x64 image keeps its size and skips the repack.
            this.width = MathUtil.nextPowerOfTwo(width, -1620696636);
            this.height = MathUtil.nextPowerOfTwo(height, -1629511296);
            this.scaleX = (float) width / (float) this.width;
            this.scaleY = (float) height / (float) this.height;
            if (width != this.width || height != this.height) {
                // The repacked array is dense at the stored width and starts at index 0, so offset
                // and stride are reset to describe it.
                int[] padded = this.renderer.expandInts(width, height, this.width, this.height, pixels, offset, stride, 1147833470);
                pixels = padded;
                offset = 0;
                stride = this.width;
            }
        } else {
            this.width = width;
            this.height = height;
            this.scaleY = 1.0f;
            this.scaleX = 1.0f;
        }
        // Binding must come first, because the pixel-store and upload calls below act on whatever
        // texture is bound to the target.
        this.renderer.bindTexture(this);
        // Tightly packed data from index 0 is required here. After a repack, stride equals the
        // stored width and is nonzero, so this path only ever sees sizes that already equal the
        // stored ones.
        if (mipmap && stride == 0 && offset == 0) {
            uploadMipmappedInts(this.target, width, height, pixels);
        } else {
            // The row length is set for this upload only and reset to 0, so later uploads on the
            // same context read rows at their own width.
            OpenGL.glPixelStorei(3314, stride);
            // The offset counts ints and is multiplied by four, the byte size of each element; the
            // source is BGRA ordered, with the renderer's colorFormat as the type.
            OpenGL.glTexImage2Di(this.target, 0, 6408, this.width, this.height, 0, 32993, this.renderer.colorFormat, pixels, offset * 4);
            OpenGL.glPixelStorei(3314, 0);
        }
    }

    GlTexture(GlRenderer renderer, PixelFormat pixelFormat, int width, int height, boolean mipmap, byte[] bytes, int offset, int stride) {
        // Unlike the int constructor, the caller's format is kept, and the compressed branches
        // below depend on it.
        super(renderer, 3553, pixelFormat, BufferKind.SIZE_2_1, width * height, mipmap);
        this.logicalWidth = width;
        this.logicalHeight = height;
        if (!this.renderer.blendAlpha) {
            this.width = MathUtil.nextPowerOfTwo(width, -1912323691);
            this.height = MathUtil.nextPowerOfTwo(height, -1639477871);
            this.scaleX = (float) width / (float) this.width;
            this.scaleY = (float) height / (float) this.height;
            if (width != this.width || height != this.height) {
                byte[] padded = this.renderer.resampleBytes(width, height, this.width, this.height, bytes, offset, stride, pixelFormat.level * 967108281, -103501170);
                bytes = padded;
                offset = 0;
                stride = this.width;
            }
        } else {
            this.width = width;
            this.height = height;
            this.scaleY = 1.0f;
            this.scaleX = 1.0f;
        }
        this.renderer.bindTexture(this);
        // Alignment drops to 1 so byte rows of any length are read without row padding; it is set
        // back to 4, the GL default, at the end of the constructor.
        OpenGL.glPixelStorei(3317, 1);
        if (mipmap && stride == 0 && offset == 0) {
            uploadMipmappedBytes(this.target, width, height, bytes);
        } else {
            OpenGL.glPixelStorei(3314, stride);
            if (this.format == PixelFormat.MODE_8_1) {
                // This compressed upload is given width*height/2 bytes, half a byte per texel, so
                // 64x64 is 2048 bytes; it uses the given width and height rather than the stored
                // ones.
                OpenGL.glCompressedTexImage2Dub(this.target, 0, 33777, width, height, 0, width * height / 2, bytes, offset);
            } else if (this.format == PixelFormat.MODE_0_1) {
                // This compressed format takes one byte per texel, so 64x64 is 4096 bytes.
                OpenGL.glCompressedTexImage2Dub(this.target, 0, 33779, width, height, 0, width * height, bytes, offset);
            } else {
                // Uncompressed formats upload unsigned bytes, with the internal and external GL
                // formats looked up from the format and data type.
                OpenGL.glTexImage2Dub(this.target, 0, GlRenderer.internalFormatFor(this.format, this.dataType), this.width, this.height, 0, GlRenderer.formatFor(this.format), 5121, bytes, offset);
            }
            OpenGL.glPixelStorei(3314, 0);
        }
        OpenGL.glPixelStorei(3317, 4);
    }

    GlTexture(GlRenderer renderer, PixelFormat pixelFormat, int width, int height, boolean mipmap, float[] floats, int offset, int stride) {
        // Float textures use buffer kind SIZE_0_4 instead of SIZE_2_1, and the rounding and repack
        // follow the other constructors.
        super(renderer, 3553, pixelFormat, BufferKind.SIZE_0_4, width * height, mipmap);
        this.logicalWidth = width;
        this.logicalHeight = height;
        if (!this.renderer.blendAlpha) {
            this.width = MathUtil.nextPowerOfTwo(width, -1872851620);
            this.height = MathUtil.nextPowerOfTwo(height, -1501269673);
            this.scaleX = (float) width / (float) this.width;
            this.scaleY = (float) height / (float) this.height;
            if (width != this.width || height != this.height) {
                float[] padded = this.renderer.remapFloats(width, height, this.width, this.height, floats, offset, stride, pixelFormat.level * 967108281, (byte) 54);
                floats = padded;
                offset = 0;
                stride = this.width;
            }
        } else {
            this.width = width;
            this.height = height;
            this.scaleY = 1.0f;
            this.scaleX = 1.0f;
        }
        this.renderer.bindTexture(this);
        if (mipmap && stride == 0 && offset == 0) {
            // As in the int constructor, this path only sees data packed from index 0 at sizes
            // that already equal the stored ones.
            uploadMipmappedFloats(this.target, width, height, floats);
        } else {
            OpenGL.glPixelStorei(3314, stride);
            // Floats are uploaded as GL floats, with the element offset again scaled by four
            // bytes.
            OpenGL.glTexImage2Df(this.target, 0, GlRenderer.internalFormatFor(this.format, this.dataType), this.width, this.height, 0, GlRenderer.formatFor(this.format), 5126, floats, offset * 4);
            OpenGL.glPixelStorei(3314, 0);
        }
    }

    GlTexture(GlRenderer renderer, PixelFormat pixelFormat, BufferKind bufferKind, int width, int height) {
        // Mipmapping is off and no data is supplied, so only storage is created.
        super(renderer, 3553, pixelFormat, bufferKind, width * height, false);
        this.logicalWidth = width;
        this.logicalHeight = height;
        if (!this.renderer.blendAlpha) {
            this.width = MathUtil.nextPowerOfTwo(width, -1304285929);
            this.height = MathUtil.nextPowerOfTwo(height, -1781665689);
            this.scaleX = (float) width / (float) this.width;
            this.scaleY = (float) height / (float) this.height;
        } else {
            this.width = width;
            this.height = height;
            this.scaleY = 1.0f;
            this.scaleX = 1.0f;
        }
        // Null data makes GL allocate storage without contents, which the sub-image blit methods
        // can fill later.
        this.renderer.bindTexture(this);
        // Passes the stored size, which matches the width and height fields and may be the
        // rounded values.
        OpenGL.glTexImage2Dub(this.target, 0, GlRenderer.internalFormatFor(this.format, this.dataType), this.width, this.height, 0, GlRenderer.formatFor(this.format), GlRenderer.typeFor(this.dataType), null, 0);
    }

    @Override
    public float getBias() {
        // The horizontal scale factor is 1.0 when the size was not rounded, and logical over
        // stored width when it was.
        return this.scaleX;
    }

    @Override
    public float getThreshold() {
        return this.scaleX;
    }

    @Override
    public float getGamma() {
        return this.scaleX;
    }

    @Override
    public float getFactor() {
        return this.scaleX;
    }

    @Override
    public float getSpread() {
        return this.scaleY;
    }

    @Override
    public void blitAdditive(int startX, int startY, int width, int height, int[] dest, int offset) {
        // The full stored level 0 is read back, so the buffer must hold width*height ints even
        // when only a band is copied.
        int[] full = new int[this.width * this.height];
        this.renderer.bindTexture(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, full, 0);
        for (int row = 0; row < height; row++) {
            // Rows are taken from the bottom of the requested band upward, so dest receives the
            // image flipped vertically; every copied row starts at column startX.
            System.arraycopy(full, (startY + (height - 1) - row) * this.width + startX, dest, offset + row * width, width);
        }
    }

    @Override
    public void start() {
        super.reset();
    }

    @Override
    public float mapY(float v) {
        // Maps a texel coordinate to 0..1 of the stored height, so 32 on a 64-high texture gives
        // 0.5.
        return v / (float) this.height;
    }

    @Override
    public float getOpacity() {
        return this.scaleY;
    }

    @Override
    public int getSize() {
        return this.height;
    }

    @Override
    public float scaleY(float v) {
        return v / (float) this.height;
    }

    @Override
    public boolean isSmoothed() {
        return true;
    }

    @Override
    public float clampLow(float u) {
        // Divides by the stored width, not the logical one, so a value equal to logicalWidth maps
        // exactly to scaleX.
        return u / (float) this.width;
    }

    @Override
    public float scaleZ(float v) {
        return v / (float) this.height;
    }

    @Override
    public boolean isClipped() {
        return true;
    }

    @Override
    public float getRatio() {
        return this.scaleX;
    }

    @Override
    public int getFormat() {
        return this.height;
    }

    @Override
    public float clampHigh(float v) {
        return v / (float) this.height;
    }

    @Override
    public void resume() {
        super.unbind();
    }

    @Override
    public void pause() {
        super.unbind();
    }

    @Override
    public boolean isPremultiplied() {
        return super.isReady();
    }

    @Override
    public void setClamp(boolean repeatS, boolean repeatT) {
        this.renderer.bindTexture(this);
        // True selects GL_REPEAT and false GL_CLAMP_TO_EDGE, set separately for the S and T axes.
        OpenGL.glTexParameteri(this.target, 10242, repeatS ? 10497 : 33071);
        OpenGL.glTexParameteri(this.target, 10243, repeatT ? 10497 : 33071);
    }

    @Override
    public TextureRegion getItemById(int i) {
        // Each call builds a new TextureView over this texture, and nothing is cached.
        return new TextureView(this, i);
    }

    @Override
    public void replaceLock(Node node) {
        super.attach(node);
    }

    @Override
    public int getLevel() {
        return this.height;
    }

    @Override
    public void blitPixels(int startX, int startY, int width, int height, int[] dest, int offset) {
        int[] full = new int[this.width * this.height];
        this.renderer.bindTexture(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, full, 0);
        // Example with startY 2 and height 3: dest row 0 gets texture row 4, row 1 gets row 3, and
        // row 2 gets row 2; each dest row is width ints after the previous one.
        for (int row = 0; row < height; row++) {
            System.arraycopy(full, (startY + (height - 1) - row) * this.width + startX, dest, offset + row * width, width);
        }
    }

    @Override
    public void blitTinted(int startX, int startY, int width, int height, int[] dest, int offset) {
        // Uses the same whole-level read-back and vertical flip as blitPixels.
        int[] full = new int[this.width * this.height];
        this.renderer.bindTexture(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, full, 0);
        for (int row = 0; row < height; row++) {
            System.arraycopy(full, (startY + (height - 1) - row) * this.width + startX, dest, offset + row * width, width);
        }
    }

    @Override
    public void removeLock(Node node) {
        super.attach(node);
    }

    @Override
    public void addLock(Node node) {
        super.attach(node);
    }

    @Override
    public float mapX(float u) {
        return u / (float) this.width;
    }

    @Override
    public void blitRotated(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
        // Replaces a sub-rectangle at x, y. rowLength is the source row length in ints, and 0
        // means the rectangle's width.
        this.renderer.bindTexture(this);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, this.renderer.colorFormat, pixels, offset);
        // The reset keeps later uploads from inheriting this row length.
        OpenGL.glPixelStorei(3314, 0);
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void update() {
        super.reset();
    }

    @Override
    public void stop() {
        super.reset();
    }

    @Override
    public void addObserver(Node node) {
        super.attach(node);
    }

    @Override
    public void removeObserver(Node node) {
        super.attach(node);
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    public int getMipCount() {
        return this.width;
    }

    @Override
    public int getStride() {
        return this.width;
    }

    @Override
    public boolean isMirrored() {
        return super.isReady();
    }

    @Override
    public void blitMasked(int x, int y, int width, int height, byte[] data, PixelFormat pixelFormat, int offset, int rowLength) {
        this.renderer.bindTexture(this);
        // Byte rows may be any length, so alignment is 1 during the upload; both unpack settings
        // are restored afterwards.
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, rowLength);
        // The source format comes from the pixelFormat argument, not the texture's own format; GL
        // converts the data to the stored internal format.
        OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlRenderer.formatFor(pixelFormat), 5121, data, offset);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public void blitOpaque(int x, int y, int width, int height, byte[] data, PixelFormat pixelFormat, int offset, int rowLength) {
        this.renderer.bindTexture(this);
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, rowLength);
        // Same upload sequence as blitMasked.
        OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlRenderer.formatFor(pixelFormat), 5121, data, offset);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public TextureRegion getItemByIndex(int j) {
        return new TextureView(this, j);
    }

    @Override
    public int getChannels() {
        return this.width;
    }

    @Override
    public void blitScaled(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
        this.renderer.bindTexture(this);
        OpenGL.glPixelStorei(3314, rowLength);
        // Same sub-image upload as blitRotated.
        OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, this.renderer.colorFormat, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
    }

    @Override
    public void setRepeat(boolean repeatS, boolean repeatT) {
        this.renderer.bindTexture(this);
        // Sets the same wrap parameters as setClamp.
        OpenGL.glTexParameteri(this.target, 10242, repeatS ? 10497 : 33071);
        OpenGL.glTexParameteri(this.target, 10243, repeatT ? 10497 : 33071);
    }

    @Override
    public int getPixelCount() {
        return this.width;
    }

    @Override
    public void blitAlpha(int x, int y, int width, int height, byte[] data, PixelFormat pixelFormat, int offset, int rowLength) {
        this.renderer.bindTexture(this);
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, rowLength);
        // Same upload sequence as blitMasked, with alignment and row length restored afterwards.
        OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlRenderer.formatFor(pixelFormat), 5121, data, offset);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void setWrap(boolean repeatS, boolean repeatT) {
        this.renderer.bindTexture(this);
        // Sets the same wrap parameters as setClamp.
        OpenGL.glTexParameteri(this.target, 10242, repeatS ? 10497 : 33071);
        OpenGL.glTexParameteri(this.target, 10243, repeatT ? 10497 : 33071);
    }

    /**
     * The fraction of the stored width the image covers: 1.0 when unrounded, below 1 when the
     * texture was padded.
     */
    final float scaleX;
    final float scaleY;
    /**
     * The stored texture size in texels, possibly rounded up; read-backs and coordinate mappings
     * use these values.
     */
    final int width;
    final int height;
    /** The image's own size, before any rounding up to powers of two. */
    final int logicalWidth;
    final int logicalHeight;

    /**
     * A texture of the format from bytes laid out in that format, tightly packed (TexturedGlyphBatch's
     * alpha atlas); byte textures are always of kind SIZE_2_1.
     */
    static GlTexture createCompressed(GlRenderer renderer, PixelFormat format, BufferKind kind, int width, int height, boolean mipmap,
            byte[] bytes, PixelFormat sourceFormat) {
        // Data starts at index 0 with stride 0, so the constructor can take its mipmap path when
        // mipmap is set.
        return new GlTexture(renderer, format, width, height, mipmap, bytes, 0, 0);
    }

    /** A texture from ARGB ints from offset, rows stride apart (0: width). */
    static GlTexture createFromPixels(GlRenderer renderer, int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
        // The stride counts ints, and 0 means rows of width ints.
        return new GlTexture(renderer, width, height, mipmap, pixels, offset, stride);
    }

    /**
     * Whether the texture is sampled with linear filtering (GL_LINEAR) or takes the nearest texel
     * (GL_NEAREST); the glyph atlases turn it off so glyphs stay pixel-exact. Chosen: the flag
     * selects the filter, as nothing in the tree says more of it.
     */
    public void setTransparent(boolean filtered) {
        this.renderer.bindTexture(this);
        // The same filter is applied to both minification and magnification, so scaling up and
        // down behave alike.
        int filter = filtered ? 9729 : 9728;
        OpenGL.glTexParameteri(this.target, 10241, filter);
        OpenGL.glTexParameteri(this.target, 10240, filter);
    }
}
