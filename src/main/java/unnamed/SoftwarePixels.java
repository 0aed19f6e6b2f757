package unnamed;

/**
 * The pattern image of the pure-Java toolkit (CanvasRenderContext.createPixels): ARGB pixels that
 * the pattern fills and lines repeat across the target. Where a second array is given, it holds
 * each pixel's alpha (0-255) in its low byte.
 */
public class SoftwarePixels extends DateFormatter {
	final int width;
	final int height;
	final int[] argb;

	SoftwarePixels(int width, int height, int[] pixels, int[] alphas) {
		this.width = width;
		this.height = height;
		// Holds width * height entries; pixels and alphas, when given, must be at least that long.
		// With neither, every pixel is 0 and so fully transparent.
		this.argb = new int[width * height];
		for (int i = 0; i < this.argb.length; ++i) {
			int color = pixels == null ? 0 : pixels[i];
			// Only the low byte of each alphas entry counts, and it replaces the colour's own
			// alpha.
			this.argb[i] = alphas == null ? color : (alphas[i] & 0xff) << 24 | color & 0xffffff;
		}
	}

	/**
	 * The pixel at (x, y), the image repeating in both directions.
	 */
	final int get(int x, int y) {
		if (this.width <= 0 || this.height <= 0) {
			return 0;
		}
		// Java's % keeps the sign, so x = -1 with width 4 gives -1; the step below turns it into
		// 3.
		x %= this.width;
		y %= this.height;
		if (x < 0) {
			x += this.width;
		}
		if (y < 0) {
			y += this.height;
		}
		return this.argb[x + y * this.width];
	}

	/**
	 * color, faded by the alpha of the pattern at (x, y): the colour comes from the caller, the
	 * coverage from the pattern.
	 */
	final int shade(int color, int x, int y) {
		int coverage = this.get(x, y) >>> 24;
		// Example: colour alpha 200 over coverage 128 gives 200 * 128 / 255 = 100.
		int alpha = (color >>> 24) * coverage / 255;
		return alpha << 24 | color & 0xffffff;
	}

	/**
	 * Whether the pattern lets a pixel through at (x, y).
	 */
	final boolean covers(int x, int y) {
		// Unlike get, this does not repeat: outside the image nothing is covered.
		return x >= 0 && y >= 0 && x < this.width && y < this.height && this.argb[x + y * this.width] >>> 24 != 0;
	}
}
