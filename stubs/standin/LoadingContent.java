package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The plainest groups the client's loading stages wait for, put in the plain cache (blank art):
 * <ul>
 * <li>archive 34: the three fonts the loader looks up by name (RenderBenchmark.loadSpriteIds:
 * "p11_full", "p12_full", "b12_full") as groups 0, 1, 2, each a sprite of 256 blank 1x1 glyphs
 * in the client's sprite format (SpriteLoader.decodeFrames: per frame a flag byte 0 and its
 * palette indices, then the palette, then the footer of sizes and offsets and the frame count);</li>
 * <li>archive 13, groups 0, 1, 2: those fonts' metrics (BitmapFont): format 0, no effects, 256
 * advances of 6, line height 12, two unread bytes, base offset 10, height 12.</li>
 * </ul>
 */
public class LoadingContent {

	static final String[] FONTS = {"p11_full", "p12_full", "b12_full"};

	static void addTo(PlainCache cache) {
		for (int i = 0; i < FONTS.length; i++) {
			cache.putRaw(34, i, FONTS[i], blankSprite(256, 1, 1));
			cache.putRaw(13, i, null, fontMetrics(6, 12, 10, 12));
		}
	}

	/** A sprite of frames blank (transparent) frames of width x height, palette of index 0 only. */
	public static byte[] blankSprite(int frames, int width, int height) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int f = 0; f < frames; f++) {
				out.writeByte(0);
				out.write(new byte[width * height]);
			}
			out.writeShort(width);
			out.writeShort(height);
			out.writeByte(0);
			for (int f = 0; f < frames; f++) out.writeShort(0);
			for (int f = 0; f < frames; f++) out.writeShort(0);
			for (int f = 0; f < frames; f++) out.writeShort(width);
			for (int f = 0; f < frames; f++) out.writeShort(height);
			out.writeShort(frames);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Font metrics as BitmapFont reads them, without effects. */
	public static byte[] fontMetrics(int advance, int lineHeight, int baseOffset, int height) {
		byte[] data = new byte[2 + 256 + 5];
		java.util.Arrays.fill(data, 2, 258, (byte) advance);
		data[258] = (byte) lineHeight;
		data[261] = (byte) baseOffset;
		data[262] = (byte) height;
		return data;
	}
}
