/*
 * Subclass of EnvelopeGenerator that writes two bytes for each generated value into pixels. The
 * first byte is always -1 and the second is the value scaled down by 3/32. Each allocate method
 * sizes the buffer, runs generate to fill it through the store overrides, and returns it.
 */
package unnamed;

public class GrayscaleMapA extends EnvelopeGenerator {
    byte[] pixels;

    @Override
    void storeSample(int i, byte value) {
        i *= 2;
        int level = 0xff & value;
        pixels[i++] = -1;
        // Example: value 0xFF gives level 255; 3*255 = 765, and 765 >> 5 = 23.
        pixels[i] = (byte) (3 * level >> 5);
    }

    @Override
    void storeOutput(int i, byte value) {
        i *= 2;
        int level = 0xff & value;
        pixels[i++] = -1;
        pixels[i] = (byte) (3 * level >> 5);
    }

    @Override
    void storeFrame(int i, byte value) {
        i *= 2;
        int level = 0xff & value;
        pixels[i++] = -1;
        pixels[i] = (byte) (3 * level >> 5);
    }

    byte[] allocateA(int i, int j, int k) {
        // Two bytes for each cell of an i by j by k volume. This matches the store methods, which
        // double the index they receive.
        pixels = new byte[i * j * k * 2];
        generate(i, j, k);
        return pixels;
    }

    byte[] allocateC(int i, int j, int k) {
        pixels = new byte[i * j * k * 2];
        generate(i, j, k);
        return pixels;
    }

    @Override
    void storeByte(int i, byte value) {
        i *= 2;
        int level = 0xff & value;
        pixels[i++] = -1;
        pixels[i] = (byte) (3 * level >> 5);
    }

    byte[] allocateB(int i, int j, int k) {
        pixels = new byte[i * j * k * 2];
        generate(i, j, k);
        return pixels;
    }

    GrayscaleMapA() {
        super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
    }
}
