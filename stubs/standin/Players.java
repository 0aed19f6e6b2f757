package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the game server's world of players: the sessions in the game share one world, and
 * each client's player update (GameService hands the writing of it here) shows the others.
 *
 * Each name gets a player index of its own at its first world login (1, 2, ... in login order),
 * kept for the stand-in's run, so a reconnect keeps its index (the client keeps the one its world
 * profile gave). A session is in the world from its game start (GameService.play) until its
 * connection ends (a logout, a drop); all the sessions are in view of each other (the plain map is
 * one 104 x 104 region).
 *
 * The update (RecordCodec.sortPlayerSlots' four passes, each a run of entries and skip counts over
 * the client's lists as the client keeps them): the stand-in keeps, per session, the client's
 * lists (the players it holds, in index order, and the idle slots), each slot's flag (skipped last
 * time, or added: the pass it is read in), where it last put each other player and the region
 * each idle slot's spawn info names. Each update then
 * - adds another session's player in the idle passes (PlayerStateType.decodeNpcUpdate, type 0:
 *   the tile in its region, the spawn info's region moved first when the player stands in
 *   another), with its looks and names;
 * - steps a held player a tile toward where its session stands (UpdateMode.readMovement, type 1),
 *   so it follows the other client's walk a step a tick, and flags it with a chat block when its
 *   client sent a public chat line;
 * - removes a held player whose session has left (readMovement, type 0);
 * - and moves the local player as its walk steps (GameActions), with its looks and names on the
 *   first update.
 * The blocks (SyncMode.decodeUpdate, in its order): the looks (0x4, a byte length: no flags, no
 * head icons, shown as npc type FIGURE; twelve empty worn slots, no overrides, colours 0, no
 * animation set), the public chat (0x400000:
 * the text and a flags byte of 1, so the client files it as chat type 2, as the echo's) and the
 * names (0x800, a smart length: the name twice, combat levels 3, no skill level, no team, size 1).
 *
 * After the world login each session is sent the right-click options on other players (the
 * client's player-option packet, GamePackets' type 38: slot, top flag, cursor, text): slots 0 and
 * 1, "Op 1" and "Op 2" (chosen, as GameContent names the npc's). A chosen op comes back as
 * MENU_OP_44 + slot (3 bytes: the flag byte, the player's index as a short), which is logged with
 * the player's name.
 *
 * The npc type a player is shown as, FIGURE (chosen): GameContent's npc model 0, which is hit but
 * draws nothing, opcode 169, so its menu rows name the player, and opcode 93, so the minimap gives
 * it a player's dot (MapRenderHelper.drawPlayers
 * gives a player shown as an npc flagged for the minimap the npc's dot). A player drawn from its
 * worn body kits would need a model with faces: the model merge (ModelData3's) keeps only the
 * vertices faces use, and the plain cache's one model has none, so it could not be hit.
 * The archive 18 file 3 opcode 7 the client reads the body colour palettes from
 * (ObjectDefinition7: ten rows of four, each a colour and a count of variants) is put here too,
 * each colour 65535 with no variants: the plainest table, which recolours nothing.
 */
public final class Players {

	/** The player-option packet's type (GamePackets' table), and the options sent. */
	static final int OPTION = 38;
	static final String[] OPTIONS = {"Op 1", "Op 2"};
	/** The npc type players are shown as: file 1 of npc type group 0, beside GameContent's type 0. */
	static final int FIGURE = 1;

	/**
	 * Npc type FIGURE (ModelDefinition: opcode 1, one model, model 0; opcode 93, no npc dot; opcode
	 * 169, the menu names the player, not the type).
	 */
	static byte[] figure() {
		return new byte[] {1, 1, 0, 0, 93, (byte) 169, 0};
	}

	/** The first player-op packet's type name (PacketType: MENU_OP_44 to MENU_OP_53). */
	static final int FIRST_OP = 44;

	/** Each name's index, given at its first world login. */
	static final Map<String, Integer> indices = new HashMap<>();
	/** The sessions in the world, by index. */
	static final Map<Integer, GameService> sessions = new TreeMap<>();
	/** What each session's client holds. */
	static final Map<GameService, View> views = new IdentityHashMap<>();

	/** The player update's view of one client's lists. */
	static final class View {
		final boolean[] held = new boolean[2048];
		final boolean[] flagged = new boolean[2048];
		final int[] shownX = new int[2048], shownY = new int[2048];
		final int[] regionX = new int[2048], regionY = new int[2048];
		/** The chat lines heard since the last update, by the speaker's index. */
		final Map<Integer, List<String>> heard = new TreeMap<>();
		/** A session that has left the world (its last update, sent to a closed connection) sees no one. */
		boolean alone;
	}

	/** The index of the player with the name: its own, given at its first login. */
	static synchronized int index(String name) {
		return indices.computeIfAbsent(name, n -> indices.size() + 1);
	}

	/** A session starts its game: it is in the world, and its client gets the player options. */
	static void join(GameService session) throws IOException {
		synchronized (Players.class) {
			View view = new View();
			view.held[session.PLAYER_INDEX] = true;
			views.put(session, view);
			sessions.put(session.PLAYER_INDEX, session);
		}
		synchronized (session.out) {
			for (int slot = 0; slot < OPTIONS.length; slot++) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				body.write(slot);
				body.write(0); // not on top
				body.write(0xff); // no cursor of its own
				body.write(0xff);
				SocialService.putString(body, OPTIONS[slot]);
				session.out.write(session.opcode(OPTION));
				session.out.write(body.size());
				body.writeTo(session.out);
			}
			session.out.flush();
		}
		StandIn.log("players: \"" + session.name + "\" is player " + session.PLAYER_INDEX + "; " + sessions.size() + " in the world");
	}

	/**
	 * A session of the name enters the world over the connection, as after a world login, and its
	 * packets are read until the connection ends (a test's second player, with no client of its own).
	 */
	public static void enter(java.net.Socket socket, String name) throws IOException {
		GameService session = new GameService(socket, new java.io.DataInputStream(socket.getInputStream()), name, new int[4]);
		join(session);
		new Thread(session::readPackets, "standin-player-" + name).start();
	}

	/** A session's connection ended: its player leaves the others' view at their next update. */
	static synchronized void leave(GameService session) {
		views.remove(session);
		if (sessions.get(session.PLAYER_INDEX) == session) {
			sessions.remove(session.PLAYER_INDEX);
			StandIn.log("players: \"" + session.name + "\" (player " + session.PLAYER_INDEX + ") left; " + sessions.size() + " in the world");
		}
	}

	/** A public chat line: the others hear it at their next update. */
	static synchronized void chat(GameService speaker, String text) {
		for (Map.Entry<GameService, View> view : views.entrySet()) {
			if (view.getKey() != speaker) {
				view.getValue().heard.computeIfAbsent(speaker.PLAYER_INDEX, i -> new ArrayList<>()).add(text);
			}
		}
	}

	/** A packet the client sent: a player op (MENU_OP_44 to 53) is logged. */
	static void received(GameService session, String type, byte[] body) {
		if (!type.startsWith("MENU_OP_") || body.length != 3) {
			return;
		}
		int op = Integer.parseInt(type.substring(8)) - FIRST_OP;
		if (op < 0 || op > 9) {
			return;
		}
		int target = (body[1] & 0xff) << 8 | (body[2] & 0xff);
		String name;
		synchronized (Players.class) {
			GameService other = sessions.get(target);
			name = null == other ? "nobody" : "\"" + other.name + "\"";
		}
		StandIn.log("game " + session.port + ": player op " + (op + 1) + " (" + (op < OPTIONS.length ? OPTIONS[op] : "no option") + ") on player " + target + ", " + name + (body[0] != 0 ? ", flag set" : ""));
	}

	/** ObjectDefinition7's file with opcode 7 put before its end (the file's last byte). */
	static byte[] withPalettes(byte[] file) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(file, 0, file.length - 1);
		out.write(7);
		for (int cell = 0; cell < 10 * 4; cell++) {
			out.write(new byte[] {(byte) 0xff, (byte) 0xff, 0, 0}, 0, 4);
		}
		out.write(0);
		return out.toByteArray();
	}

	/** One slot's part in an update, as the passes read it. */
	static final int SKIP = 0, ENTRY = 1;

	/**
	 * The session's player update: the local player takes its step (a direction, -1 to stand,
	 * GameService.NAMED for the first update), the others as their sessions stand.
	 */
	static byte[] update(GameService viewer, int ownDirection) {
		int own = viewer.PLAYER_INDEX;
		GameService.Bits bits = new GameService.Bits();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		synchronized (Players.class) {
			View view = views.get(viewer);
			if (null == view) {
				view = new View();
				view.held[own] = true;
				view.alone = true;
			}
			boolean[] nextFlagged = new boolean[2048];
			boolean[] nextHeld = view.held.clone();
			// the passes: held players unflagged, then flagged; idle slots flagged, then unflagged
			for (int pass = 0; pass < 4; pass++) {
				boolean held = pass < 2;
				boolean flagged = pass == 1 || pass == 2;
				List<Integer> slots = new ArrayList<>();
				for (int slot = 1; slot < 2048; slot++) {
					if (view.held[slot] == held && view.flagged[slot] == flagged) {
						slots.add(slot);
					}
				}
				for (int at = 0; at < slots.size();) {
					int slot = slots.get(at);
					boolean entry = held ? heldEntry(bits, blocks, view, viewer, slot, ownDirection, nextHeld)
							: idleEntry(bits, blocks, view, own, slot, nextHeld);
					if (entry) {
						// an added player is flagged (PlayerStateType.decodeNpcUpdate answers true)
						nextFlagged[slot] = !held;
						at++;
						continue;
					}
					// a run of slots with nothing to say, skipped with one count
					int run = 1;
					while (at + run < slots.size() && !wouldWrite(view, viewer, slots.get(at + run), held, ownDirection, own)) {
						run++;
					}
					skip(bits, run);
					for (int i = 0; i < run; i++) {
						nextFlagged[slots.get(at + i)] = true;
					}
					at += run;
				}
				bits.align();
			}
			System.arraycopy(nextFlagged, 0, view.flagged, 0, 2048);
			System.arraycopy(nextHeld, 0, view.held, 0, 2048);
			view.heard.clear();
		}
		ByteArrayOutputStream update = new ByteArrayOutputStream();
		byte[] passes = bits.bytes();
		update.write(passes, 0, passes.length);
		byte[] extra = blocks.toByteArray();
		update.write(extra, 0, extra.length);
		return update.toByteArray();
	}

	/** Whether a slot has an entry this update (the check heldEntry and idleEntry make, writing nothing). */
	static boolean wouldWrite(View view, GameService viewer, int slot, boolean held, int ownDirection, int own) {
		if (!held) {
			return !view.alone && slot != own && sessions.containsKey(slot);
		}
		if (slot == own) {
			return ownDirection >= 0;
		}
		GameService other = sessions.get(slot);
		if (null == other || view.heard.containsKey(slot)) {
			return true;
		}
		int[] at = position(other);
		return at[0] != view.shownX[slot] || at[1] != view.shownY[slot];
	}

	static int[] position(GameService session) {
		synchronized (session.actions) {
			return new int[] {session.actions.x, session.actions.y};
		}
	}

	/** A held player's entry (UpdateMode.readMovement), if it has one: false to skip it. */
	static boolean heldEntry(GameService.Bits bits, ByteArrayOutputStream blocks, View view, GameService viewer, int slot, int ownDirection, boolean[] nextHeld) {
		if (slot == viewer.PLAYER_INDEX) {
			if (ownDirection < 0) {
				return false;
			}
			if (ownDirection == GameService.NAMED) {
				bits.write(1, 1).write(1, 1).write(2, 0); // an update block, no move
				block(blocks, viewer.name, true, null);
			} else {
				bits.write(1, 1).write(1, 0).write(2, 1).write(3, ownDirection).write(1, 0);
			}
			return true;
		}
		GameService other = sessions.get(slot);
		if (null == other) {
			bits.write(1, 1).write(1, 0).write(2, 0).write(1, 0); // removed, no new spawn info
			nextHeld[slot] = false;
			view.regionX[slot] = view.shownX[slot] >> 6;
			view.regionY[slot] = view.shownY[slot] >> 6;
			return true;
		}
		List<String> heard = view.heard.get(slot);
		int[] at = position(other);
		int dx = Integer.signum(at[0] - view.shownX[slot]), dy = Integer.signum(at[1] - view.shownY[slot]);
		if (dx == 0 && dy == 0 && null == heard) {
			return false;
		}
		bits.write(1, 1).write(1, null == heard ? 0 : 1);
		if (dx == 0 && dy == 0) {
			bits.write(2, 0);
		} else {
			view.shownX[slot] += dx;
			view.shownY[slot] += dy;
			bits.write(2, 1).write(3, direction(dx, dy)).write(1, 0);
		}
		if (null != heard) {
			block(blocks, other.name, false, heard.get(heard.size() - 1));
		}
		return true;
	}

	/** An idle slot's entry: another session's player is added (PlayerStateType.decodeNpcUpdate, type 0). */
	static boolean idleEntry(GameService.Bits bits, ByteArrayOutputStream blocks, View view, int own, int slot, boolean[] nextHeld) {
		GameService other = slot == own || view.alone ? null : sessions.get(slot);
		if (null == other) {
			return false;
		}
		int[] at = position(other);
		int dx = Integer.signum((at[0] >> 6) - view.regionX[slot]), dy = Integer.signum((at[1] >> 6) - view.regionY[slot]);
		bits.write(1, 1).write(2, 0);
		if (dx == 0 && dy == 0) {
			bits.write(1, 0);
		} else {
			// the spawn info's region first (type 2: a plane change, then the neighbouring region's direction)
			bits.write(1, 1).write(2, 2).write(5, direction(dx, dy));
		}
		bits.write(6, at[0] & 63).write(6, at[1] & 63).write(1, 1);
		block(blocks, other.name, true, null);
		view.shownX[slot] = at[0];
		view.shownY[slot] = at[1];
		nextHeld[slot] = true;
		StandIn.log("players: player " + slot + " (\"" + other.name + "\") added at (" + at[0] + ", " + at[1] + ")");
		return true;
	}

	/** The eight neighbours row by row from (-1, -1) to (+1, +1), as readMovement reads them. */
	static int direction(int dx, int dy) {
		int ring = (dy + 1) * 3 + (dx + 1);
		return ring > 4 ? ring - 1 : ring;
	}

	/** A skip of count slots (SlotKind.readPacketSize: a 2-bit width, then count - 1). */
	static void skip(GameService.Bits bits, int count) {
		int skip = count - 1;
		bits.write(1, 0);
		if (skip == 0) {
			bits.write(2, 0);
		} else if (skip < 32) {
			bits.write(2, 1).write(5, skip);
		} else if (skip < 256) {
			bits.write(2, 2).write(8, skip);
		} else {
			bits.write(2, 3).write(11, skip);
		}
	}

	/** A player's update blocks: its looks and names when named, the chat line when one (else null). */
	static void block(ByteArrayOutputStream blocks, String name, boolean named, String chat) {
		blocks.write(0x01 | (named ? 0x04 : 0)); // a second mask byte follows
		blocks.write((named ? 0x08 : 0) | (null != chat ? 0x20 : 0)); // 0x2000: a third follows
		if (null != chat) {
			blocks.write(0x40);
		}
		if (named) {
			byte[] looks = new byte[42];
			looks[3] = FIGURE; // shown as npc FIGURE (bytes 2-3)
			looks[40] = (byte) 0xff; // no animation set
			looks[41] = (byte) 0xff;
			blocks.write(looks.length);
			blocks.write(looks, 0, looks.length);
		}
		if (null != chat) {
			SocialService.putString(blocks, chat);
			blocks.write(1); // filed in the chat box
		}
		if (named) {
			byte[] identity = (name + "\0" + name + "\0").getBytes(StandardCharsets.ISO_8859_1);
			blocks.write(identity.length + 6); // a one-byte smart
			blocks.write(identity, 0, identity.length);
			blocks.write(new byte[] {3, 3, (byte) 0xff, (byte) 0xff, 0, 1}, 0, 6);
		}
	}
}
