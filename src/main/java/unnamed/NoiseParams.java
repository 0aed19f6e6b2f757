package unnamed;

import java.util.Random;

/**
 * Gradient noise over a lattice shuffled from a seed, for TextureSynth's pattern layers. The
 * lattice repeats after as many cells as one slice spans at the requested frequency, so a volume
 * built from it wraps at its edges: TerrainTextures takes neighbour heights across the edges.
 */
public class NoiseParams implements PatternSource {

    final int[] permutation = new int[512];

    NoiseParams(int seed) {
        Random random = new Random(seed);
        for (int i = 0; i < 256; i++) {
            this.permutation[i] = i;
        }
        // Shuffles 0..255 from the seed, swapping each position with one at or below it. The same
        // seed always gives the same lattice.
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int swap = this.permutation[i];
            this.permutation[i] = this.permutation[j];
            this.permutation[j] = swap;
        }
        // The second copy keeps permutation[p + c] in bounds, with p and c each at most 255 (index
        // up to 510), without another mask.
        System.arraycopy(this.permutation, 0, this.permutation, 256, 256);
    }

    /**
     * Fills one slice: out[offset + y * width + x] is amplitude times the noise at (x * fx,
     * y * fy, row * fz), a value between -amplitude and amplitude.
     */
    @Override
    public void fillSlice(int row, int width, int height, int depth, float fx, float fy, float fz, float amplitude, float[] out, int offset) {
        int periodX = period(fx, width);
        int periodY = period(fy, height);
        int periodZ = period(fz, depth);
        float z = row * fz;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[offset++] = amplitude * this.sample(x * fx, y * fy, z, periodX, periodY, periodZ);
            }
        }
    }

    static int period(float frequency, int size) {
        // The period is at least 1, so floorMod and % below never divide by zero. Example:
        // frequency 0.125 over 64 pixels gives 8 cells, which the slice spans exactly.
        return Math.max(1, Math.round(frequency * size));
    }

    float sample(float x, float y, float z, int periodX, int periodY, int periodZ) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        int z0 = (int) Math.floor(z);
        float dx = x - x0;
        float dy = y - y0;
        float dz = z - z0;
        int xa = Math.floorMod(x0, periodX);
        int ya = Math.floorMod(y0, periodY);
        int za = Math.floorMod(z0, periodZ);
        // The last cell's far corner wraps to cell 0, which makes the lattice repeat every period
        // cells.
        int xb = (xa + 1) % periodX;
        int yb = (ya + 1) % periodY;
        int zb = (za + 1) % periodZ;
        float u = fade(dx);
        float v = fade(dy);
        float w = fade(dz);
        float x00 = lerp(u, this.gradient(xa, ya, za, dx, dy, dz), this.gradient(xb, ya, za, dx - 1, dy, dz));
        float x10 = lerp(u, this.gradient(xa, yb, za, dx, dy - 1, dz), this.gradient(xb, yb, za, dx - 1, dy - 1, dz));
        float x01 = lerp(u, this.gradient(xa, ya, zb, dx, dy, dz - 1), this.gradient(xb, ya, zb, dx - 1, dy, dz - 1));
        float x11 = lerp(u, this.gradient(xa, yb, zb, dx, dy - 1, dz - 1), this.gradient(xb, yb, zb, dx - 1, dy - 1, dz - 1));
        return lerp(w, lerp(v, x00, x10), lerp(v, x01, x11));
    }

    /** The dot product of the corner's gradient (one of twelve cube-edge directions) with the offset. */
    float gradient(int cx, int cy, int cz, float dx, float dy, float dz) {
        int hash = this.permutation[this.permutation[this.permutation[cx & 255] + (cy & 255)] + (cz & 255)] % 12;
        float a = hash < 8 ? dx : dy;
        float b = hash < 4 ? dy : (hash == 8 || hash == 9 ? dx : dz);
        return ((hash & 1) == 0 ? a : -a) + ((hash & 2) == 0 ? b : -b);
    }

    static float fade(float t) {
        // 6t^5 - 15t^4 + 10t^3 gives 0 at 0 and 1 at 1, with flat slopes at both ends so
        // neighbouring cells join smoothly.
        return t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
    }

    static float lerp(float t, float a, float b) {
        return a + t * (b - a);
    }
}
