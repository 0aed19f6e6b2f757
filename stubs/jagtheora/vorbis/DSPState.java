/*
 * Stand-in for jagtheora.vorbis.DSPState (libvorbis's vorbis_dsp_state). JOrbis
 * (com.jcraft.jorbis.DspState) synthesises the sound; the granule position is followed here.
 */
package jagtheora.vorbis;

import com.jcraft.jorbis.DspState;

public class DSPState {
	final DspState dsp = new DspState();
	private final int rate;
	private long granulePos = -1;
	private final float[][][] pcm = new float[1][][];
	private final int[] index;

	public DSPState(VorbisInfo info) {
		dsp.synthesis_init(info.info);
		rate = info.rate;
		index = new int[info.channels];
	}

	/** Adds a synthesised block to the output. */
	public int blockIn(VorbisBlock block) {
		int before = pending();
		int result = dsp.synthesis_blockin(block.block);
		if (block.granulePos != -1) {
			granulePos = block.granulePos;
		} else if (granulePos != -1) {
			granulePos += pending() - before;
		}
		return result;
	}

	private int pending() {
		return dsp.synthesis_pcmout(pcm, index);
	}

	/** The samples ready, one array per channel, each as long as the number of samples. */
	public float[][] pcmOut(int channels) {
		int samples = pending();
		float[][] out = new float[channels][samples];
		for (int channel = 0; channel < channels && samples > 0; channel++) {
			System.arraycopy(pcm[0][channel], index[channel], out[channel], 0, samples);
		}
		return out;
	}

	/** Marks samples as taken. */
	public int read(int samples) {
		return dsp.synthesis_read(samples);
	}

	/** Time in seconds of the last granule position, -1 where none is known yet. */
	public double granuleTime() {
		return granulePos == -1 ? -1.0 : (double) granulePos / rate;
	}

	/** Frees the state. */
	public void w() {
		dsp.clear();
	}
}
