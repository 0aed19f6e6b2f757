package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One loc (a piece of scenery) beside the player, for the stand-in's plain cache and region:
 * loc type 0 in archive LOC_TYPES (group id >>> 8, file id & 0xff, as Owner splits ids) in the
 * record Tile.decode reads (opcode 1 an op name in its slot, 6 the name, 52 the model list of the
 * centrepiece shape 10), with one op, chosen "Loc op", and model MODEL (one face, as a loc's
 * model keeps only the vertices its faces use: 240 units wide and deep, 400 high); and the region
 * message's one block (WorldView.buildRegion's layout): no ground data and a loc block
 * (SceneLoader.placeTilesFromData's stream: type id deltas, then per type position deltas of
 * x << 6 | y, each plus one, and a byte of shape << 2 | rotation, each list ended by 0) that puts
 * the loc at (LOC_X, LOC_Y), two tiles east and one north of the player.
 *
 * A loc op the client sends (MENU_OP_3-6, 1001, 1002: ActionDispatch's 13 bytes, a flag byte
 * + 128, the y as a little-endian int, the loc id's bytes in the order 1 0 3 2 (0 the lowest),
 * the x as a little-endian int) is logged, and answered by turning the loc a quarter: the zone base (19)
 * and a TILE_UPDATE (12: SceneUpdateHandler's shape << 2 | rotation + 128, the loc id as a
 * big-endian int, the tile in the zone as x << 4 | y), which places the loc again, turned.
 */
public class LocContent {

	static final int LOC_TYPES = 31, LOC_ID = 0, SHAPE = 10;
	/** The loc's model (a group of the model archive; chosen clear of the npc's model 0). */
	static final int MODEL = 31;
	/** The loc's tile and the block (the scene's tiles from BLOCK_X, BLOCK_Y) that carries it. */
	static final int LOC_X = 54, LOC_Y = 53, BLOCK_X = 48, BLOCK_Y = 48;
	/** The zone base and TILE_UPDATE packets (GamePackets' table), both of fixed size. */
	static final int ZONE_BASE = 19, TILE_UPDATE = 12;

	public static void addTo(PlainCache cache) {
		cache.put(LOC_TYPES, LOC_ID >>> 8, null, locType("Loc op", "Loc"));
		cache.putRaw(GameContent.MODELS, MODEL, null, locModel());
	}

	static byte[] locType(String op, String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(1);
		out.write(0); // the op's slot
		out.writeBytes(op.getBytes(PlainCache.CP1252));
		out.write(0);
		out.write(6);
		out.writeBytes(name.getBytes(PlainCache.CP1252));
		out.write(0);
		out.writeBytes(new byte[] {52, 1, 0, MODEL}); // shape 10's models: one, MODEL
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * Model MODEL in the client's model format (ModelData3, format 1, version 12): three vertices
	 * (-120, 0, -120), (120, 0, 120), (0, -400, 0) (up is negative) and one face over them
	 * (type 1: three index deltas), colour 0; the sections in ModelData3's order, then the footer.
	 */
	static byte[] locModel() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {1, 0, 12});
		out.writeBytes(new byte[] {5, 5, 7}); // which axes each vertex moves on (x 1, y 2, z 4)
		out.write(1); // the face's type: three index deltas
		out.writeBytes(new byte[] {64 + 0, 64 + 1, 64 + 1}); // the face's vertices 0, 1, 2 (delta + 64)
		out.writeBytes(new byte[] {0, 0}); // the face's colour
		int x = out.size();
		smart(out, -120);
		smart(out, 240);
		smart(out, -120);
		int y = out.size();
		smart(out, -400);
		int z = out.size();
		smart(out, -120);
		smart(out, 240);
		smart(out, -120);
		int end = out.size();
		// the footer: vertex, face and texture counts; flags, priority and four switches (all 0);
		// the x, y, z and face index section lengths, then three empty sections
		out.writeBytes(new byte[] {0, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) (y - x), 0, (byte) (z - y), 0, (byte) (end - z), 0, 3, 0, 0, 0, 0, 0, 0});
		return out.toByteArray();
	}

	/** A signed smart as ModelData3 reads it: one byte (value + 64) from -64 to 63, else two (value + 49152). */
	static void smart(ByteArrayOutputStream out, int value) {
		if (value >= -64 && value < 64) {
			out.write(value + 64);
		} else {
			out.write(value + 49152 >> 8);
			out.write(value + 49152);
		}
	}

	/** The region message's blocks: their count, then the one that carries the loc. */
	static void writeBlocks(DataOutputStream region) throws IOException {
		region.writeByte(1);
		region.writeShort(BLOCK_X);
		region.writeShort(BLOCK_Y);
		region.writeInt(0); // no ground data: flat
		int position = (LOC_X - BLOCK_X) << 6 | (LOC_Y - BLOCK_Y);
		byte[] locs = {(byte) (LOC_ID + 1), (byte) (0x80 | (position + 1) >> 8), (byte) (position + 1), (byte) (SHAPE << 2), 0, 0};
		region.writeInt(locs.length);
		region.write(locs);
	}

	/** The loc's rotation, turned by each op. */
	int rotation;

	/** Logs a loc op the client sends and turns the loc a quarter. */
	void received(GameService session, String type, byte[] body) throws IOException {
		if (!type.matches("MENU_OP_([3-6]|1001|1002)") || body.length != 13) {
			return;
		}
		ByteBuffer bytes = ByteBuffer.wrap(body).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		int y = bytes.getInt(1);
		int id = (body[7] & 0xff) << 24 | (body[8] & 0xff) << 16 | (body[5] & 0xff) << 8 | (body[6] & 0xff);
		int x = bytes.getInt(9);
		StandIn.log("game " + session.port + ": loc op " + type + " on loc " + id + " at (" + x + ", " + y + ")");
		if (id != LOC_ID || x != LOC_X || y != LOC_Y) {
			return;
		}
		rotation = rotation + 1 & 3;
		synchronized (session.out) {
			session.out.write(session.opcode(ZONE_BASE));
			session.out.write(new byte[] {(byte) (LOC_X & ~7), (byte) (LOC_Y & ~7)});
			session.out.write(session.opcode(TILE_UPDATE));
			session.out.write((SHAPE << 2 | rotation) + 128 & 0xff);
			session.out.write(ByteBuffer.allocate(4).putInt(LOC_ID).array());
			session.out.write((LOC_X & 7) << 4 | (LOC_Y & 7));
			session.out.flush();
		}
		StandIn.log("game " + session.port + ": loc " + id + " turned to rotation " + rotation + " (TILE_UPDATE)");
	}
}
