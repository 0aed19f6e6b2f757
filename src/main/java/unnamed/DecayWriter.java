/*
 * Turns weighted sums into unsigned 8-bit samples in buffer, using fixed-point taps that fall off
 * as powers of a decay factor. accumulate and accumulateSample add weight times a tap coefficient,
 * shifted down by 12 bits. The flush methods turn the magnitude of the sum into one byte and clear
 * the sum, while reset and clearState restart writing at index 0. buffer is never assigned here,
 * so it has to be set, with room, before any write.
 */
package unnamed;

public class DecayWriter extends AudioStage {

    byte[] buffer;
    final int[] coefficients = new int[tapCount];
    int accumulator;
    int position;

    void writeSample(int i, byte bit) {
        // Writes at position rather than at i, as every write method here does, mapping a byte
        // 0..255 to 127..254.
        buffer[position++] = (byte) (((bit & 0xff) >> 1) + 127);
    }

    @Override
    void flushAccumulator() {
        accumulator = Math.abs(accumulator);
        // Example: -5000 becomes 5000, clamps to 4095, shifts to 255, and writeByte stores
        // (255>>1)+127 = 254.
        if (accumulator >= 4096)
            accumulator = 4095;
        writeByte(position, ((byte) (accumulator >> 4)));
        accumulator = 0;
    }

    @Override
    void accumulate(int i, int weight) {
        // Example: weight 1000 with coefficient 2048 adds 2048000>>12 = 500.
        accumulator += weight * coefficients[i] >> 12;
    }

    @Override
    void flushSample() {
        accumulator = Math.abs(accumulator);
        if (accumulator >= 4096)
            accumulator = 4095;
        writeByte(position, ((byte) (accumulator >> 4)));
        accumulator = 0;
    }

    void writeByte(int i, byte value) {
        buffer[position++] = (byte) (((value & 0xff) >> 1) + 127);
    }

    void writeValue(int i, byte value) {
        buffer[position++] = (byte) (((value & 0xff) >> 1) + 127);
    }

    void writeLevel(int i, byte level) {
        buffer[position++] = (byte) (((level & 0xff) >> 1) + 127);
    }

    @Override
    void reset() {
        // buffer is not cleared; bytes past position stay until they are overwritten.
        position = 0;
        accumulator = 0;
    }

    @Override
    void clearState() {
        position = 0;
        accumulator = 0;
    }

    DecayWriter(int i, int offset, int span, int step, int limit, float f) {
        // With f = 0.5 the taps are 4096, 2048, 1024 and so on, halving each step.
        super(i, offset, span, step, limit);
        // fixed-point (12-bit) powers of the decay factor
        for (int tap = 0; tap < tapCount; tap++)
            coefficients[tap] = (short) (int) (Math.pow(f, tap) * 4096.0);
    }

    @Override
    void accumulateSample(int i, int sample) {
        accumulator += sample * coefficients[i] >> 12;
    }
}
