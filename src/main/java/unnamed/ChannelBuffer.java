package unnamed;

/**
 * One channel's floats for a Vorbis block: the residue decoder adds its vectors into samples.
 */
public class ChannelBuffer {
	final float[] samples;

	ChannelBuffer(int size) {
		// Java zero-fills new arrays, so the residue sums start from 0.
		samples = new float[size];
	}
}
