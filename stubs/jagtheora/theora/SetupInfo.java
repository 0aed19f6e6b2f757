/*
 * Stand-in for jagtheora.theora.SetupInfo (libtheora's th_setup_info). It reads the three Theora
 * header packets (identification, comment, setup) as the format lays them out; the setup tables
 * are not kept, as no Theora video is decoded here (no served package does it).
 */
package jagtheora.theora;

import jagtheora.ogg.OggPacket;
import java.nio.charset.StandardCharsets;

public class SetupInfo {
	/** libtheora's TH_EBADHEADER and TH_ENOTFORMAT. */
	private static final int BAD_HEADER = -20;
	private static final int NOT_FORMAT = -21;

	boolean complete;

	/** Reads a header packet: 1 when more headers follow, 0 when the setup header is read, or an error. */
	public int decodeHeader(TheoraInfo info, TheoraComment comment, OggPacket packet) {
		byte[] data = packet.getData();
		if (data.length < 7 || (data[0] & 0x80) == 0
				|| !new String(data, 1, 6, StandardCharsets.ISO_8859_1).equals("theora")) {
			return NOT_FORMAT;
		}
		switch (data[0] & 0xff) {
		case 0x80:
			if (data.length < 42) {
				return BAD_HEADER;
			}
			// The version is not checked here; libtheora returns TH_EVERSION for a newer one.
			info.versionRevision = data[9] & 0xff;
			info.frameWidth = u(data, 10, 2) << 4;
			info.frameHeight = u(data, 12, 2) << 4;
			info.fpsNumerator = u(data, 22, 4);
			info.fpsDenominator = u(data, 26, 4);
			info.keyFrameShift = (u(data, 40, 2) >> 5) & 0x1f;
			return 1;
		case 0x81:
			// A truncated comment header throws here, where libtheora returns TH_EBADHEADER.
			int at = 7;
			int length = u32le(data, at);
			comment.vendor = new String(data, at + 4, length, StandardCharsets.UTF_8);
			at += 4 + length;
			int count = u32le(data, at);
			at += 4;
			for (int i = 0; i < count; i++) {
				length = u32le(data, at);
				comment.comments.add(new String(data, at + 4, length, StandardCharsets.UTF_8));
				at += 4 + length;
			}
			return 1;
		case 0x82:
			if (info.frameWidth == 0) {
				return BAD_HEADER;
			}
			complete = true;
			return 0;
		default:
			return BAD_HEADER;
		}
	}

	private static int u(byte[] data, int at, int bytes) {
		int value = 0;
		for (int i = 0; i < bytes; i++) {
			value = value << 8 | data[at + i] & 0xff;
		}
		return value;
	}

	private static int u32le(byte[] data, int at) {
		return data[at] & 0xff | (data[at + 1] & 0xff) << 8 | (data[at + 2] & 0xff) << 16 | (data[at + 3] & 0xff) << 24;
	}

	/** Frees the setup. */
	public void w() {
		complete = false;
	}
}
