package unnamed;

/**
 * The pattern image of the shader toolkits (EffectHost.createPixels, createIndexedPixels): the
 * pixels as a repeating texture, whose alpha masks the colour the pattern fills draw with.
 */
final class ShaderPattern extends DateFormatter {
	final RasterSurface texture;

	ShaderPattern(RasterSurface texture) {
		this.texture = texture;
	}

	/**
	 * The pixels as ARGB; where alphas is given, its low byte is each pixel's alpha in place of
	 * the pixel's own.
	 */
	static ShaderPattern create(EffectHost host, int width, int height, int[] pixels, int[] alphas) {
		int[] argb = new int[width * height];
		for (int i = 0; i < argb.length; ++i) {
			// Without pixels every colour is 0, so only alphas shapes the mask.
			int color = pixels == null ? 0 : pixels[i];
			// For example, alpha 0x80 over colour 0x12345678 gives 0x80345678.
			argb[i] = alphas == null ? color : (alphas[i] & 0xff) << 24 | color & 0xffffff;
		}
		RasterSurface texture = host.createIntTexture(width, height, false, argb);
		// The fills take texture coordinates beyond the image, so the pattern repeats.
		texture.setWrap(true, true);
		return new ShaderPattern(texture);
	}
}
