package unnamed;

/**
 * The textured quads a shader toolkit gathers for the fonts drawn without its font program
 * (EffectHost.quadBatch, FontAtlas): quads of one texture and colour are kept until one of
 * another texture or colour comes, the batch fills, or the toolkit flushes it
 * (EffectHost.flushBatch, and before any other flat draw or the frame's present), and are then
 * drawn in order, alpha-blended, each as a sprite quad
 * (EffectHost.drawSpriteQuad) with the colour multiplying the texture. The batch holds 256
 * quads, a font's whole atlas.
 */
public class QuadBatch {
	static final int CAPACITY = 256;
	final EffectHost host;
	/**
	 * Eight floats per quad, the x, y pairs of its four corners, so quad n starts at n * 8 (quad 3
	 * at 24). texCoords is laid out the same way with u, v.
	 */
	final float[] corners = new float[CAPACITY * 8];
	final float[] texCoords = new float[CAPACITY * 8];
	RasterSurface texture;
	int colour;
	int count;

	QuadBatch(EffectHost host) {
		this.host = host;
	}

	/** Adds the quad x0, y0 to x1, y1 in pixels showing u0, v0 to u1, v1 of texture, in colour. */
	void drawTexturedQuad(int x0, int y0, int x1, int y1, float u0, float v0, float u1, float v1, RasterSurface texture, int colour) {
		// A full batch, or a new texture or colour while quads are held, is drawn first. An empty
		// batch simply takes on the new texture and colour.
		if (count == CAPACITY || count > 0 && (texture != this.texture || colour != this.colour)) {
			flush();
		}
		this.texture = texture;
		this.colour = colour;
		int at = count * 8;
		// Top-left, bottom-left, bottom-right, top-right, as the sprite quads take their corners.
		float[] xy = { x0, y0, x0, y1, x1, y1, x1, y0 };
		float[] uv = { u0, v0, u0, v1, u1, v1, u1, v0 };
		System.arraycopy(xy, 0, corners, at, 8);
		System.arraycopy(uv, 0, texCoords, at, 8);
		count++;
	}

	/**
	 * Draws the quads held and empties the batch. The batch is emptied first, as each sprite quad
	 * starts a flat draw, which flushes the batch (EffectHost.beginFlat).
	 */
	void flush() {
		int quads = count;
		RasterSurface quadTexture = texture;
		count = 0;
		// Only texture is cleared, and colour stays. A count of 0 is what marks the batch empty.
		texture = null;
		// One pair of scratch arrays is refilled for every quad of the flush.
		float[] quadCorners = new float[8];
		float[] quadCoords = new float[8];
		for (int quad = 0; quad < quads; quad++) {
			System.arraycopy(corners, quad * 8, quadCorners, 0, 8);
			System.arraycopy(texCoords, quad * 8, quadCoords, 0, 8);
			host.drawSpriteQuad(quadCorners, quadCoords, quadTexture, 0, colour, 1, null, null);
		}
	}
}
