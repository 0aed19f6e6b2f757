package unnamed;

import jaggl.OpenGL;

/**
 * The sprite of the fixed-function GL toolkit (GlRenderer's sprite factories): width x height
 * pixels in a GlTexture inside a box with transparent margins, drawn as textured quads. Sprites
 * made with alpha blend by each pixel's alpha; the others are drawn opaque.
 */
final class CubeMapTarget extends RenderPart {
	final GlRenderer renderer;
	final GlTexture texture;
	final int width;
	final int height;
	final boolean alpha;
	int marginLeft;
	int marginTop;
	int fullWidth;
	int fullHeight;

	/** A blank sprite, blending by alpha when alpha is set. */
	CubeMapTarget(GlRenderer renderer, int width, int height, boolean alpha) {
		this.renderer = renderer;
		this.texture = new GlTexture(renderer, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, width, height);
		// The full box equals the image until setMargins adds transparent margins around it.
		this.width = this.fullWidth = width;
		this.height = this.fullHeight = height;
		this.alpha = alpha;
	}

	/** ARGB pixels from offset, rows scanWidth apart, blending by their alpha. */
	CubeMapTarget(GlRenderer renderer, int width, int height, int[] pixels, int offset, int scanWidth) {
		this.renderer = renderer;
		this.texture = new GlTexture(renderer, width, height, false, pixels, offset, scanWidth);
		this.width = this.fullWidth = width;
		this.height = this.fullHeight = height;
		this.alpha = true;
	}

	/** An opaque copy of the width x height block at (x, y) of the current target. */
	CubeMapTarget(GlRenderer renderer, int x, int y, int width, int height) {
		this(renderer, width, height, false);
		// The texture must exist before the copy, so this runs after the blank constructor.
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
		// The right and bottom margins are derived. For example, fullWidth 20, width 16 and
		// marginLeft 2 give a right margin of 2.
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
		// Each call returns a new view of the same texture.
		return new TextureView(this.texture, 0);
	}

	final int defaultMode() {
		// 1 blends by alpha and 0 draws opaque, the modes GlRenderer.setBlendState takes.
		return this.alpha ? 1 : 0;
	}

	/**
	 * The 2D textured state for this sprite: blend mode as GlRenderer.setBlendState takes it,
	 * and the tint as SoftwareSprite.tint gives it: op 1 puts color's red, green and blue in
	 * place of the texture's (GL_REPLACE from GL_PRIMARY_COLOR), any other op multiplies them;
	 * color's alpha fades the pixel either way, and color -1 leaves it as it is.
	 */
	final void begin(int op, int color, int mode) {
		this.renderer.setTexturedState();
		this.renderer.bindTexture(this.texture);
		this.renderer.setBlendState(mode);
		// With color -1, glColor4ub gets 255 in every channel, so the multiply leaves the texture
		// unchanged and no replace is needed.
		if (op == 1 && color != -1) {
			this.renderer.setTexEnvModesCached(7681, 8448);
			this.renderer.setTexEnvRgb(0, 34167, 768);
		} else {
			this.renderer.setTexEnvModesCached(8448, 8448);
		}
		// Channels come from the ARGB int. For example, 0x80FF0000 gives red 255 and alpha 128,
		// half faded.
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
	}

	/** Puts unit 0's RGB source back to the texture after a replace-tinted draw. */
	final void end(int op, int color) {
		// This must match begin's test exactly. Otherwise unit 0 keeps taking its RGB from the
		// primary colour on later draws.
		if (op == 1 && color != -1) {
			this.renderer.setTexEnvRgb(0, 5890, 768);
		}
	}

	/** One quad from (x0, y0) to (x1, y1) showing the image from (u0, v0) to (u1, v1). */
	static void quad(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1) {
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(u0, v0);
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glTexCoord2f(u0, v1);
		OpenGL.glVertex2f(x0, y1);
		OpenGL.glTexCoord2f(u1, v1);
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glTexCoord2f(u1, v0);
		OpenGL.glVertex2f(x1, y0);
		OpenGL.glEnd();
	}

	final void blit(int x, int y, int drawWidth, int drawHeight, int op, int color, int mode) {
		// An empty or negative size sets no GL state and draws nothing.
		if (drawWidth <= 0 || drawHeight <= 0) {
			return;
		}
		// The margins scale with the image, so the whole box fills drawWidth x drawHeight.
		float left = x + (float) (this.marginLeft * drawWidth) / this.fullWidth;
		float top = y + (float) (this.marginTop * drawHeight) / this.fullHeight;
		// For example, fullWidth 20, width 16, marginLeft 2 and drawWidth 40 give left = x + 4 and
		// right = left + 32.
		float right = left + (float) (this.width * drawWidth) / this.fullWidth;
		float bottom = top + (float) (this.height * drawHeight) / this.fullHeight;
		begin(op, color, mode);
		// The texture's scaleX and scaleY mark the image's far edge in texture coordinates.
		quad(left, top, right, bottom, 0.0F, 0.0F, this.texture.scaleX, this.texture.scaleY);
		end(op, color);
	}

	@Override
	public void draw(int x, int y) {
		// Op 0 with color -1 draws the image untinted.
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
		// A zero image size would make both loop steps zero and never end.
		if (this.width <= 0 || this.height <= 0) {
			return;
		}
		// Tiling ignores the margins. State is set once for all the quads.
		begin(0, -1, defaultMode());
		for (int row = 0; row < height; row += this.height) {
			// The last row may be cut off. For example, height 40 over an image 16 high gives rows
			// of 16, 16 and 8.
			int rows = Math.min(this.height, height - row);
			for (int column = 0; column < width; column += this.width) {
				int columns = Math.min(this.width, width - column);
				// A cut-off copy shows the image's top-left part, not a squeezed whole. For
				// example, 8 of 16 columns uses scaleX / 2.
				quad(x + column, y + row, x + column + columns, y + row + rows, 0.0F, 0.0F,
						this.texture.scaleX * columns / this.width, this.texture.scaleY * rows / this.height);
			}
		}
		end(0, -1);
	}

	/**
	 * Draws through the clip shape (the toolkit's GlTexture2) placed at (originX, originY): unit 1
	 * samples the shape at each target pixel and its alpha multiplies the sprite's.
	 */
	@Override
	public void drawMasked(int x, int y, DateFormatter clipShape, int originX, int originY) {
		// clipShape must be a GlTexture2, or this cast throws ClassCastException.
		GlTexture shape = ((GlTexture2) clipShape).texture;
		// The masked draw is always unscaled, at the image's own size plus its margins.
		float left = x + this.marginLeft;
		float top = y + this.marginTop;
		float right = left + this.width;
		float bottom = top + this.height;
		begin(0, -1, defaultMode());
		// begin has bound the sprite on unit 0, and the shape goes on unit 1.
		this.renderer.setActiveTexture(1);
		this.renderer.bindTexture(shape);
		// Colour from the sprite (GL_PREVIOUS), alpha the sprite's times the shape's.
		this.renderer.setTexEnvModesCached(7681, 8448);
		this.renderer.setTexEnvRgb(0, 34168, 768);
		// These are the shape's coordinates at each corner. For example, left 14, originX 10 and
		// shape width 64 give su0 = 4 / 64.
		float su0 = (left - originX) / shape.width;
		float sv0 = (top - originY) / shape.height;
		float su1 = (right - originX) / shape.width;
		float sv1 = (bottom - originY) / shape.height;
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		// 33985 is GL_TEXTURE1, so these coordinates feed the shape on unit 1.
		OpenGL.glMultiTexCoord2f(33985, su0, sv0);
		OpenGL.glVertex2f(left, top);
		OpenGL.glTexCoord2f(0.0F, this.texture.scaleY);
		OpenGL.glMultiTexCoord2f(33985, su0, sv1);
		OpenGL.glVertex2f(left, bottom);
		OpenGL.glTexCoord2f(this.texture.scaleX, this.texture.scaleY);
		OpenGL.glMultiTexCoord2f(33985, su1, sv1);
		OpenGL.glVertex2f(right, bottom);
		OpenGL.glTexCoord2f(this.texture.scaleX, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, su1, sv0);
		OpenGL.glVertex2f(right, top);
		OpenGL.glEnd();
		// Unit 1 is reset and unbound before switching back, so later draws find unit 0 active as
		// begin expects.
		this.renderer.setTexEnvRgb(0, 5890, 768);
		this.renderer.setTexEnvModesCached(8448, 8448);
		this.renderer.bindTexture(null);
		this.renderer.setActiveTexture(0);
	}

	@Override
	public void drawRotated(float centerX, float centerY, int scale, int angle) {
		drawRotated(centerX, centerY, (float) this.fullWidth / 2.0F, this.fullHeight / 2, scale, angle);
	}

	/**
	 * The image's box, scaled by scale / 4096 and turned by angle (65536 to the full turn) about
	 * (anchorX, anchorY) of the box, which lands on (centerX, centerY).
	 */
	@Override
	public void drawRotated(float centerX, float centerY, float anchorX, int anchorY, int scale, int angle) {
		// 4096 is natural size, and zero or negative scale draws nothing.
		if (scale <= 0) {
			return;
		}
		// 65536 units make a full turn, so 16384 is a quarter turn.
		double radians = (double) angle * Math.PI * 2.0D / 65536.0D;
		float factor = (float) scale / 4096.0F;
		// cos and sin already carry the scale, so each vertex turns and scales in one step.
		float cos = (float) Math.cos(radians) * factor;
		float sin = (float) Math.sin(radians) * factor;
		// Corners are taken relative to the anchor, margins included, so the anchor is a point of
		// the whole box.
		float x0 = this.marginLeft - anchorX;
		float y0 = this.marginTop - anchorY;
		float x1 = x0 + this.width;
		float y1 = y0 + this.height;
		begin(0, -1, defaultMode());
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(centerX + cos * x0 - sin * y0, centerY + sin * x0 + cos * y0);
		OpenGL.glTexCoord2f(0.0F, this.texture.scaleY);
		OpenGL.glVertex2f(centerX + cos * x0 - sin * y1, centerY + sin * x0 + cos * y1);
		OpenGL.glTexCoord2f(this.texture.scaleX, this.texture.scaleY);
		OpenGL.glVertex2f(centerX + cos * x1 - sin * y1, centerY + sin * x1 + cos * y1);
		OpenGL.glTexCoord2f(this.texture.scaleX, 0.0F);
		OpenGL.glVertex2f(centerX + cos * x1 - sin * y0, centerY + sin * x1 + cos * y0);
		OpenGL.glEnd();
		end(0, -1);
	}

	/**
	 * Copies the width x height block at (srcX, srcY) of the current target into the image at
	 * (x, y), a row at a time, as GL counts the target's rows from the bottom.
	 */
	@Override
	public void copyFrom(int x, int y, int width, int height, int srcX, int srcY) {
		int targetHeight = this.renderer.currentTarget.getTotal();
		this.renderer.bindTexture(this.texture);
		for (int row = 0; row < height; ++row) {
			// Rows are flipped because GL counts from the bottom. For example, targetHeight 100,
			// srcY 0 and row 0 read GL row 99. One row per call keeps the image top-down in the
			// texture.
			OpenGL.glCopyTexSubImage2D(3553, 0, x, y + row, srcX, targetHeight - (srcY + row) - 1, width, 1);
		}
	}
}
