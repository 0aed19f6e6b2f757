/*
 * Stand-in for jagtheora.vorbis.VorbisInfo (libvorbis's vorbis_info). JOrbis
 * (com.jcraft.jorbis.Info) reads the headers.
 */
package jagtheora.vorbis;

import com.jcraft.jorbis.Info;
import jagtheora.ogg.OggPacket;

public class VorbisInfo {
	final Info info = new Info();
	public int channels;
	public int rate;

	public VorbisInfo() {
		info.init();
	}

	/** Reads one of the three header packets; a negative result is an error. */
	public int headerIn(VorbisComment comment, OggPacket packet) {
		int result = info.synthesis_headerin(comment.comment, packet.jogg());
		channels = info.channels;
		rate = info.rate;
		return result;
	}

	/** Frees the info. */
	public void w() {
		info.clear();
	}
}
