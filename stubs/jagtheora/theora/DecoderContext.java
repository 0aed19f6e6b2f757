/*
 * Stand-in for jagtheora.theora.DecoderContext (libtheora's th_dec_ctx). No served package
 * decodes Theora video, so this plain stand-in follows the stream's frames and timing and
 * shows every frame as a black picture.
 */
package jagtheora.theora;

import jagtheora.ogg.OggPacket;
import java.util.Arrays;

public class DecoderContext {
	/** libtheora's TH_EBADPACKET. */
	private static final int BAD_PACKET = -24;

	private final TheoraInfo info;
	private int postProcessingLevel;
	private long granule = -1;

	public DecoderContext(TheoraInfo info, SetupInfo setup) {
		if (!setup.complete) {
			throw new IllegalStateException("headers not read");
		}
		this.info = info;
	}

	/** This stand-in has no post-processing, so its highest level is 0. */
	public int getMaxPostProcessingLevel() {
		return 0;
	}

	public void setPostProcessingLevel(int level) {
		// The level is clamped and kept but never applied; libtheora instead rejects a level out
		// of range with TH_EINVAL.
		postProcessingLevel = Math.max(0, Math.min(level, getMaxPostProcessingLevel()));
	}

	/** Takes a video packet and moves the granule position on to its frame. */
	public int decodePacketIn(OggPacket packet, GranulePos position) {
		int key = packet.isKeyFrame();
		if (key < 0) {
			return BAD_PACKET;
		}
		long packetGranule = packet.jogg().granulepos;
		if (packetGranule >= 0) {
			granule = packetGranule;
		} else if (granule < 0) {
			// Streams of revision 1 and later count frames from 1.
			granule = (long) (info.versionRevision >= 1 ? 1 : 0) << info.keyFrameShift;
		} else if (key == 1) {
			granule = (frames(granule) + 1) << info.keyFrameShift;
		} else {
			granule++;
		}
		position.position = granule;
		return 0;
	}

	private long frames(long granulePos) {
		if (granulePos < 0) {
			return -1;
		}
		long keyFrame = granulePos >> info.keyFrameShift;
		return keyFrame + (granulePos - (keyFrame << info.keyFrameShift));
	}

	/** Index of the frame at position, counted from 0. */
	public long granuleFrame(GranulePos position) {
		long frames = frames(position.position);
		return frames < 0 ? -1 : frames - (info.versionRevision >= 1 ? 1 : 0);
	}

	/** Time in seconds at which the frame at position ends. */
	public double granuleTime(GranulePos position) {
		long frame = granuleFrame(position);
		if (frame < 0 || info.p()) {
			return -1.0;
		}
		return (double) (frame + 1) * info.fpsDenominator / info.fpsNumerator;
	}

	/** Puts the current picture into frame: black, as no video is decoded here. */
	public int decodeFrame(Frame frame) {
		Arrays.fill(frame.pixels, 0xff000000);
		return 0;
	}

	/** Frees the decoder. */
	public void w() {
		granule = -1;
	}
}
