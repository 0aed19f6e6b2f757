/*
 * Decodes Vorbis audio packet by packet through the jagtheora Ogg and Vorbis bindings and queues
 * short PCM in output. The first three packets, counted by the inherited packetCount, are headers
 * read into info and comment. The third also triggers the channel check and the creation of
 * dspState, block, resampler and output. Later packets become float samples that are converted,
 * resampled per channel and added to output with a time stamp. The time methods read the playback
 * position back from output.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;
import jagtheora.vorbis.DSPState;
import jagtheora.vorbis.VorbisBlock;
import jagtheora.vorbis.VorbisComment;
import jagtheora.vorbis.VorbisInfo;

public class VorbisStreamDecoder extends MediaDecoder {
	int sampleCount;
	final VorbisInfo info;
	final VorbisComment comment;
	VorbisBlock block;
	AudioResampler resampler;
	ModelCache output;
	double lastGranule;
	DSPState dspState;

	@Override
	void onSeek(int i) {
		try {
			// block and dspState exist only after the third header, hence the null checks; info
			// and comment always exist from the constructor.
			if (null != block)
				block.w();
			if (null != dspState)
				dspState.w();
			comment.w();
			info.w();
			if (output != null)
				output.flush((byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amy.f(" + ')');
		}
	}

	@Override
	void decodeHeader(OggPacket oggpacket) {
		// A negative result from headerIn aborts with an IllegalStateException whose message is
		// the code.
		if (-1618210551 * packetCount < 3) {
			int i = info.headerIn(comment, oggpacket);
			if (i < 0)
				throw new IllegalStateException(i + "");
			if (packetCount * -1618210551 == 2) {
				// Only one or two channels pass; otherwise the count becomes the exception
				// message.
				if (info.channels > 2 || info.channels < 1)
					throw new RuntimeException(info.channels + "");
				dspState = new DSPState(info);
				block = new VorbisBlock(dspState);
				resampler = new AudioResampler(info.rate,
						ConstantsHolder.sharedValue);
				output = new ModelCache(info.channels);
			}
		} else {
			// Relies on the three headers having run, as block, dspState and output are null
			// before the third.
			if (block.synthesis(oggpacket) == 0)
				dspState.blockIn(block);
			float[][] fs = dspState.pcmOut(info.channels);
			lastGranule = dspState.granuleTime();
			// A value of -1 means the granule time is unknown, so the time falls back to the
			// samples decoded so far divided by the sample rate.
			if (lastGranule == -1.0)
				lastGranule = (float) (sampleCount * 1045227213) / info.rate;
			dspState.read(fs[0].length);
			sampleCount += fs[0].length * 210859525;
			// fs[0] always exists because the channel check allows one or two channels; output
			// hands back an entry for that sample count, tagged with lastGranule.
			SampleBuffer scaledshortgrid = output
					.getEntry(fs[0].length, lastGranule);
			convertFloatToPcm(fs,
					scaledshortgrid.tileMap);
			// Each channel array is replaced by the resampler's result before the entry is queued.
			for (int i = 0; i < info.channels; i++)
				scaledshortgrid.tileMap[i] = resampler.resample(
						scaledshortgrid.tileMap[i], 465442403);
			output.addEntry(scaledshortgrid, 1059299623);
		}
	}

	public ModelCache getOutputBuffer(byte i) {
		try {
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amy.m(" + ')');
		}
	}

	/**
	 * Scales each sample by 16383 and narrows it into is in place, returning the same array; e.g.
	 * 0.5 gives 8191 and -1.0 gives -16383, while magnitudes just past 2.0 wrap in the short cast.
	 */
	static short[][] convertFloatToPcm(float[][] fs, short[][] is) {
		for (int i = 0; i < fs.length; i++) {
			for (int sample = 0; sample < is[i].length; sample++)
				is[i][sample] = (short) (int) (fs[i][sample] * 16383.0F);
		}
		return is;
	}

	/**
	 * Uses output's value when it is non-negative, else lastGranule, minus 256 divided by
	 * ConstantsHolder.sharedValue, the value also given to the resampler; getTimeSeconds and
	 * getPlaybackTime compute the same.
	 */
	double getLatencyCorrectedTime(byte i) {
		try {
			double d = lastGranule;
			if (output != null) {
				d = output.getLoadFractionChecked(-1349151067);
				if (d < 0.0)
					d = lastGranule;
			}
			return d - 256.0F / ConstantsHolder.sharedValue;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amy.k(" + ')');
		}
	}

	int getBufferedSamples(int i) {
		try {
			// Zero until the third header creates output.
			return output == null ? 0 : output.getCount(-1185787518);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amy.n(" + ')');
		}
	}

	VorbisStreamDecoder(OggStreamState oggstreamstate) {
		super(oggstreamstate);
		try {
			info = new VorbisInfo();
			comment = new VorbisComment();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amy.<init>(" + ')');
		}
	}

	@Override
	void finish() {
		if (null != block)
			block.w();
		if (null != dspState)
			dspState.w();
		comment.w();
		info.w();
		if (output != null)
			output.flush((byte) 0);
	}

	@Override
	void decodePacket(OggPacket oggpacket, int i) {
		try {
			if (-1618210551 * packetCount < 3) {
				int result = info.headerIn(comment, oggpacket);
				if (result < 0)
					throw new IllegalStateException(result + "");
				if (packetCount * -1618210551 == 2) {
					if (info.channels > 2 || info.channels < 1)
						throw new RuntimeException(info.channels + "");
					dspState = new DSPState(info);
					block = new VorbisBlock(dspState);
					resampler = new AudioResampler(info.rate,
							ConstantsHolder.sharedValue);
					output = new ModelCache(info.channels);
				}
			} else {
				if (block.synthesis(oggpacket) == 0)
					dspState.blockIn(block);
				float[][] fs = dspState.pcmOut(info.channels);
				lastGranule = dspState.granuleTime();
				if (lastGranule == -1.0)
					lastGranule = ((float) (sampleCount * 1045227213)
							/ info.rate);
				dspState.read(fs[0].length);
				sampleCount += fs[0].length * 210859525;
				SampleBuffer scaledshortgrid = output.getEntry(fs[0].length,
						lastGranule);
				convertFloatToPcm(fs,
						scaledshortgrid.tileMap);
				for (int channel = 0; channel < info.channels; channel++)
					scaledshortgrid.tileMap[channel] = (resampler.resample(
							scaledshortgrid.tileMap[channel], -1157849099));
				output.addEntry(scaledshortgrid, 1059299623);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amy.w(" + ')');
		}
	}

	static short[][] convertFloatToPcmChecked(float[][] fs, short[][] is) {
		for (int i = 0; i < fs.length; i++) {
			for (int sample = 0; sample < is[i].length; sample++)
				is[i][sample] = (short) (int) (fs[i][sample] * 16383.0F);
		}
		return is;
	}

	public ModelCache getOutput() {
		return output;
	}

	public ModelCache getOutputBuffer2() {
		return output;
	}

	double getTimeSeconds() {
		double d = lastGranule;
		if (output != null) {
			d = output.getLoadFractionChecked(1281618401);
			if (d < 0.0)
				d = lastGranule;
		}
		return d - 256.0F / ConstantsHolder.sharedValue;
	}

	double getPlaybackTime() {
		double d = lastGranule;
		if (output != null) {
			d = output.getLoadFractionChecked(319728355);
			if (d < 0.0)
				d = lastGranule;
		}
		return d - 256.0F / ConstantsHolder.sharedValue;
	}

	int getBufferedCount() {
		return output == null ? 0 : output.getCount(-867557030);
	}
}
