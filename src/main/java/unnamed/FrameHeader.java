package unnamed;

/**
 * A sprite frame as the sprite files store it: one palette index per pixel (index 0 is
 * transparent) and, where the file has one, an alpha plane. Frames of one file share their
 * palette array until a frame changes its colours.
 */
public class FrameHeader extends Frame2 {
	public int[] palette;
	public byte[] pixels;
	public byte[] alphas;
	int[] argb;

	public int[] getPixels(boolean copy) {
		// Built once and cached; every edit clears argb so the next call rebuilds it.
		if(this.argb == null) {
			int count = this.width * this.height;
			this.argb = new int[count];
			for(int i = 0; i < count; i++) {
				int index = this.pixels[i] & 0xff;
				// Index 0 stays 0, a transparent ARGB value.
				if(index != 0) {
					// With no alpha plane every visible pixel is fully opaque.
					int alpha = this.alphas == null ? 255 : this.alphas[i] & 0xff;
					this.argb[i] = alpha << 24 | this.palette[index] & 0xffffff;
				}
			}
		}
		// Without copy this array is shared only until the next edit replaces it.
		return copy ? this.argb.clone() : this.argb;
	}

	public int getPixel(int x, int y) {
		int i = x + y * this.width;
		int index = this.pixels[i] & 0xff;
		if(index == 0) {
			return 0;
		}
		int alpha = this.alphas == null ? 255 : this.alphas[i] & 0xff;
		return alpha << 24 | this.palette[index] & 0xffffff;
	}

	public void translate(int red, int green, int blue) {
		// Palettes are shared between frames of a file, so the shift works on a clone to leave the
		// other frames' colours alone.
		int[] shifted = this.palette.clone();
		// Starts at 1 to leave the transparent entry untouched.
		for(int i = 1; i < shifted.length; i++) {
			int color = shifted[i];
			color = shiftChannel(color >> 16 & 0xff, red) << 16 | shiftChannel(color >> 8 & 0xff, green) << 8 | shiftChannel(color & 0xff, blue);
			// 0 marks only the transparent index, as in the files.
			shifted[i] = color == 0 ? 1 : color;
		}
		this.palette = shifted;
		this.argb = null;
	}

	void remap(int newWidth, int newHeight, int[] source) {
		byte[] newPixels = new byte[newWidth * newHeight];
		byte[] newAlphas = this.alphas == null ? null : new byte[newPixels.length];
		for(int i = 0; i < newPixels.length; i++) {
			if(source[i] != -1) {
				newPixels[i] = this.pixels[source[i]];
				if(newAlphas != null) {
					newAlphas[i] = this.alphas[source[i]];
				}
			}
		}
		this.pixels = newPixels;
		this.alphas = newAlphas;
		this.width = newWidth;
		this.height = newHeight;
		this.argb = null;
	}

	boolean isOpaque(int index) {
		return this.pixels[index] != 0;
	}

	/**
	 * Uses the palette entry of the colour, adding one when the palette lacks it and has room,
	 * else the nearest colour it has.
	 */
	void setColor(int index, int color) {
		int rgb = color & 0xffffff;
		// Colour 0 belongs to the transparent entry, so it is nudged to 1.
		if(rgb == 0) {
			rgb = 1;
		}
		int found = -1;
		int bestDistance = Integer.MAX_VALUE;
		for(int i = 1; i < this.palette.length; i++) {
			int c = this.palette[i];
			int dr = (c >> 16 & 0xff) - (rgb >> 16 & 0xff);
			int dg = (c >> 8 & 0xff) - (rgb >> 8 & 0xff);
			int db = (c & 0xff) - (rgb & 0xff);
			int distance = dr * dr + dg * dg + db * db;
			if(distance < bestDistance) {
				bestDistance = distance;
				found = i;
			}
		}
		// Grows only when there is no exact match and room left, since a pixel index is one byte;
		// a full palette keeps the nearest colour.
		if(bestDistance != 0 && this.palette.length < 256) {
			int[] grown = new int[this.palette.length + 1];
			// A new array leaves the palette shared with other frames unchanged.
			System.arraycopy(this.palette, 0, grown, 0, this.palette.length);
			grown[this.palette.length] = rgb;
			found = this.palette.length;
			this.palette = grown;
		}
		// Indices above 127 are stored as negative bytes and read back with & 0xff.
		this.pixels[index] = (byte)found;
		if(this.alphas != null) {
			// A colour without an alpha byte, such as 0xff0000, paints fully opaque.
			this.alphas[index] = (byte)(color >>> 24 == 0 ? 255 : color >>> 24);
		}
		this.argb = null;
	}
}
