package unnamed;

/**
 * The font of the pure-Java toolkit (CanvasRenderContext.createFont): each glyph is the sprite
 * frame of its character code, drawn straight into the toolkit's raster. Alpha-only fonts and
 * shadow passes draw the glyph's coverage in the given colour; the other passes of a coloured
 * font draw the glyph's own palette colours, faded by the given colour's alpha.
 */
public class SoftwareFont extends RichTextRenderer {
	final CanvasRenderContext context;
	final FrameHeader[] glyphs;
	final boolean alphaOnly;

	SoftwareFont(CanvasRenderContext context, BitmapFont font, FrameHeader[] glyphs, boolean alphaOnly) {
		super(context, font);
		this.context = context;
		this.glyphs = glyphs;
		this.alphaOnly = alphaOnly;
	}

	final void drawCharacter(char character, int x, int y, int color, boolean shadow, SoftwarePixels mask, int maskX, int maskY) {
		// A character past the table or without a frame draws nothing; char is unsigned, so no
		// negative index reaches the array.
		if (character >= this.glyphs.length || this.glyphs[character] == null) {
			return;
		}
		FrameHeader glyph = this.glyphs[character];
		// Each glyph sits at its frame's offsets from (x, y).
		x += glyph.offsetX;
		y += glyph.offsetY;
		boolean plain = this.alphaOnly || shadow;
		CanvasRenderContext target = this.context;
		for (int row = 0; row < glyph.height; ++row) {
			int py = y + row;
			// Clipping is per row and per pixel, so a glyph partly outside the clip rectangle
			// still draws its inside part.
			if (py < target.clipTop || py >= target.clipBottom) {
				continue;
			}
			for (int column = 0; column < glyph.width; ++column) {
				int px = x + column;
				if (px < target.clipLeft || px >= target.clipRight) {
					continue;
				}
				int i = column + row * glyph.width;
				int index = glyph.pixels[i] & 0xff;
				// With an alpha plane it gives the coverage; without one, index 0 is transparent.
				int coverage = glyph.alphas != null ? glyph.alphas[i] & 0xff : index == 0 ? 0 : 255;
				// The mask is tested in its own coordinates, the pixel less maskX and maskY.
				if (coverage == 0 || mask != null && !mask.covers(px - maskX, py - maskY)) {
					continue;
				}
				// A plain pass ignores the palette and uses the given colour for every covered
				// pixel.
				int rgb = plain ? color & 0xffffff : glyph.palette[index] & 0xffffff;
				// The colour's top byte scales the coverage: colour alpha 128 gives 128 at
				// coverage 255 and 51 at coverage 102.
				int alpha = (color >>> 24) * coverage / 255;
				int at = px + py * target.width;
				target.pixels[at] = CanvasRenderContext.blendPixel(target.pixels[at], alpha << 24 | rgb, 1);
			}
		}
	}

	@Override
	void drawGlyphMaskedAlt(char character, int x, int y, int color, boolean shadow, DateFormatter mask, int maskX, int maskY) {
		// Any other mask kind throws ClassCastException; null passes the cast and means unmasked.
		this.drawCharacter(character, x, y, color, shadow, (SoftwarePixels) mask, maskX, maskY);
	}

	@Override
	void drawGlyphMasked(char character, int x, int y, int color, boolean shadow, DateFormatter mask, int maskX, int maskY) {
		this.drawCharacter(character, x, y, color, shadow, (SoftwarePixels) mask, maskX, maskY);
	}

	@Override
	void drawGlyphAlt(char character, int x, int y, int color, boolean shadow) {
		this.drawCharacter(character, x, y, color, shadow, null, 0, 0);
	}

	@Override
	void drawGlyphShadow(char character, int x, int y, int color, boolean shadow) {
		this.drawCharacter(character, x, y, color, shadow, null, 0, 0);
	}
}
