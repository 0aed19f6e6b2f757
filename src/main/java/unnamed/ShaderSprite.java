package unnamed;

/**
 * The sprite of the shader toolkits (EffectHost's sprite factories): width x height pixels in a
 * texture inside a box with transparent margins, drawn as textured quads through the host's
 * flat draws, as the GL toolkit's CubeMapTarget draws its own. Sprites made with alpha blend by
 * each pixel's alpha; the others are drawn opaque.
 */
final class ShaderSprite extends RenderPart {
    final EffectHost host;
    final RasterSurface texture;
    final int width;
    final int height;
    final boolean alpha;
    int marginLeft;
    int marginTop;
    int fullWidth;
    int fullHeight;

    /** A blank sprite, blending by alpha when alpha is set. */
    ShaderSprite(EffectHost host, int width, int height, boolean alpha) {
        this.host = host;
        this.texture = host.createTexture(PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, width, height);
        this.width = this.fullWidth = width;
        this.height = this.fullHeight = height;
        this.alpha = alpha;
    }

    /** ARGB pixels from offset, rows scanWidth apart, blending by their alpha. */
    ShaderSprite(EffectHost host, int width, int height, int[] pixels, int offset, int scanWidth) {
        this.host = host;
        this.texture = host.createTextureFromPixels(width, height, false, pixels, offset, scanWidth);
        this.width = this.fullWidth = width;
        this.height = this.fullHeight = height;
        this.alpha = true;
    }

    /** An opaque copy of the width x height block at (x, y) of the current target. */
    ShaderSprite(EffectHost host, int x, int y, int width, int height) {
        this(host, width, height, false);
        // The new texture is filled from the block at (x, y) of the current target.
        copyFrom(0, 0, width, height, x, y);
    }

    @Override
    void setMargins(int offsetX, int offsetY, int fullWidth, int fullHeight) {
        this.marginLeft = offsetX;
        this.marginTop = offsetY;
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getFullWidth() {
        return this.fullWidth;
    }

    @Override
    public int getFullHeight() {
        return this.fullHeight;
    }

    @Override
    public void getOffsets(int[] out) {
        out[0] = this.marginLeft;
        out[1] = this.marginTop;
        // The right and bottom margins are what the box leaves after the left margin and the
        // image. For example, fullWidth 32, width 20 and marginLeft 4 leave 8.
        out[2] = this.fullWidth - this.width - this.marginLeft;
        out[3] = this.fullHeight - this.height - this.marginTop;
    }

    @Override
    public int getAdvance() {
        // The advance is the whole box, margins included.
        return this.fullWidth;
    }

    /** The texture's level 0, to draw into this sprite as a render target. */
    @Override
    public TextureRegion getHandle() {
        return this.host.levelTarget(this.texture);
    }

    final int defaultMode() {
        // Mode 1 blends by alpha and mode 0 draws opaque, as the sprite was made.
        return this.alpha ? 1 : 0;
    }

    /** The image's texture coordinates from (0, 0) to (columns, rows) of its pixels. */
    final float[] imageCoords(int columns, int rows) {
        float u = this.texture.mapX(columns);
        float v = this.texture.mapY(rows);
        // The corners run top-left, bottom-left, bottom-right, top-right, the order of every
        // position array passed beside them.
        return new float[]{0.0F, 0.0F, 0.0F, v, u, v, u, 0.0F};
    }

    final void blit(int x, int y, int drawWidth, int drawHeight, int op, int color, int mode) {
        // A zero or negative size draws nothing.
        if (drawWidth <= 0 || drawHeight <= 0) {
            return;
        }
        // The margins scale with the image, so the whole box fills drawWidth x drawHeight.
        float left = x + (float) (this.marginLeft * drawWidth) / this.fullWidth;
        float top = y + (float) (this.marginTop * drawHeight) / this.fullHeight;
        float right = left + (float) (this.width * drawWidth) / this.fullWidth;
        float bottom = top + (float) (this.height * drawHeight) / this.fullHeight;
        this.host.drawSpriteQuad(new float[]{left, top, left, bottom, right, bottom, right, top}, imageCoords(this.width, this.height),
                this.texture, op, color, mode, null, null);
    }

    @Override
    public void draw(int x, int y) {
        blit(x, y, this.fullWidth, this.fullHeight, 0, -1, defaultMode());
    }

    @Override
    public void draw(int x, int y, int op, int color, int blend) {
        blit(x, y, this.fullWidth, this.fullHeight, op, color, blend);
    }

    @Override
    public void drawScaled(int x, int y, int width, int height) {
        blit(x, y, width, height, 0, -1, defaultMode());
    }

    @Override
    public void drawScaled(int x, int y, int width, int height, int op, int color, int blend) {
        blit(x, y, width, height, op, color, blend);
    }

    /** One quad per whole or cut-off copy of the image across the area. */
    @Override
    public void drawTiled(int x, int y, int width, int height) {
        // A zero-size image would never advance row or column, so it draws nothing.
        if (this.width <= 0 || this.height <= 0) {
            return;
        }
        // Copies of the image start at (x, y), with no margins. The last row and column are cut to
        // what is left: a height of 50 with a 16-row image gives 16, 16, 16 and 2.
        for (int row = 0; row < height; row += this.height) {
            int rows = Math.min(this.height, height - row);
            for (int column = 0; column < width; column += this.width) {
                int columns = Math.min(this.width, width - column);
                float left = x + column;
                float top = y + row;
                this.host.drawSpriteQuad(new float[]{left, top, left, top + rows, left + columns, top + rows, left + columns, top},
                        imageCoords(columns, rows), this.texture, 0, -1, defaultMode(), null, null);
            }
        }
    }

    /**
     * Draws through the clip shape (the toolkit's ShaderPattern) placed at (originX, originY):
     * stage 1 samples the shape at each target pixel and its alpha multiplies the sprite's.
     */
    @Override
    public void drawMasked(int x, int y, DateFormatter clipShape, int originX, int originY) {
        // The clip shape must be a ShaderPattern, or the cast throws.
        RasterSurface shape = ((ShaderPattern) clipShape).texture;
        float left = x + this.marginLeft;
        float top = y + this.marginTop;
        float right = left + this.width;
        float bottom = top + this.height;
        // Shape coordinates are target positions less the origin, so the pattern stays fixed at
        // (originX, originY) wherever the sprite is drawn.
        float su0 = shape.mapX(left - originX);
        float sv0 = shape.mapY(top - originY);
        float su1 = shape.mapX(right - originX);
        float sv1 = shape.mapY(bottom - originY);
        this.host.drawSpriteQuad(new float[]{left, top, left, bottom, right, bottom, right, top}, imageCoords(this.width, this.height),
                this.texture, 0, -1, defaultMode(), shape, new float[]{su0, sv0, su0, sv1, su1, sv1, su1, sv0});
    }

    @Override
    public void drawRotated(float centerX, float centerY, int scale, int angle) {
        // The anchor is the box centre, but anchorY is an int, so an odd height rounds down:
        // fullHeight 15 gives 7 while a width of 15 gives 7.5.
        drawRotated(centerX, centerY, (float) this.fullWidth / 2.0F, this.fullHeight / 2, scale, angle);
    }

    /**
     * The image's box, scaled by scale / 4096 and turned by angle (65536 to the full turn) about
     * (anchorX, anchorY) of the box, which lands on (centerX, centerY).
     */
    @Override
    public void drawRotated(float centerX, float centerY, float anchorX, int anchorY, int scale, int angle) {
        // A scale of zero or less draws nothing.
        if (scale <= 0) {
            return;
        }
        // For example, angle 16384 is a quarter turn, and scale 8192 doubles the size.
        double radians = (double) angle * Math.PI * 2.0D / 65536.0D;
        float factor = (float) scale / 4096.0F;
        float cos = (float) Math.cos(radians) * factor;
        float sin = (float) Math.sin(radians) * factor;
        // Corners are taken relative to the anchor, turned and scaled, then moved onto (centerX,
        // centerY).
        float x0 = this.marginLeft - anchorX;
        float y0 = this.marginTop - anchorY;
        float x1 = x0 + this.width;
        float y1 = y0 + this.height;
        this.host.drawSpriteQuad(new float[]{centerX + cos * x0 - sin * y0, centerY + sin * x0 + cos * y0,
                centerX + cos * x0 - sin * y1, centerY + sin * x0 + cos * y1,
                centerX + cos * x1 - sin * y1, centerY + sin * x1 + cos * y1,
                centerX + cos * x1 - sin * y0, centerY + sin * x1 + cos * y0},
                imageCoords(this.width, this.height), this.texture, 0, -1, defaultMode(), null, null);
    }

    /** Copies the width x height block at (srcX, srcY) of the current target into the image at (x, y). */
    @Override
    public void copyFrom(int x, int y, int width, int height, int srcX, int srcY) {
        int[] pixels = this.host.getIntArray(srcX, srcY, width, height);
        // When no pixels can be read, the image stays as it was.
        if (pixels != null) {
            this.texture.blitScaled(x, y, width, height, pixels, 0, width);
        }
    }
}
