/*
 * Wraps a 16x16x16 colour table as a 3D texture when the context supports one, and otherwise as a
 * 256 by 16 2D texture built from the same ints; all three getters return that single texture.
 */
package unnamed;

public class TextureCube extends ActionDispatch {
	final GlRenderer context;
	BaseTexture texture;

	// repacks 16x16x16 RGB ints into RGBA bytes with the first and third axes swapped
	byte[] packPixels(int[] is) {
		byte[] bs = new byte[16384];
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				for (int k = 0; k < 16; k++) {
					int rgb = is[j * 256 + k * 16 + i];
					// Source index j*256+k*16+i lands at k*256+j*16+i, times four bytes, with
					// alpha fixed at 255.
					int offset = (k * 256 + j * 16 + i) * 4;
					bs[offset + 0] = (byte) (rgb >> 16 & 0xff);
					bs[offset + 1] = (byte) (rgb >> 8 & 0xff);
					bs[offset + 2] = (byte) (rgb & 0xff);
					bs[offset + 3] = (byte) -1;
				}
			}
		}
		return bs;
	}

	BaseTexture getTexture() {
		return texture;
	}

	TextureCube(GlRenderer p, int[] is) {
		context = p;
		if (context.has3dTexture) {
			byte[] bs = packPixels(is);
			texture = new Texture3D(context, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, 16,
					16, 16, bs, PixelFormat.MODE_2_4);
		} else
			texture = new GlTexture4(context, 3553, 256, 16, false, is, 256, 0,
					false);
	}

	BaseTexture getCachedTexture() {
		return texture;
	}

	BaseTexture getActiveTexture() {
		return texture;
	}
}
