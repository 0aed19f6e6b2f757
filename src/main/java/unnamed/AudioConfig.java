package unnamed;

/**
 * The output sample rate ModelCache turns a buffer's sample count into seconds with.
 *
 * Chosen here, as the tree names no rate for this stream: 44100, the rate of the mixer
 * AudioEngine creates first (the one findNearestMixer keeps on a tie).
 */
public class AudioConfig {

	/**
	 * Seconds are samples / 44100, so 88200 samples give 2.0 s.
	 */
	static final float sampleRate = 44100.0F;
}
