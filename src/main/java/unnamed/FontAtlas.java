/*
 * Builds a 16 by 16 glyph atlas from 256 glyph frames and draws single characters from it. The
 * constructor sizes each square cell to the largest glyph dimension, copies every frame into its
 * cell, uploads one four-vertex quad per glyph and keeps each glyph's x and y offset. Both drawing
 * overrides then take one of two paths. They either queue a cell-sized textured quad through the
 * renderer's quad batch, or, in programmable mode, point the renderer's font shader at the atlas
 * and at the glyph's prebuilt quad and draw it at once.
 */
package unnamed;

import java.nio.ByteBuffer;

public class FontAtlas extends RichTextRenderer {
	final RasterSurface atlasTexture;
	final EffectHost renderer;
	final InputHandler vertexBuffer;
	/**
	 * Two signed bytes per glyph, the x offset at c*2 and the y offset at c*2+1, so 512 entries
	 * cover the 256 glyphs.
	 */
	byte[] glyphOffsets = new byte[512];
	int atlasSize;
	int cellSize;

	@Override
	void drawGlyphMaskedAlt(char c, int v, int i, int col, boolean bc, DateFormatter fc, int sizeX, int sizeY) {
	}

	/**
	 * In the quad-batch path the glyph offset is added to the pen position, and the quad always
	 * spans a full cellSize square. A char of 256 or more indexes past glyphOffsets and throws.
	 */
	@Override
	void drawGlyphShadow(char c, int v, int i, int col, boolean bc) {
		if (renderer.getRenderMode() != SentinelPool.PROGRAMMABLE) {
			int x = v + glyphOffsets[c * 2];
			int y = i + glyphOffsets[c * 2 + 1];

			// Texture coordinates are the char's grid cell scaled by the texture's maximum u and
			// v; for c = 65 that is u from 1/16 to 2/16 of maxU and v from 4/16 to 5/16 of maxV.
			renderer.quadBatch.drawTexturedQuad(x, y, x + cellSize, y + cellSize,
					(float) (c % 16) / 16.0F * atlasTexture.getMaxU(), (float) (c / 16) / 16.0F * atlasTexture.getMaxV(),
					(float) (c % 16 + 1) / 16.0F * atlasTexture.getMaxU(), (float) (c / 16 + 1) / 16.0F * atlasTexture.getMaxV(),
					atlasTexture, col);
		} else {
			// The pending quad batch is flushed before the font shader's texture, colour and
			// matrices are replaced for a direct draw.
			this.renderer.flushBatch();
			this.renderer.setBlendMode(1);
			ViewPanelBase vb = this.renderer.fontShader;
			vb.texture = atlasTexture;
			vb.setColor(0, col);

			float windowWidth = (float) this.renderer.getCurrentTarget(245864981).getWidth();
			float windowHeight = (float) this.renderer.getCurrentTarget(245864981).getHeight();

			// Scaling by 2/width and 2/height and translating through values[12] and values[13]
			// maps pixels to the -1..1 range; with width 800 and v + pixelOffset = 400, values[12]
			// is 2*400/800 - 1 = 0.
			vb.transform.setScale4(2.0F / windowWidth, 2.0F / windowHeight, 1.0F, 1.0F);
			vb.transform.values[12] = 2.0F * (v + this.renderer.pixelOffset()) / windowWidth - 1.0F;
			vb.transform.values[13] = 2.0F * (i + this.renderer.pixelOffset()) / windowHeight - 1.0F;
			vb.transform.values[14] = -1.0F;
			vb.textureTransform.setIdentity();
			vb.vertexBuffer = vertexBuffer;
			// Each glyph owns four consecutive vertices in vertexBuffer, so glyph c starts at
			// vertex c*4.
			vb.vertexOffset = c * 4;
			vb.indexBuffer = this.renderer.quadIndexBuffer;
			vb.draw();
		}
	}

	@Override
	void drawGlyphMasked(char c, int v, int i, int col, boolean bc, DateFormatter fc, int sizeX, int sizeY) {
	}

	/**
	 * Runs the same steps as drawGlyphShadow line for line, so the two stay alike only if edited
	 * together.
	 */
	@Override
	void drawGlyphAlt(char c, int v, int i, int col, boolean bc) {
		if (renderer.getRenderMode() != SentinelPool.PROGRAMMABLE) {
			int x = v + glyphOffsets[c * 2];
			int y = i + glyphOffsets[c * 2 + 1];

			renderer.quadBatch.drawTexturedQuad(x, y, x + cellSize, y + cellSize,
					(float) (c % 16) / 16.0F * atlasTexture.getMaxU(), (float) (c / 16) / 16.0F * atlasTexture.getMaxV(),
					(float) (c % 16 + 1) / 16.0F * atlasTexture.getMaxU(), (float) (c / 16 + 1) / 16.0F * atlasTexture.getMaxV(),
					atlasTexture, col);
		} else {
			this.renderer.flushBatch();
			this.renderer.setBlendMode(1);
			ViewPanelBase vb = this.renderer.fontShader;
			vb.texture = atlasTexture;
			vb.setColor(0, col);

			float windowWidth = (float) this.renderer.getCurrentTarget(245864981).getWidth();
			float windowHeight = (float) this.renderer.getCurrentTarget(245864981).getHeight();

			vb.transform.setScale4(2.0F / windowWidth, 2.0F / windowHeight, 1.0F, 1.0F);
			vb.transform.values[12] = 2.0F * (v + this.renderer.pixelOffset()) / windowWidth - 1.0F;
			vb.transform.values[13] = 2.0F * (i + this.renderer.pixelOffset()) / windowHeight - 1.0F;
			vb.transform.values[14] = -1.0F;
			vb.textureTransform.setIdentity();
			vb.vertexBuffer = vertexBuffer;
			vb.vertexOffset = c * 4;
			vb.indexBuffer = this.renderer.quadIndexBuffer;
			vb.draw();

		}
	}

	FontAtlas(EffectHost renderer, BitmapFont font, FrameHeader[] frames, boolean hasAlpha) {
		super(renderer, font);
		this.renderer = renderer;
		this.cellSize = 0;

		// frames needs at least 256 non-null entries; cellSize ends as the largest width or height
		// among them, so every glyph fits its square cell.
		for (int i = 0; i < 256; ++i) {
			FrameHeader frame = frames[i];
			if (frame.height > this.cellSize) {
				this.cellSize = frame.height;
			}

			if (frame.width > this.cellSize) {
				this.cellSize = frame.width;
			}
		}

		// glyphs are laid out on a 16x16 grid of square cells
		this.atlasSize = this.cellSize * 16;
		if (hasAlpha) {
			byte[] data = new byte[this.atlasSize * this.atlasSize];

			for (int i = 0; i < 256; ++i) {
				FrameHeader frame = frames[i];
				int height = frame.height;
				int width = frame.width;
				// Cell i starts at column i%16 and row i/16; with cellSize 12 and atlasSize 192,
				// glyph 65 starts at 12 + 4*12*192 = 9228 in the flat array.
				int atlasX = i % 16 * this.cellSize;
				int atlasY = i / 16 * this.cellSize * this.atlasSize;
				int pos = atlasX + atlasY;
				int src = 0;
				int x;
				int y;
				if (frame.alphas == null) {
					byte[] pixels = frame.pixels;

					for (y = 0; y < height; ++y) {
						for (x = 0; x < width; ++x) {
							// Frames without alphas become a hard mask: any nonzero pixel gets -1
							// (fully opaque), zero stays transparent.
							data[pos++] = (byte) ((pixels[src++] == 0) ? 0 : -1);
						}

						// After each row, pos skips the rest of the atlas row so the next source
						// row lands directly below, inside the same cell.
						pos += this.atlasSize - width;
					}
				} else {
					byte[] alpha = frame.alphas;

					for (y = 0; y < height; ++y) {
						for (x = 0; x < width; ++x) {
							data[pos++] = alpha[src++];
						}

						pos += this.atlasSize - width;
					}
				}
			}

			int[] pixels = new int[data.length];

			for (int i = 0; i < data.length; ++i) {
				// The shift by 24 drops the sign-extended upper bits of the byte, so -1 gives
				// 0xFF000000 and 0x7F gives 0x7F000000, always over white.
				pixels[i] = (data[i] << 24) | 0xFFFFFF;
			}

			this.atlasTexture = renderer.createIntTexture(this.atlasSize, this.atlasSize, false, pixels);
		} else {
			int[] pixels = new int[this.atlasSize * this.atlasSize];

			for (int i = 0; i < 256; ++i) {
				FrameHeader frame = frames[i];
				int[] palette = frame.palette;
				byte[] alpha = frame.alphas;
				byte[] indices = frame.pixels;
				int height = frame.height;
				int width = frame.width;
				int atlasX = i % 16 * this.cellSize;
				int atlasY = i / 16 * this.cellSize * this.atlasSize;
				int pos = atlasX + atlasY;
				int src = 0;
				if (alpha != null) {
					for (int y = 0; y < height; ++y) {
						for (int x = 0; x < width; ++x) {
							pixels[pos++] = (alpha[src] << 24) | palette[indices[src] & 255];
							++src;
						}

						pos += this.atlasSize - width;
					}
				} else {
					for (int y = 0; y < height; ++y) {
						for (int x = 0; x < width; ++x) {
							byte b;
							// Index 0 keeps the array's zero value, which is fully transparent;
							// other indices become opaque palette colours.
							if ((b = indices[src++]) != 0) {
								pixels[pos++] = (255 << 24) | palette[b & 255];
							} else {
								++pos;
							}
						}

						pos += this.atlasSize - width;
					}
				}
			}

			this.atlasTexture = renderer.createIntTexture(this.atlasSize, this.atlasSize, false, pixels);
		}
		this.atlasTexture.setFilter(Node.DEFAULT);
		this.vertexBuffer = renderer.createVertexBuffer(false);
		renderer.ensureQuadIndices();
		// 20480 is 256 glyphs times 4 vertices times 20 bytes, and 20 is one vertex of five
		// floats.
		this.vertexBuffer.canPlace(20480, 20);
		ByteBuffer byteBuffer = this.renderer.scratchBuffer;
		byteBuffer.clear();
		// Texture coordinate step per atlas pixel, taken from the coordinate the texture reports
		// at atlasSize.
		float atlasTexelWidth = this.atlasTexture.mapX(this.atlasSize) / this.atlasSize;
		float atlasTexelHeight = this.atlasTexture.mapY(this.atlasSize) / this.atlasSize;

		// one quad per glyph: position xyz followed by uv
		for (int i = 0; i < 256; ++i) {
			FrameHeader frame = frames[i];
			int height = frame.height;
			int width = frame.width;
			int offsetY = frame.offsetY;
			int offsetX = frame.offsetX;
			float atlasX = (float) (i % 16 * this.cellSize);
			float atlasY = (float) (i / 16 * this.cellSize);
			float topLeftU = atlasX * atlasTexelWidth;
			float topLeftV = atlasY * atlasTexelHeight;
			float bottomRightU = (atlasX + (float) width) * atlasTexelWidth;
			float bottomRightV = (atlasY + (float) height) * atlasTexelHeight;
			// Vertices run top-left, bottom-left, bottom-right, top-right, placed at the frame's
			// own offset; only the width by height part of the cell is covered.
			byteBuffer.putFloat((float) offsetX);
			byteBuffer.putFloat((float) offsetY);
			byteBuffer.putFloat(0.0F);
			byteBuffer.putFloat(topLeftU);
			byteBuffer.putFloat(topLeftV);
			byteBuffer.putFloat((float) offsetX);
			byteBuffer.putFloat((float) (offsetY + height));
			byteBuffer.putFloat(0.0F);
			byteBuffer.putFloat(topLeftU);
			byteBuffer.putFloat(bottomRightV);
			byteBuffer.putFloat((float) (offsetX + width));
			byteBuffer.putFloat((float) (offsetY + height));
			byteBuffer.putFloat(0.0F);
			byteBuffer.putFloat(bottomRightU);
			byteBuffer.putFloat(bottomRightV);
			byteBuffer.putFloat((float) (offsetX + width));
			byteBuffer.putFloat((float) offsetY);
			byteBuffer.putFloat(0.0F);
			byteBuffer.putFloat(bottomRightU);
			byteBuffer.putFloat(topLeftV);
		}

		this.vertexBuffer.upload(0, byteBuffer.position(), this.renderer.uploadFlags);

		for (int i = 0; i < 256; ++i) {
			FrameHeader frame = frames[i];
			this.glyphOffsets[i * 2] = (byte) frame.offsetX;
			this.glyphOffsets[i * 2 + 1] = (byte) frame.offsetY;
		}

	}
}
