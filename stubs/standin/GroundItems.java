package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the game server's ground items (GameService hands it the session after a world
 * login and each packet the client sends): after the login it drops one item (ItemContent's item
 * 0, one of it) on a tile two east and two south of where the local player stands, as the zone
 * packets carry it (GamePackets' table): the zone base (19: the zone's x and y, tiles in the
 * scene, each a multiple of 8), then POINT_ADD (5: the item id as a short whose low byte is sent
 * plus 128, the count as a little-endian short, the tile in the zone as 128 minus (x << 4 | y)).
 * A ground op the client sends (MENU_OP_18-22 for the item type's ground ops 0-4, MENU_OP_1004
 * for op 5: the item id, the tile's x as big-endian ints, its y as a little-endian int, a flag
 * byte; ActionDispatch's writer) is logged; the item type's "Take" (ground op 2, ItemContent's
 * opcode 30 + 2) on an item lying there takes it off the ground: the zone base, then POINT_REMOVE
 * (34: the item id as a short whose low byte comes first, plus 128, then the tile as POINT_ADD
 * gives it). The region's origin is the map's (GameService), so its tiles are absolute tiles.
 * The items lie in the account's view across a reconnect, which sends none again: the client keeps
 * its piles then (response 15's step resets the session only, not the game state a world login
 * resets, client.panels with it).
 */
final class GroundItems {

	/** The zone base and the ground-item zone kinds (GamePackets' table). */
	static final int ZONE = 19, POINT_ADD = 5, POINT_REMOVE = 34;
	/** The ground op the item type names "Take" (ItemContent). */
	static final int TAKE = 2;
	/** The items on the ground in each account's view: item id, count, x, y. */
	static final Map<String, List<int[]>> GROUNDS = new HashMap<>();

	final GameService session;

	GroundItems(GameService session) {
		this.session = session;
	}

	/** The items in the session's account's view. */
	List<int[]> items() {
		return GROUNDS.computeIfAbsent(session.name, name -> new ArrayList<>());
	}

	/** Drops the item near the local player after a world login (the client has no piles then). */
	void drop() throws IOException {
		int[] item = {ItemContent.ITEM, 1, session.actions.x + 2, session.actions.y - 2};
		synchronized (GROUNDS) {
			items().clear();
			items().add(item);
		}
		synchronized (session.out) {
			zone(item);
			session.out.write(session.opcode(POINT_ADD));
			session.out.write(new byte[] {(byte) (item[0] >> 8), (byte) (item[0] + 128), (byte) item[1], (byte) (item[1] >> 8), tile(item)});
			session.out.flush();
		}
		StandIn.log("game " + session.port + ": item " + item[0] + " dropped at (" + item[2] + ", " + item[3] + ")");
	}

	/** A packet the client sent, by its type's name: a ground op is logged, a take answered. */
	void received(String type, byte[] body) throws IOException {
		int op = "MENU_OP_1004".equals(type) ? 5 : type.matches("MENU_OP_(18|19|20|21|22)") ? Integer.parseInt(type.substring(8)) - 18 : -1;
		if (op < 0 || body.length != 13) {
			return;
		}
		java.nio.ByteBuffer read = java.nio.ByteBuffer.wrap(body);
		int id = read.getInt(), x = read.getInt(), y = Integer.reverseBytes(read.getInt());
		StandIn.log("game " + session.port + ": ground op " + op + " on item " + id + " at (" + x + ", " + y + ")");
		if (op != TAKE) {
			return;
		}
		int[] item = null;
		synchronized (GROUNDS) {
			for (int[] lying : items()) {
				if (lying[0] == id && lying[2] == x && lying[3] == y) {
					item = lying;
				}
			}
			items().remove(item);
		}
		if (null == item) {
			StandIn.log("game " + session.port + ": no item " + id + " lies at (" + x + ", " + y + ")");
			return;
		}
		synchronized (session.out) {
			zone(item);
			session.out.write(session.opcode(POINT_REMOVE));
			session.out.write(new byte[] {(byte) (id + 128), (byte) (id >> 8), tile(item)});
			session.out.flush();
		}
		StandIn.log("game " + session.port + ": item " + id + " taken from (" + x + ", " + y + ")");
	}

	/** The zone base of the item's tile. */
	void zone(int[] item) throws IOException {
		session.out.write(session.opcode(ZONE));
		session.out.write(new byte[] {(byte) (item[2] & ~7), (byte) (item[3] & ~7)});
	}

	/** The item's tile in its zone, as the zone kinds read it (x in bits 4-6, y in bits 0-2). */
	static byte tile(int[] item) {
		return (byte) (128 - ((item[2] & 7) << 4 | item[3] & 7));
	}
}
