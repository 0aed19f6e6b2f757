/*
 * Builds a three-dimensional byte volume of layered pattern values. createPattern allocates
 * width*height*depth bytes and fills one width*height slice per row index. Each slice sums
 * `layers` passes of PatternSource.fillSlice, doubling the coordinates and multiplying the
 * amplitude by decay on each pass, then adds 127 to every byte. The other static methods repeat
 * either this slice loop or this slice body with the same arithmetic.
 */
package unnamed;

public class TextureSynth {

    /**
     * Each slice is written at an offset that advances by one slice area. Example: with width 4
     * and height 3, the slices start at offset, offset + 12 and offset + 24.
     */
    static void renderBlockRows(int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float decay, byte[] out, int offset) {
        for(int row = 0; row < depth; row++) {
            renderSampleRow(row, width, height, depth, layers, pattern, x, y, z, amplitude, decay, out, offset);
            offset += width * height;
        }
    }

    /**
     * Renders one slice by accumulating every layer into out at offset, using a fresh float buffer
     * sized to the slice.
     */
    static void renderSampleRow(int row, int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float decay, byte[] out, int offset) {
        int area = width * height;
        float[] samples = new float[area];

        for(int layer = 0; layer < layers; layer++) {
            int pos = offset;
            // Coordinates are passed divided by their matching dimension, and the amplitude is
            // scaled by 127.
            pattern.fillSlice(row, width, height, depth, x / (float) width, y / (float) height, z / (float) depth, 127.0F * amplitude, samples, 0);

            for(int s = 0; s < area; s++) {
                // The sum is truncated to int and then to byte, so it wraps. Example: 100 plus
                // 50.7 gives 150, which stores as -106.
                out[pos] = (byte) (int) (out[pos] + samples[s]);
                pos++;
            }

            // The values of x, y, z and amplitude change only inside this call, so every slice
            // starts from the caller's values. Example: an amplitude of 1 with a decay of 0.5
            // gives 1, 0.5 and 0.25 over three layers.
            x *= 2.0F;
            y *= 2.0F;
            z *= 2.0F;
            amplitude *= decay;
        }

        int end = offset;

        for(int k = 0; k < area; k++) {
            // The 127 is added once after all layers, and the byte addition wraps too: 0 becomes
            // 127, and 1 becomes -128.
            out[end] += 127;
            end++;
        }

    }

    /**
     * Returns a new array. It is empty when any dimension is zero, and with zero layers every byte
     * is 127.
     */
    public static byte[] createPattern(int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float decay) {
        byte[] out = new byte[width * height * depth];
        renderRowBlocks(width, height, depth, layers, pattern, x, y, z, amplitude, decay, out, 0);
        return out;
    }

    /**
     * Runs the same slice loop as renderBlockRows, passing scaleFactor on as the decay.
     */
    static void renderRowBlocks(int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float scaleFactor, byte[] out, int offset) {
        for (int row = 0; row < depth; row++) {
            renderSampleRow(row, width, height, depth, layers, pattern, x, y, z, amplitude, scaleFactor, out, offset);
            offset += width * height;
        }

    }


    /**
     * Runs the same slice loop, each slice delegated to renderSampleRow.
     */
    static void renderStripes(int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float scaleFactor, byte[] out, int offset) {
        for (int row = 0; row < depth; row++) {
            renderSampleRow(row, width, height, depth, layers, pattern, x, y, z, amplitude, scaleFactor, out, offset);
            offset += width * height;
        }
    }


    /**
     * Computes the same octave sum and 127 offset as renderSampleRow for a single slice at offset.
     */
    static void renderTiles(int row, int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float scaleFactor, byte[] out, int offset) {
        int area = width * height;
        float[] samples = new float[area];

        for(int layer = 0; layer < layers; layer++) {
            int pos = offset;
            pattern.fillSlice(row, width, height, depth, x / (float) width, y / (float) height, z / (float) depth, amplitude * 127.0F, samples, 0);

            for(int s = 0; s < area; s++) {
                out[pos] = (byte) (int) (out[pos] + samples[s]);
                pos++;
            }

            x *= 2.0F;
            y *= 2.0F;
            z *= 2.0F;
            amplitude *= scaleFactor;
        }

        int end = offset;

        for(int k = 0; k < area; k++) {
            out[end] += 127;
            end++;
        }
    }



    /**
     * Computes the same single-slice octave sum as renderSampleRow, with scratch as its buffer.
     */
    static void renderLayers(int row, int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float scaleFactor, byte[] out, int offset) {
        int area = width * height;
        float[] scratch = new float[area];

        for(int layer = 0; layer < layers; layer++) {
            int pos = offset;
            pattern.fillSlice(row, width, height, depth, x / (float) width, y / (float) height, z / (float) depth, 127.0F * amplitude, scratch, 0);

            for(int s = 0; s < area; s++) {
                out[pos] = (byte) (int) (out[pos] + scratch[s]);
                pos++;
            }

            x *= 2.0F;
            y *= 2.0F;
            z *= 2.0F;
            amplitude *= scaleFactor;
        }

        int end = offset;

        for(int k = 0; k < area; k++) {
            out[end] += 127;
            end++;
        }

    }


    /**
     * Runs the same depth loop, advancing offset by one slice area each row.
     */
    static void renderColumns(int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float scaleFactor, byte[] out, int offset) {
        for (int row = 0; row < depth; row++) {
            renderSampleRow(row, width, height, depth, layers, pattern, x, y, z, amplitude, scaleFactor, out, offset);
            offset += width * height;
        }
    }


    /**
     * Always throws, so the class cannot be instantiated and is used only through its static
     * methods.
     */
    TextureSynth() throws Throwable {
        throw new Error();
    }

    /**
     * Computes the same single-slice octave sum and 127 offset as renderSampleRow.
     */
    static void renderPatches(int row, int width, int height, int depth, int layers, PatternSource pattern, float x, float y, float z, float amplitude, float scaleFactor, byte[] out, int offset) {
        int area = width * height;
        float[] scratch = new float[area];

        for(int layer = 0; layer < layers; layer++) {
            int pos = offset;
            pattern.fillSlice(row, width, height, depth, x / (float) width, y / (float) height, z / (float) depth, 127.0F * amplitude, scratch, 0);

            for(int s = 0; s < area; s++) {
                out[pos] = (byte) (int) (out[pos] + scratch[s]);
                pos++;
            }

            x *= 2.0F;
            y *= 2.0F;
            z *= 2.0F;
            amplitude *= scaleFactor;
        }

        int end = offset;

        for(int k = 0; k < area; k++) {
            out[end] += 127;
            end++;
        }

    }


}
