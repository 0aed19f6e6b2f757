package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;

/**
 * The plain cache's media, made here in code (nothing is copied from elsewhere):
 * <ul>
 * <li>archive 21, the native libraries' files (replacing LoadingContent's empty ones, same
 * groups): the native libraries are Java stand-ins here, so each file is plain text naming its
 * stand-in's classes, one a line, which the stand-in library load (unnamed.LibraryLoad) initialises
 * in place of System.load; sw3d and hw3d have no stand-in classes, so their files are empty;</li>
 * <li>archive 14, group {@link #SOUND}: one short sound effect, and archive 40, group {@link #TRACK}:
 * one music track, each in the container SoundPlayer reads ("JAGA", loop start and end, sample
 * rate, channels, block count, each block's length and id, then the blocks) holding 16-bit
 * little-endian stereo PCM at 44100, what ScaledEntityControl takes (sine tones);</li>
 * <li>archive 39, the cut-scene {@link #VIDEO}: group VIDEO holds its page table as SectorStream
 * reads it (one unsigned 16-bit group id per page), and each listed group one Ogg page of the
 * stream. The stream holds one Theora video track: its three headers and one frame packet per
 * tenth of a second for a second (a 16x16 picture, every frame a key frame). No served package
 * encodes Vorbis (JOrbis only decodes), so the stream has no Vorbis audio track: a Vorbis stream
 * can't be made honestly in code here. The Ogg pages are made by JOrbis's Ogg layer.</li>
 * </ul>
 */
public class MediaContent {

	public static final int SOUND = 100;
	public static final int TRACK = 0;
	public static final int VIDEO = 0;

	static final String[][] LIBRARIES = {
			{"jaclib", "jaclib.memory.Buffer", "jaclib.memory.Stream", "jaclib.memory.heap.NativeHeap", "jaclib.nanotime.QueryPerformanceCounter", "jaclib.ping.Ping"},
			{"jaggl", "jaggl.OpenGL"},
			{"jagdx", "jagdx.IDirect3D", "jagdx.IDirect3DDevice"},
			{"sw3d"},
			{"hw3d"},
			{"jagtheora", "jagtheora.ogg.OggSyncState", "jagtheora.theora.DecoderContext", "jagtheora.vorbis.DSPState"}};

	static void addTo(PlainCache cache) {
		for (int i = 0; i < LIBRARIES.length; i++) {
			StringBuilder text = new StringBuilder();
			for (int c = 1; c < LIBRARIES[i].length; c++) {
				text.append(LIBRARIES[i][c]).append('\n');
			}
			cache.putNamedFiles(21, i, LIBRARIES[i][0], new String[] {System.mapLibraryName(LIBRARIES[i][0])},
					text.toString().getBytes(StandardCharsets.UTF_8));
		}
		cache.putRaw(14, SOUND, null, sound(new double[] {660}, 44100 / 2));
		cache.putRaw(40, TRACK, null, sound(new double[] {220, 330}, 44100 * 2));
		List<byte[]> pages = videoPages();
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		for (int i = 0; i < pages.size(); i++) {
			int group = VIDEO + 1 + i;
			table.write(group >> 8);
			table.write(group);
			cache.putRaw(39, group, null, pages.get(i));
		}
		cache.putRaw(39, VIDEO, null, table.toByteArray());
	}

	/** A sound of the given tones (summed), frames long, in SoundPlayer's container. */
	public static byte[] sound(double[] hertz, int frames) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeBytes("JAGA");
			out.writeInt(0); // loop start
			out.writeInt(0); // loop end
			out.writeInt(44100); // sample rate
			out.writeInt(2); // channels
			out.writeInt(1); // one block
			out.writeInt(frames * 4);
			out.writeInt(0);
			for (int i = 0; i < frames; i++) {
				double value = 0;
				for (double h : hertz) {
					value += Math.sin(2 * Math.PI * h * i / 44100) / hertz.length;
				}
				int sample = (int) (12000 * value);
				for (int c = 0; c < 2; c++) {
					out.writeByte(sample & 0xff);
					out.writeByte(sample >> 8 & 0xff);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	static final int FRAMES = 10;
	static final int KEY_SHIFT = 6;

	/** The cut-scene's Ogg pages: one Theora stream of FRAMES black-picture frames at 10 a second. */
	public static List<byte[]> videoPages() {
		StreamState stream = new StreamState();
		stream.init(1);
		List<byte[]> pages = new ArrayList<>();
		byte[] id = new byte[42];
		header(id, 0x80);
		id[7] = 3; // version 3.2.1
		id[8] = 2;
		id[9] = 1;
		id[11] = 1; // 1x1 macroblocks: a 16x16 frame
		id[13] = 1;
		id[14] = 0; id[15] = 0; id[16] = 16; // picture width
		id[17] = 0; id[18] = 0; id[19] = 16; // picture height
		id[25] = 10; // 10 frames
		id[29] = 1; // a second
		id[32] = 1; // pixel aspect 1:1
		id[35] = 1;
		int packed = KEY_SHIFT << 5; // quality 0, key frame shift, pixel format 4:2:0
		id[40] = (byte) (packed >> 8);
		id[41] = (byte) packed;
		packet(stream, id, 0, true, false);
		flush(stream, pages);
		byte[] vendor = "plain".getBytes(StandardCharsets.UTF_8);
		byte[] comment = new byte[7 + 4 + vendor.length + 4];
		header(comment, 0x81);
		comment[7] = (byte) vendor.length;
		System.arraycopy(vendor, 0, comment, 11, vendor.length);
		packet(stream, comment, 0, false, false);
		byte[] setup = new byte[8];
		header(setup, 0x82);
		packet(stream, setup, 0, false, false);
		flush(stream, pages);
		for (int frame = 1; frame <= FRAMES; frame++) {
			packet(stream, new byte[] {0}, (long) frame << KEY_SHIFT, false, frame == FRAMES);
			flush(stream, pages);
		}
		return pages;
	}

	static void header(byte[] data, int type) {
		data[0] = (byte) type;
		System.arraycopy("theora".getBytes(StandardCharsets.ISO_8859_1), 0, data, 1, 6);
	}

	static void packet(StreamState stream, byte[] data, long granule, boolean first, boolean last) {
		Packet packet = new Packet();
		packet.packet_base = data;
		packet.packet = 0;
		packet.bytes = data.length;
		packet.b_o_s = first ? 1 : 0;
		packet.e_o_s = last ? 1 : 0;
		packet.granulepos = granule;
		stream.packetin(packet);
	}

	static void flush(StreamState stream, List<byte[]> pages) {
		Page page = new Page();
		while (stream.flush(page) != 0) {
			byte[] bytes = new byte[page.header_len + page.body_len];
			System.arraycopy(page.header_base, page.header, bytes, 0, page.header_len);
			System.arraycopy(page.body_base, page.body, bytes, page.header_len, page.body_len);
			pages.add(bytes);
		}
	}
}
