package unnamed;

/**
 * Fractal noise over a volume, for the generated terrain textures: each cell sums tapCount
 * octaves of gradient noise, each octave at twice the lattice frequency of the one before. The
 * subclass weighs the octaves (accumulate, with the noise in 12-bit fixed point, 4096 standing
 * for 1.0) and writes one output byte per cell (flushSample), in x, then y, then z order.
 * The lattice repeats over the volume, so the generated textures tile.
 */
public abstract class AudioStage {

	/** Number of octaves summed per cell. */
	final int tapCount;
	final int frequencyX;
	final int frequencyY;
	final int frequencyZ;
	final NoiseParams lattice;

	AudioStage(int seed, int octaves, int frequencyX, int frequencyY, int frequencyZ) {
		this.tapCount = octaves;
		this.frequencyX = frequencyX;
		this.frequencyY = frequencyY;
		this.frequencyZ = frequencyZ;
		this.lattice = new NoiseParams(seed);
	}

	/** Adds the noise of one octave (pass 0 first) to the current cell. */
	abstract void accumulate(int pass, int noise);

	abstract void accumulateSample(int pass, int noise);

	/** Ends the current cell: writes its byte and starts the next cell. */
	abstract void flushSample();

	abstract void flushAccumulator();

	/** Starts a new volume at its first cell. */
	abstract void reset();

	abstract void clearState();

	void generate(int width, int height, int depth) {
		// The reset comes before the first cell, so a reused stage starts its volume fresh.
		this.reset();
		for (int z = 0; z < depth; ++z) {
			for (int y = 0; y < height; ++y) {
				for (int x = 0; x < width; ++x) {
					for (int pass = 0; pass < this.tapCount; ++pass) {
						// Each pass doubles the period. Frequency 4 gives periods 4, 8 and 16 for
						// passes 0 to 2. The shift overflows once frequency << pass passes the int
						// range.
						int periodX = this.frequencyX << pass;
						int periodY = this.frequencyY << pass;
						int periodZ = this.frequencyZ << pass;
						// x * period / width runs from 0 toward period across the volume. The
						// lattice wraps at period, so opposite edges meet.
						float noise = this.lattice.sample((float) x * periodX / width, (float) y * periodY / height,
								(float) z * periodZ / depth, periodX, periodY, periodZ);
						// Fixed point: 0.5 becomes 2048, and the cast truncates toward zero.
						this.accumulate(pass, (int) (noise * 4096.0F));
					}
					// Written only after every octave has been summed into the cell.
					this.flushSample();
				}
			}
		}
	}
}
