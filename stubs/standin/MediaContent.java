package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.Info;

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
 * tenth of a second for a second (a 16x16 picture, every frame a key frame), and one Vorbis audio
 * track: the packets of {@link #TONE}, a data file beside this class (a second of a 440 Hz tone,
 * mono at 44,100 Hz (the rate the client resamples video sound to, so none is needed), made once with Debian's oggenc from vorbis-tools, as no served Java package
 * encodes Vorbis), paged anew a tenth of a second a page (each packet's granule position counted
 * from the block sizes, as libvorbis counts it) and laid between the video's pages in time order,
 * both tracks' first pages first. The Ogg pages are made by JOrbis's Ogg layer.</li>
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

	/** Where the game screen shows the cut-scene: the top right corner of the game view. */
	static final int VIEW_X = 376, VIEW_Y = 8, VIEW_WIDTH = 128, VIEW_HEIGHT = 96;
	/** The client's content type of a sprite component that shows a video (client.VIDEO_CONTENT). */
	static final int VIDEO_CONTENT = 3;

	/**
	 * The game screen's cut-scene view (GameContent's root interface): a filled blue rectangle with,
	 * over it, a sprite component of the video content type whose sprite id is video VIDEO, so the
	 * client draws the cut-scene's frames there while it plays (black, from the Theora stand-in)
	 * and the blue shows again once it has ended.
	 */
	public static byte[][] view() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(3); // version 3
		out.writeByte(5); // sprite
		out.writeShort(VIDEO_CONTENT);
		out.writeShort(VIEW_X);
		out.writeShort(VIEW_Y);
		out.writeShort(VIEW_WIDTH);
		out.writeShort(VIEW_HEIGHT);
		out.writeInt(0); // size and position modes: absolute
		out.writeShort(65535); // no parent
		out.writeByte(0); // flags
		out.writeInt(VIDEO); // the sprite id: the video's
		out.writeShort(0); // variant
		out.writeByte(0); // stretched, not mirrored
		out.writeByte(0); // opaque
		out.writeByte(0); // no colour shift
		out.writeInt(0); // no tint
		out.writeByte(0);
		out.writeByte(0);
		out.writeInt(0); // colour: none
		out.writeByte(0);
		return new byte[][] {GameContent.rectangle(0, VIEW_X, VIEW_Y, VIEW_WIDTH, VIEW_HEIGHT, 0x3060c0, true),
				LoginScreen.tail(bytes, out, null, null)};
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

	/** The cut-scene's sound, an Ogg Vorbis file beside this class. */
	static final String TONE = "cutscene-tone.ogg";

	/**
	 * The cut-scene's Ogg pages: one Theora stream of FRAMES black-picture frames at 10 a second
	 * and the Vorbis stream of {@link #TONE}, its pages between them in time order.
	 */
	public static List<byte[]> videoPages() {
		List<byte[]> video = new ArrayList<>();
		List<Double> videoTimes = new ArrayList<>();
		theoraPages(video, videoTimes);
		List<byte[]> audio = new ArrayList<>();
		List<Double> audioTimes = new ArrayList<>();
		vorbisPages(audio, audioTimes);
		List<byte[]> pages = new ArrayList<>();
		pages.add(video.get(0)); // the first pages (beginning of stream) come first
		pages.add(audio.get(0));
		int v = 1;
		int a = 1;
		while (v < video.size() || a < audio.size()) {
			if (a >= audio.size() || v < video.size() && videoTimes.get(v) <= audioTimes.get(a)) {
				pages.add(video.get(v++));
			} else {
				pages.add(audio.get(a++));
			}
		}
		return pages;
	}

	/**
	 * The Vorbis track: TONE's packets under serial number 2, a page flushed after the headers and
	 * then each tenth of a second; times the start of each page's first sample, in seconds (-1 for
	 * the headers).
	 */
	static void vorbisPages(List<byte[]> pages, List<Double> times) {
		byte[] file;
		try (InputStream in = MediaContent.class.getResourceAsStream(TONE)) {
			file = in.readAllBytes();
		} catch (IOException | NullPointerException e) {
			throw new IllegalStateException(TONE, e);
		}
		SyncState sync = new SyncState();
		sync.init();
		int at = sync.buffer(file.length);
		System.arraycopy(file, 0, sync.data, at, file.length);
		sync.wrote(file.length);
		StreamState in = null;
		StreamState out = new StreamState();
		out.init(2);
		Info info = new Info();
		info.init();
		Comment comment = new Comment();
		comment.init();
		Page page = new Page();
		Packet packet = new Packet();
		int count = 0;
		int previous = 0;
		long granule = 0;
		long pageStart = 0;
		while (sync.pageout(page) == 1) {
			if (null == in) {
				in = new StreamState();
				in.init(page.serialno());
			}
			in.pagein(page);
			while (in.packetout(packet) == 1) {
				if (count < 3) {
					info.synthesis_headerin(comment, packet);
					packet.granulepos = 0;
				} else {
					int size = info.blocksize(packet);
					granule += previous == 0 ? 0 : (previous + size) / 4;
					previous = size;
					// the last packet's position is the file's, which trims the last block
					packet.granulepos = packet.e_o_s != 0 ? packet.granulepos : granule;
				}
				out.packetin(packet);
				count++;
				if (count == 1 || count == 3 || packet.e_o_s != 0 || granule - pageStart >= info.rate / 10) {
					int before = pages.size();
					flush(out, pages);
					while (times.size() < pages.size()) {
						times.add(count <= 3 ? -1.0 : (double) pageStart / info.rate);
					}
					if (pages.size() > before && count > 3) {
						pageStart = granule;
					}
				}
			}
		}
	}

	/** The Theora track; times each page's frame time, in seconds (-1 for the headers, which come before any data). */
	static void theoraPages(List<byte[]> pages, List<Double> times) {
		StreamState stream = new StreamState();
		stream.init(1);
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
		times.add(-1.0);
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
		times.add(-1.0);
		for (int frame = 1; frame <= FRAMES; frame++) {
			packet(stream, new byte[] {0}, (long) frame << KEY_SHIFT, false, frame == FRAMES);
			flush(stream, pages);
			times.add((frame - 1) / 10.0);
		}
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
