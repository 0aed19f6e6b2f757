package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The world map's data in the stand-in's plain cache, archive 30 (the client's map archive,
 * MapBase.setup): the area definitions, the files of group 0 (MapBase.AREA_GROUP; a file's id is
 * its area's), each in the layout CollisionMap.loadRegion reads (name and label, 0-ended; int
 * default position, x << 14 | y; int; u8 mirrored; u8 zoom percent; u8; u8 rectangle count, then
 * per rectangle u8 plane and the world rectangle's and the map rectangle's corners as u16s); and
 * each area's map data, a group named after the area (loadStep waits for it; its terrain format
 * is not in the client, so it is one byte).
 *
 * Chosen: two areas whose rectangles (each shown where it lies in the world) both hold the
 * player's tile (GameService's 52, 52), so that each op that picks an area shows a map of its
 * own around the player. The client draws an area as its rectangles (grey on black):
 * LOCAL, area 0, at zoom 100 %: four blocks round the player's tile, none at the region's base;
 * OVERVIEW, area 1, at zoom 25 %: the whole region (0..103, base included, so it is the area the
 *   client's tick picks under the player on entering the world) and three blocks beside it.
 * The side panel's blue button picks LOCAL (op 1023), its cyan strip OVERVIEW (op 299).
 */
public class MapContent {

	static final int LOCAL = 0, OVERVIEW = 1;
	static final String[] NAMES = {"local", "overview"};
	static final int[] ZOOMS = {100, 25};
	/** Per area, its rectangles as world (= map) tiles: min x, min y, max x, max y. */
	static final int[][][] RECTANGLES = {
		{{36, 40, 67, 63}, {70, 44, 79, 55}, {44, 66, 59, 69}, {28, 30, 41, 37}},
		{{0, 0, 103, 103}, {112, 16, 143, 47}, {16, 112, 47, 127}, {120, 96, 151, 135}},
	};

	static void addTo(PlainCache cache) {
		cache.put(30, 0, null, area(LOCAL), area(OVERVIEW));
		for (int area = 0; area < NAMES.length; area++) {
			cache.putRaw(30, 2 + area, NAMES[area], new byte[1]);
		}
	}

	static byte[] area(int area) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBytes(NAMES[area]);
			out.writeByte(0);
			out.writeBytes(NAMES[area]);
			out.writeByte(0);
			out.writeInt(GameService.PLAYER_X << 14 | GameService.PLAYER_Y);
			out.writeInt(0);
			out.writeByte(0);
			out.writeByte(ZOOMS[area]);
			out.writeByte(0);
			out.writeByte(RECTANGLES[area].length);
			for (int[] r : RECTANGLES[area]) {
				out.writeByte(0);
				for (int corner : new int[] {r[0], r[1], r[2], r[3], r[0], r[1], r[2], r[3]}) {
					out.writeShort(corner);
				}
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
