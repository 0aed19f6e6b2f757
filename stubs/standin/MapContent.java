package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The world map's data in the stand-in's plain cache, archive 30 (the client's map archive,
 * MapBase.setup): one area definition, file 0 of group 0 (MapBase.AREA_GROUP), in the layout
 * CollisionMap.loadRegion reads (name and label, 0-ended; int default position, x << 14 | y;
 * int; u8 mirrored; u8 zoom percent; u8; u8 rectangle count, then per rectangle u8 plane and the
 * world rectangle's and the map rectangle's corners as u16s); and the area's map data, a group
 * named after the area (loadStep waits for it; its terrain format is not in the client, so it is
 * one byte). Chosen: a single area, "world", whose one rectangle is the whole world (tiles 0 to
 * 16383 each way, shown where they are), at zoom 100 %, centred on the middle of the world.
 */
public class MapContent {

	static final String AREA = "world";

	static void addTo(PlainCache cache) {
		cache.putRaw(30, 0, null, area());
		cache.putRaw(30, 2, AREA, new byte[1]);
	}

	static byte[] area() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBytes(AREA);
			out.writeByte(0);
			out.writeBytes(AREA);
			out.writeByte(0);
			out.writeInt(8192 << 14 | 8192);
			out.writeInt(0);
			out.writeByte(0);
			out.writeByte(100);
			out.writeByte(0);
			out.writeByte(1);
			out.writeByte(0);
			for (int corner : new int[] {0, 0, 16383, 16383, 0, 0, 16383, 16383}) {
				out.writeShort(corner);
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
