package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The plainest groups the client's loading stages wait for, put in the plain cache (blank art).
 * Sprites are in the client's sprite format (SpriteLoader.decodeFrames: per frame a flag byte 0
 * and its palette indices, then the palette (index 0 only, nothing stored), then the footer of
 * the largest size, palette size - 1, each frame's offsets and size, and the frame count).
 * <ul>
 * <li>archives 34 and 14, groups 0 to 2: the three fonts the loader looks up by name in 34
 * (RenderBenchmark.loadSpriteIds: "p11_full", "p12_full", "b12_full") and the group loaders read
 * by those ids from 34, then 14: 256 blank 1x1 glyphs each;</li>
 * <li>archive 13, groups 0 to 2: those fonts' metrics (BitmapFont): format 0, no effects, 256
 * advances of 6, line height 12, two unread bytes, base offset 10, height 12;</li>
 * <li>archives 34 and 14, groups 3 to 12: the sprites MinimapSettings.readSettings looks up by
 * name, which the FADE stage waits for and ActionDispatch.loadModels reads from 14: 16 blank 1x1
 * frames each (chosen: enough frames for the icon indexes the game may draw);</li>
 * <li>archive 18, the loader's settings files (one single-file group each): 1 (ITALIC,
 * CacheProvider.processPackets), 2 (FollowCamera.loadSettings), 3 (ObjectDefinition7, whose
 * opcode 5 names the login screen's root interface: none here, a content class with the login
 * interface puts its own 18/3), 6 (DefinitionLoader2), 10 (ObjectDefinition8): each opcode 0
 * alone; 5 (ObjectTable, the input tests: each a press test, type 0, of a press code, one click,
 * no modifiers): a left press picks a row of the open menu (1), a left press runs the menu's top
 * entry (2), a right press opens the menu (4);
 * 4 (RegionData, which needs its sections): opcode 1 with no sections, then 0. 9 (SkillDefs) is
 * left out: the client takes a missing file as no skills;</li>
 * <li>archive 25, "huffman": 256 code lengths of 8 (every byte its own 8-bit code);</li>
 * <li>archive 30, "details" as group 1: one byte 0 (the loader only waits for it); group 0 of 30,
 * the world map's area definitions (MapBase.AREA_GROUP), is MapContent's;</li>
 * <li>archive 21, the native libraries the loader fetches by name ("jaclib", "jaggl", "jagdx",
 * "sw3d", "hw3d", "jagtheora"), each a group whose one file is named as the client names it for
 * this platform (System.mapLibraryName) and is empty: the stand-in has no native code, so the
 * client's load of it fails and it goes on with what it has.</li>
 * </ul>
 */
public class LoadingContent {

	static final String[] FONTS = {"p11_full", "p12_full", "b12_full"};
	static final String[] SPRITES = {"hint_headicons", "hint_mapmarkers", "mapflag", "cross", "mapdots", "name_icons", "floorshadows", "compass", "otherlevel", "hint_mapedge"};
	static final String[] LIBRARIES = {"jaclib", "jaggl", "jagdx", "sw3d", "hw3d", "jagtheora"};

	static void addTo(PlainCache cache) {
		for (int i = 0; i < FONTS.length; i++) {
			byte[] glyphs = blankSprite(256, 1, 1);
			cache.putRaw(34, i, FONTS[i], glyphs);
			cache.putRaw(14, i, FONTS[i], glyphs);
			cache.putRaw(13, i, null, fontMetrics(6, 12, 10, 12));
		}
		for (int i = 0; i < SPRITES.length; i++) {
			byte[] sprite = blankSprite(16, 1, 1);
			cache.putRaw(34, FONTS.length + i, SPRITES[i], sprite);
			cache.putRaw(14, FONTS.length + i, SPRITES[i], sprite);
		}
		byte[] end = {0};
		cache.putRaw(18, 1, null, end);
		cache.putRaw(18, 2, null, end);
		cache.putRaw(18, 3, null, end);
		cache.putRaw(18, 4, null, new byte[] {1, 0, 0});
		cache.putRaw(18, 5, null, new byte[] {1, 0, 0, 1, 0, 2, 0, 0, 1, 0, 4, 0, 2, 1, 0, 0});
		cache.putRaw(18, 6, null, end);
		cache.putRaw(18, 10, null, end);
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		cache.putRaw(25, 0, "huffman", lengths);
		cache.putRaw(30, 1, "details", new byte[1]);
		for (int i = 0; i < LIBRARIES.length; i++) {
			cache.putNamedFiles(21, i, LIBRARIES[i], new String[] {System.mapLibraryName(LIBRARIES[i])}, new byte[0]);
		}
	}

	/** A sprite of frames blank (transparent) frames of width x height, palette of index 0 only. */
	public static byte[] blankSprite(int frames, int width, int height) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int f = 0; f < frames; f++) {
				out.writeByte(0);
				out.write(new byte[width * height]);
			}
			out.writeShort(width);
			out.writeShort(height);
			out.writeByte(0);
			for (int f = 0; f < frames; f++) out.writeShort(0);
			for (int f = 0; f < frames; f++) out.writeShort(0);
			for (int f = 0; f < frames; f++) out.writeShort(width);
			for (int f = 0; f < frames; f++) out.writeShort(height);
			out.writeShort(frames);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Font metrics as BitmapFont reads them, without effects. */
	public static byte[] fontMetrics(int advance, int lineHeight, int baseOffset, int height) {
		byte[] data = new byte[2 + 256 + 5];
		java.util.Arrays.fill(data, 2, 258, (byte) advance);
		data[258] = (byte) lineHeight;
		data[261] = (byte) baseOffset;
		data[262] = (byte) height;
		return data;
	}
}
