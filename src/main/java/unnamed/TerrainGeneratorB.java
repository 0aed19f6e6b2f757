/*
 * Works like GrayscaleMapA but writes the scaled level into both bytes of each pair, not just the
 * second. The allocate methods size pixels, run generate to fill it through the store overrides,
 * and return it. generateLayers returns the result of allocateB.
 */
package unnamed;

public class TerrainGeneratorB extends EnvelopeGenerator {
    byte[] pixels;

    @Override
    void storeByte(int i, byte value) {
        i *= 2;
        int level = 0xff & value;
        pixels[i++] = (byte) (3 * level >> 5);
        // Both bytes get the same value. Example: value 0x80 gives level 128; 3*128 = 384, and 384
        // >> 5 = 12, so the pair is 12, 12.
        pixels[i] = (byte) (3 * level >> 5);
    }

    byte[] allocateA(int i, int j, int k) {
        // Two bytes for each cell of an i by j by k volume, matching the doubled index in the
        // store methods.
        pixels = new byte[i * j * k * 2];
        generate(i, j, k);
        return pixels;
    }

    @Override
    void storeOutput(int i, byte value) {
        i *= 2;
        int level = 0xff & value;
        pixels[i++] = (byte) (3 * level >> 5);
        pixels[i] = (byte) (3 * level >> 5);
    }

    byte[] allocateB(int i, int j, int k) {
        pixels = new byte[i * j * k * 2];
        generate(i, j, k);
        return pixels;
    }

    /** The layered volume TerrainTextures packs, as GrayscaleMapA's allocateB gives its own. */
    byte[] generateLayers(int i, int j, int k) {
        // Each call replaces pixels with a new buffer, so an array returned earlier is no longer
        // the one the store methods write to.
        return allocateB(i, j, k);
    }

    byte[] allocateC(int i, int j, int k) {
        pixels = new byte[i * j * k * 2];
        generate(i, j, k);
        return pixels;
    }

    @Override
    void storeFrame(int i, byte value) {
        i *= 2;
        int level = 0xff & value;
        pixels[i++] = (byte) (3 * level >> 5);
        pixels[i] = (byte) (3 * level >> 5);
    }

    @Override
    void storeSample(int i, byte value) {
        i *= 2;
        int level = 0xff & value;
        pixels[i++] = (byte) (3 * level >> 5);
        pixels[i] = (byte) (3 * level >> 5);
    }

    TerrainGeneratorB() {
        super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
    }
}
