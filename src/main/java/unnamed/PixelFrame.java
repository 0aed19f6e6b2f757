package unnamed;

/**
 * A sprite frame held as ARGB pixels, as the full-colour sprite files and images decode; it
 * fills its box, with no margins.
 */
public class PixelFrame extends Frame2 {
	int[] pixels;

	public PixelFrame(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	public int[] getPixels(boolean copy) {
		// Without copy the caller shares the frame's array, so writes change the frame.
		return copy ? this.pixels.clone() : this.pixels;
	}

	public int getPixel(int x, int y) {
		int color = this.pixels[x + y * this.width];
		// A pixel with zero alpha reads as 0, whatever its colour bits.
		return color >>> 24 == 0 ? 0 : color;
	}

	public void translate(int red, int green, int blue) {
		for(int i = 0; i < this.pixels.length; i++) {
			int color = this.pixels[i];
			// Alpha is kept; each colour channel goes through shiftChannel with its own amount.
			this.pixels[i] = color & 0xff000000 | shiftChannel(color >> 16 & 0xff, red) << 16 | shiftChannel(color >> 8 & 0xff, green) << 8 | shiftChannel(color & 0xff, blue);
		}
	}

	void remap(int newWidth, int newHeight, int[] source) {
		int[] newPixels = new int[newWidth * newHeight];
		for(int i = 0; i < newPixels.length; i++) {
			// A -1 in source leaves the new pixel 0; other entries index the old pixels. source
			// needs at least newWidth * newHeight entries.
			if(source[i] != -1) {
				newPixels[i] = this.pixels[source[i]];
			}
		}
		this.pixels = newPixels;
		this.width = newWidth;
		this.height = newHeight;
	}

	boolean isOpaque(int index) {
		return this.pixels[index] >>> 24 != 0;
	}

	/**
	 * A colour with no alpha byte is drawn opaque.
	 */
	void setColor(int index, int color) {
		this.pixels[index] = color >>> 24 == 0 ? 0xff000000 | color : color;
	}
}
