package standin;

/**
 * Stands in for the game server's handling of what the player asks for in game (GameService hands
 * it each packet the client sends and asks it for the local player's move every tick): the walk,
 * and the logout the client asks for (granted: GameService answers with its logout packet): the
 * client's logout packet, or the op of the game screen's logout button (GameContent), whose action
 * packet carries the button's component id first (ActionPacketWriter's ints, written as
 * ByteStream.writeInt writes them, low byte first).
 * A walk request (the client's moveNormal or moveAlternate: a flag byte, the target's y as a
 * little-endian short, its x as a big-endian short, absolute tiles) sets the target; each tick the
 * player takes one step towards it, straight or diagonal (chosen: no obstacles, the plain map has
 * none), until it stands there. The steps are logged, so the log shows the path.
 */
final class GameActions {

	final int port;
	/** Where the local player stands, and where it is walking to (-1: nowhere). */
	int x = GameService.PLAYER_X, y = GameService.PLAYER_Y;
	int targetX = -1, targetY = -1;

	GameActions(int port) {
		this.port = port;
	}

	/**
	 * A packet the client sent, by its type's name in the client's PacketType. Answers whether it
	 * asks to log out (the client's logout packet), which the server grants at once.
	 */
	synchronized boolean received(String type, byte[] body) {
		if ("logout".equals(type)) {
			StandIn.log("game " + port + ": logout asked; granted");
			return true;
		}
		// the op of the game screen's logout button (GameContent): its action packet names the button
		if ("action1".equals(type) && body.length == 12 && java.nio.ByteBuffer.wrap(body).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt() == (GameContent.ROOT << 16 | GameContent.FIRST_BUTTON)) {
			StandIn.log("game " + port + ": the logout button's op; logout granted");
			return true;
		}
		if (("moveNormal".equals(type) || "moveAlternate".equals(type)) && body.length >= 5) {
			targetY = (body[1] & 0xff) | (body[2] & 0xff) << 8;
			targetX = (body[3] & 0xff) << 8 | (body[4] & 0xff);
			StandIn.log("game " + port + ": walk from (" + x + ", " + y + ") to (" + targetX + ", " + targetY + ")");
		}
		return false;
	}

	/**
	 * One tick's step towards the target: the direction the client's player update reads
	 * (UpdateMode.readMovement: 0 to 7 the eight neighbours row by row from (-1, -1) to (+1, +1)),
	 * or -1 when the player stands.
	 */
	synchronized int step() {
		if (targetX < 0 || (x == targetX && y == targetY)) {
			targetX = targetY = -1;
			return -1;
		}
		int dx = Integer.signum(targetX - x), dy = Integer.signum(targetY - y);
		x += dx;
		y += dy;
		StandIn.log("game " + port + ": step to (" + x + ", " + y + ")");
		int ring = (dy + 1) * 3 + (dx + 1);
		return ring > 4 ? ring - 1 : ring;
	}
}
