package unnamed;

/**
 * The pattern image of the OpenGL toolkit (GlRenderer.createPixels, createIndexedPixels): the
 * pixels as a texture that the pattern fills and textured lines repeat across the target. Where a
 * second array is given, it holds each pixel's alpha (0-255) in its low byte.
 */
public class GlTexture2 extends DateFormatter {
	final GlTexture texture;

	GlTexture2(GlTexture texture) {
		this.texture = texture;
	}

	static GlTexture2 create(GlRenderer renderer, int width, int height, int[] pixels, int[] alphas) {
		// Both arrays must hold width * height entries. Null pixels give black, and null alphas
		// keep each pixel's own top byte.
		int[] argb = new int[width * height];
		for (int i = 0; i < argb.length; ++i) {
			int color = pixels == null ? 0 : pixels[i];
			// Example: alpha 0x180 keeps only 0x80, so colour 0xFF112233 becomes 0x80112233.
			argb[i] = alphas == null ? color : (alphas[i] & 0xff) << 24 | color & 0xffffff;
		}
		GlTexture texture = new GlTexture(renderer, width, height, false, argb, 0, width);
		// The draws take texture coordinates beyond the image, so the pattern repeats.
		texture.setRepeat(true, true);
		return new GlTexture2(texture);
	}
}
