package unnamed;

/**
 * A colour record ObjectCacheAccess decodes from its config group: an RGB colour with its hue,
 * saturation and lightness. Nothing in the tree reads its fields; the loader only builds and
 * decodes it.
 *
 * Chosen here, as the tree lacks the format: opcode 1 carries the colour as three bytes (red,
 * green, blue); 0 ends the record. The hue, saturation and lightness are worked out from it in
 * the 0..255 ranges, as ItemSortComparator.hsvToHsl packs them.
 */
public class ColorHsl {

	int rgb;
	int hue;
	int saturation;
	int lightness;

	void decode(ByteStream stream, int guard) {
		try {
			while (true) {
				// 0 ends the record. Any opcode other than 0 or 1 reads no bytes, so the next byte
				// is taken as the next opcode.
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode) {
					return;
				}
				if (1 == opcode) {
					int red = stream.readUnsignedByte(-438436456);
					int green = stream.readUnsignedByte(-438436456);
					int blue = stream.readUnsignedByte(-438436456);
					setRgb(red << 16 | green << 8 | blue);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ColorHsl.decode(" + ')');
		}
	}

	void setRgb(int rgb) {
		this.rgb = rgb;
		// Dividing by 256 rather than 255 keeps each channel below 1.0, so later * 256 stays
		// within 0..255. For example, 0xff gives 0.99609375.
		double red = (rgb >> 16 & 0xff) / 256.0;
		double green = (rgb >> 8 & 0xff) / 256.0;
		double blue = (rgb & 0xff) / 256.0;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double h = 0.0;
		double s = 0.0;
		double l = (min + max) / 2.0;
		if (min != max) {
			s = l < 0.5 ? (max - min) / (max + min) : (max - min) / (2.0 - max - min);
			if (red == max) {
				h = (green - blue) / (max - min);
			} else if (green == max) {
				h = 2.0 + (blue - red) / (max - min);
			} else {
				h = 4.0 + (red - green) / (max - min);
			}
		}
		// Hue comes out in sixths, from -1 to 5. Dividing by 6 and wrapping negatives gives 0..1.
		// For example, pure blue: h = 4, 4/6 * 256 = 170.
		h /= 6.0;
		if (h < 0.0) {
			h += 1.0;
		}
		this.hue = (int) (h * 256.0) & 0xff;
		// Saturation can reach 1.0, as for pure red (s = 1.0, giving 256), so it is capped to 255.
		this.saturation = Math.min(255, (int) (s * 256.0));
		this.lightness = Math.min(255, (int) (l * 256.0));
	}
}
