package unnamed;

/**
 * The sprite of the pure-Java toolkit (CanvasRenderContext.createFromFile and the other sprite
 * factories): width x height ARGB pixels inside a box with transparent margins, drawn into the
 * toolkit's current raster through its clip. Sprites made with alpha blend by each pixel's alpha;
 * the others are opaque, every pixel drawn as it is.
 */
public class SoftwareSprite extends RenderPart {
	final CanvasRenderContext context;
	final int[] pixels;
	final int width;
	final int height;
	/**
	 * Decides defaultMode and whether put skips pixels whose alpha is 0.
	 */
	final boolean alpha;
	int marginLeft;
	int marginTop;
	int fullWidth;
	int fullHeight;

	SoftwareSprite(CanvasRenderContext context, int[] pixels, int width, int height, boolean alpha) {
		this.context = context;
		this.pixels = pixels;
		this.width = width;
		this.height = height;
		this.alpha = alpha;
		this.fullWidth = width;
		this.fullHeight = height;
	}

	/**
	 * Places the image offsetX, offsetY into a box of fullWidth x fullHeight.
	 */
	final void setMargins(int offsetX, int offsetY, int fullWidth, int fullHeight) {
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
		// The right and bottom margins are what the box leaves over; they go negative when the
		// image overhangs the box.
		out[2] = this.fullWidth - this.width - this.marginLeft;
		out[3] = this.fullHeight - this.height - this.marginTop;
	}

	@Override
	public int getAdvance() {
		return this.fullWidth;
	}

	@Override
	public TextureRegion getHandle() {
		return new IntRaster(this.width, this.height, this.pixels);
	}

	/**
	 * The pixel as drawn with op and color: op 1 puts color's red, green and blue in place of the
	 * pixel's, any other op multiplies them; either way color's alpha fades the pixel. color -1
	 * leaves the pixel as it is.
	 */
	static int tint(int pixel, int op, int color) {
		if (color == -1) {
			return pixel;
		}
		// Example: pixel alpha 255 under colour alpha 128 gives 128; with op 0, channel 200 times
		// colour channel 128 gives 100.
		int alpha = (pixel >>> 24) * (color >>> 24) / 255;
		int rgb;
		if (op == 1) {
			rgb = color & 0xffffff;
		} else {
			int red = (pixel >> 16 & 0xff) * (color >> 16 & 0xff) / 255;
			int green = (pixel >> 8 & 0xff) * (color >> 8 & 0xff) / 255;
			int blue = (pixel & 0xff) * (color & 0xff) / 255;
			rgb = red << 16 | green << 8 | blue;
		}
		return alpha << 24 | rgb;
	}

	final int defaultMode() {
		return this.alpha ? 1 : 0;
	}

	/**
	 * Draws the image pixel (sourceX, sourceY) at target (x, y) through the clip.
	 */
	final void put(int x, int y, int sourceX, int sourceY, int op, int color, int mode) {
		CanvasRenderContext target = this.context;
		// clipRight and clipBottom are exclusive. The test comes first, so clipped pixels never
		// read the image.
		if (x < target.clipLeft || x >= target.clipRight || y < target.clipTop || y >= target.clipBottom) {
			return;
		}
		int pixel = this.pixels[sourceX + sourceY * this.width];
		if (!this.alpha) {
			// Opaque sprites force alpha 255, so alpha bits left in their pixels never fade them.
			pixel |= 0xff000000;
		} else if (pixel >>> 24 == 0) {
			// A fully transparent pixel leaves the target as it is, whatever the mode.
			return;
		}
		// The row stride is the target's width; only the clip keeps this index inside its raster.
		int index = x + y * target.width;
		target.pixels[index] = CanvasRenderContext.blendPixel(target.pixels[index], tint(pixel, op, color), mode);
	}

	final void blit(int x, int y, int op, int color, int mode) {
		x += this.marginLeft;
		y += this.marginTop;
		for (int row = 0; row < this.height; ++row) {
			for (int column = 0; column < this.width; ++column) {
				this.put(x + column, y + row, column, row, op, color, mode);
			}
		}
	}

	final void blitScaled(int x, int y, int drawWidth, int drawHeight, int op, int color, int mode) {
		if (drawWidth <= 0 || drawHeight <= 0 || this.width <= 0 || this.height <= 0) {
			return;
		}
		// The margins scale with the image, so the whole box fills drawWidth x drawHeight.
		int left = x + this.marginLeft * drawWidth / this.fullWidth;
		int top = y + this.marginTop * drawHeight / this.fullHeight;
		// Example: a box 10 wide with margin 2 and image 6, drawn 20 wide, gives offset 4 and an
		// image 12 wide. Truncation can leave the last pixel of the box unfilled.
		int scaledWidth = this.width * drawWidth / this.fullWidth;
		int scaledHeight = this.height * drawHeight / this.fullHeight;
		for (int row = 0; row < scaledHeight; ++row) {
			// Nearest neighbour: row * height / scaledHeight stays below height, so every source
			// row lies inside the image.
			int sourceY = row * this.height / scaledHeight;
			for (int column = 0; column < scaledWidth; ++column) {
				this.put(left + column, top + row, column * this.width / scaledWidth, sourceY, op, color, mode);
			}
		}
	}

	@Override
	public void draw(int x, int y) {
		// Colour -1 draws the pixels untinted.
		this.blit(x, y, 0, -1, this.defaultMode());
	}

	@Override
	public void draw(int x, int y, int op, int color, int blend) {
		this.blit(x, y, op, color, blend);
	}

	@Override
	public void drawScaled(int x, int y, int width, int height) {
		this.blitScaled(x, y, width, height, 0, -1, this.defaultMode());
	}

	@Override
	public void drawScaled(int x, int y, int width, int height, int op, int color, int blend) {
		this.blitScaled(x, y, width, height, op, color, blend);
	}

	@Override
	public void drawTiled(int x, int y, int width, int height) {
		if (this.width <= 0 || this.height <= 0) {
			return;
		}
		int mode = this.defaultMode();
		for (int row = 0; row < height; ++row) {
			for (int column = 0; column < width; ++column) {
				// Tiling puts the image's top-left at (x, y) and ignores the margins.
				this.put(x + column, y + row, column % this.width, row % this.height, 0, -1, mode);
			}
		}
	}

	@Override
	public void drawMasked(int x, int y, DateFormatter clipShape, int originX, int originY) {
		SoftwarePixels shape = (SoftwarePixels) clipShape;
		x += this.marginLeft;
		y += this.marginTop;
		int mode = this.defaultMode();
		for (int row = 0; row < this.height; ++row) {
			for (int column = 0; column < this.width; ++column) {
				// The shape is placed at (originX, originY); covers is false outside it, so the
				// shape also bounds the draw.
				if (shape.covers(x + column - originX, y + row - originY)) {
					this.put(x + column, y + row, column, row, 0, -1, mode);
				}
			}
		}
	}

	@Override
	public void drawRotated(float centerX, float centerY, int scale, int angle) {
		// The anchor defaults to the box centre; anchorY uses integer division, so an odd height
		// rounds down.
		this.drawRotated(centerX, centerY, (float) this.fullWidth / 2.0F, this.fullHeight / 2, scale, angle);
	}

	@Override
	public void drawRotated(float centerX, float centerY, float anchorX, int anchorY, int scale, int angle) {
		if (scale <= 0) {
			return;
		}
		// angle counts 65536 to a full turn, so 16384 is a quarter turn; scale 4096 draws at 1:1.
		double radians = (double) angle * Math.PI * 2.0D / 65536.0D;
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		double factor = (double) scale / 4096.0D;
		// The full box diagonal, plus a pixel, holds the box around any anchor inside it at any
		// angle.
		double reach = factor * Math.sqrt((double) (this.fullWidth * this.fullWidth + this.fullHeight * this.fullHeight)) + 1.0D;
		int minX = (int) Math.floor((double) centerX - reach);
		int maxX = (int) Math.ceil((double) centerX + reach);
		int minY = (int) Math.floor((double) centerY - reach);
		int maxY = (int) Math.ceil((double) centerY + reach);
		int mode = this.defaultMode();
		for (int y = minY; y <= maxY; ++y) {
			for (int x = minX; x <= maxX; ++x) {
				// Maps each target pixel back into the image's box.
				double dx = ((double) x + 0.5D - (double) centerX) / factor;
				double dy = ((double) y + 0.5D - (double) centerY) / factor;
				// The +0.5 samples pixel centres. Subtracting the margins turns box coordinates
				// into image ones, and margin pixels then fail the bounds test below.
				int sourceX = (int) Math.floor(dx * cos + dy * sin + (double) anchorX) - this.marginLeft;
				int sourceY = (int) Math.floor(-dx * sin + dy * cos + (double) anchorY) - this.marginTop;
				if (sourceX >= 0 && sourceY >= 0 && sourceX < this.width && sourceY < this.height) {
					this.put(x, y, sourceX, sourceY, 0, -1, mode);
				}
			}
		}
	}

	@Override
	public void copyFrom(int x, int y, int width, int height, int srcX, int srcY) {
		CanvasRenderContext source = this.context;
		for (int row = 0; row < height; ++row) {
			int fromY = srcY + row;
			int toY = y + row;
			// Reads the raster the context draws to now and writes into this sprite; rows outside
			// either one are skipped.
			if (fromY < 0 || fromY >= source.height || toY < 0 || toY >= this.height) {
				continue;
			}
			for (int column = 0; column < width; ++column) {
				int fromX = srcX + column;
				int toX = x + column;
				if (fromX >= 0 && fromX < source.width && toX >= 0 && toX < this.width) {
					// Copied pixels are forced opaque, so an alpha sprite never skips them when
					// drawn.
					this.pixels[toX + toY * this.width] = source.pixels[fromX + fromY * source.width] | 0xff000000;
				}
			}
		}
	}

	/** The minimap's rotated draw in the draw mode of draw(x, y, op, color, blend). */
	@Override
	public void drawRotated(float centerX, float centerY, int anchorX, int anchorY, int scale, int angle, int op, int color, int blend) {
		// A null shape draws with no mask.
		this.rotate(centerX, centerY, anchorX, anchorY, scale, angle, op, color, blend, null, 0, 0);
	}

	/** The minimap's rotated draw, only where the clip shape placed at (originX, originY) lets it through. */
	@Override
	public void drawRotatedMasked(float centerX, float centerY, int anchorX, int anchorY, int scale, int angle, DateFormatter clipShape, int originX, int originY) {
		this.rotate(centerX, centerY, anchorX, anchorY, scale, angle, 0, -1, this.defaultMode(), (SoftwarePixels) clipShape, originX, originY);
	}

	/** drawRotated's walk over the target box, with a draw mode and an optional clip shape. */
	final void rotate(float centerX, float centerY, float anchorX, int anchorY, int scale, int angle, int op, int color, int mode, SoftwarePixels shape, int originX, int originY) {
		if (scale <= 0) {
			return;
		}
		double radians = (double) angle * Math.PI * 2.0D / 65536.0D;
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		double factor = (double) scale / 4096.0D;
		double reach = factor * Math.sqrt((double) (this.fullWidth * this.fullWidth + this.fullHeight * this.fullHeight)) + 1.0D;
		int minX = (int) Math.floor((double) centerX - reach);
		int maxX = (int) Math.ceil((double) centerX + reach);
		int minY = (int) Math.floor((double) centerY - reach);
		int maxY = (int) Math.ceil((double) centerY + reach);
		for (int y = minY; y <= maxY; ++y) {
			for (int x = minX; x <= maxX; ++x) {
				// The mask is tested first, so hidden pixels skip the inverse mapping.
				if (shape != null && !shape.covers(x - originX, y - originY)) {
					continue;
				}
				double dx = ((double) x + 0.5D - (double) centerX) / factor;
				double dy = ((double) y + 0.5D - (double) centerY) / factor;
				int sourceX = (int) Math.floor(dx * cos + dy * sin + (double) anchorX) - this.marginLeft;
				int sourceY = (int) Math.floor(-dx * sin + dy * cos + (double) anchorY) - this.marginTop;
				if (sourceX >= 0 && sourceY >= 0 && sourceX < this.width && sourceY < this.height) {
					this.put(x, y, sourceX, sourceY, op, color, mode);
				}
			}
		}
	}
}
