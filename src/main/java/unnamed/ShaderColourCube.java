package unnamed;

/**
 * A colour lookup cube of the shader toolkits (EffectHost.getVertexSet): 16 by 16 by 16 RGB
 * entries, kept as a volume texture where the device has the format, as the GL toolkit's
 * TextureCube keeps its own; otherwise as the unpacked ints in a 256 by 16 texture.
 */
public class ShaderColourCube extends ActionDispatch {
    final EffectHost host;
    ModelHandle volume;
    RasterSurface flat;

    ShaderColourCube(EffectHost host, int[] rgb) {
        this.host = host;
        // Without the volume format the cube falls back to a flat 256 by 16 texture: 4096 texels,
        // one per entry.
        if (host.isVolumeFormatSupported(PixelFormat.MODE_2_4, BufferKind.SIZE_2_1)) {
            volume = host.createVolumeTexture(PixelFormat.MODE_2_4, 16, 16, 16, false, packPixels(rgb));
        } else {
            flat = host.createTextureFromPixels(256, 16, false, rgb, 0, 256);
        }
    }

    /** The ints as RGBA bytes, opaque, with the first and third axes swapped (TextureCube's layout). */
    static byte[] packPixels(int[] rgb) {
        // 16 * 16 * 16 entries times 4 bytes each = 16384.
        byte[] bytes = new byte[16384];
        // rgb needs at least 4096 entries; the highest index read is 15*256 + 15*16 + 15 = 4095.
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    // i stays innermost while j and k trade places: rgb[1*256 + 2*16 + 3] =
                    // rgb[291] lands at entry 2*256 + 1*16 + 3 = 531, bytes 2124 to 2127.
                    int colour = rgb[j * 256 + k * 16 + i];
                    int offset = (k * 256 + j * 16 + i) * 4;
                    bytes[offset] = (byte) (colour >> 16);
                    bytes[offset + 1] = (byte) (colour >> 8);
                    bytes[offset + 2] = (byte) colour;
                    // -1 as a byte is 0xFF, fully opaque.
                    bytes[offset + 3] = (byte) -1;
                }
            }
        }
        return bytes;
    }
}
