package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;

import unnamed.IntArrayWrapper;

/**
 * Stands in for the game server's session after a world login (LoginService hands the connection
 * over once the login block checks out): the rest of the world login as LoginFlow reads it for its
 * source 203, then the game as the client's incoming packets carry it (the opcodes and layouts
 * GamePackets reads, each opcode masked with ISAAC seeded with the login block's seeds plus 50,
 * as the client's in-cipher is).
 *
 * What it sends, computed from the session: response 2, an empty world list (one chunk, flagged
 * last), after the client's reply status 2 and the world profile (the local player's index, the
 * account flags of a free account), then the initial packet: the player sync that places the
 * local player at the middle of the region and lists every other slot idle, and the region
 * message (WorldView's layout) of the plain map: a 104 x 104 tile region at the map's origin with
 * one block, LocContent's (no ground data, so the ground is flat; one loc). Then the game screen's
 * root interface (GameContent.ROOT), the side panel (PanelContent.PANEL) opened into its slot
 * (sub-interface 176, whose type takes two opcode bytes) and, every 600 ms (a game tick), the
 * player update (Players: the local player and the other sessions' players; the first update
 * carries the local player's looks and names, the login name as its name and display name) and the npc update: two npcs of type 0 (the type the plain cache has no
 * data for, so its defaults, which show on the minimap) that walk two tiles east and back, one
 * step a tick. The packets the client sends are read, by the sizes of the client's own packet
 * types, and logged; a walk request moves the local player along its path a step a tick
 * (GameActions).
 */
public class GameService {

	/** The incoming packet types (GamePackets' table). */
	static final int REGION = 67, PLAYER_UPDATE = 9, NPC_UPDATE = 10, ROOT_INTERFACE = 23, LOGOUT = 6;
	/** The region: its size in tiles and where the local player stands in it. */
	static final int REGION_SIZE = 104, PLAYER_X = 52, PLAYER_Y = 52;
	/** The local player's index (the world profile gives it; Players gives each name its own). */
	final int PLAYER_INDEX;
	static final long TICK_MS = 600L;

	final int port;
	final DataInputStream in;
	final OutputStream out;
	final IntArrayWrapper outCipher;
	final IntArrayWrapper inCipher;
	final String name;
	int tick;
	/** Each npc's offset east of its start tile (0, 1 or 2) and the way it walks (1 east, -1 west). */
	final int[] npcOffset = {0, 2};
	final int[] npcWay = {1, -1};
	boolean npcsAdded;
	/** The walk (GameActions): the client's requests in, the local player's steps out. */
	final GameActions actions;
	/** The inventory (InventoryContent): its container, sent after the login, and the item ops. */
	final InventoryContent inventory = new InventoryContent();
	/** The items on the ground (GroundItems). */
	final GroundItems groundItems = new GroundItems(this);
	/** The loc beside the player (LocContent): its ops logged, each turning it. */
	final LocContent locs = new LocContent();

	GameService(Socket socket, DataInputStream in, String name, int[] seeds) throws IOException {
		this.port = socket.getPort();
		this.in = in;
		this.out = socket.getOutputStream();
		this.name = name;
		this.PLAYER_INDEX = Players.index(name);
		this.inCipher = new IntArrayWrapper(seeds);
		int[] outSeeds = new int[4];
		for (int i = 0; i < 4; i++) {
			outSeeds[i] = seeds[i] + 50;
		}
		this.outCipher = new IntArrayWrapper(outSeeds);
		this.actions = new GameActions(port);
	}

	/** Serves a world login that LoginService has checked, from its response on. */
	public static void serve(StandIn server, Socket socket, DataInputStream in, String name, int[] seeds) throws IOException {
		GameService session = new GameService(socket, in, name, seeds);
		Reconnect.track(server, socket);
		session.world = server.world;
		SocialService.shared.store = new java.io.File(server.dir, "lists.txt"); // the lists kept across runs
		session.run();
	}

	/** The world the session is on (the stand-in's). */
	int world;

	/**
	 * Sends one of SocialService's packets: the lists' state (14) has a fixed size, the friend (24)
	 * and the message received (30) a byte length, the ignore list (28) a short one.
	 */
	void sendSocial(int type, byte[] body) {
		try {
			synchronized (out) {
				out.write(opcode(type));
				if (type == 24 || type == 30 || type == SocialService.GAME_MESSAGE) {
					out.write(body.length);
				} else if (type != 14) {
					out.write(body.length >> 8);
					out.write(body.length);
				}
				out.write(body);
				out.flush();
			}
		} catch (IOException closed) {
			StandIn.log("world " + port + ": closed (" + closed.getMessage() + ")");
		}
	}

	void run() throws IOException {
		out.write(LoginService.OK);
		// the world list: one chunk, flagged the last, with no worlds in it
		out.write(new byte[] {0, 1, 1});
		out.flush();
		int reply = in.readUnsignedByte();
		StandIn.log("world " + port + ": world list read (reply " + reply + ")");
		out.write(2);
		byte[] profile = worldProfile();
		out.write(profile.length);
		out.write(profile);
		byte[] initial = initialPacket();
		out.write(opcode(REGION));
		out.write(initial.length >> 8);
		out.write(initial.length);
		out.write(initial);
		out.flush();
		StandIn.log("world " + port + ": \"" + name + "\" is in the game at (" + PLAYER_X + ", " + PLAYER_Y + "), region " + REGION_SIZE + "x" + REGION_SIZE + " sent");
		groundItems.drop();
		play();
	}

	/** The game after the login: also a reconnected session's (Reconnect). */
	void play() throws IOException {
		Thread reader = new Thread(this::readPackets, "standin-game-" + port);
		reader.setDaemon(true);
		reader.start();
		synchronized (out) {
			send(ROOT_INTERFACE, new byte[] {(byte) (GameContent.ROOT >> 8), (byte) GameContent.ROOT});
			out.write(opcode(128)); // type 176 in two bytes (a first byte of 128 and over carries the high bits)
			out.write(opcode(176)); // the side panel into the game screen's slot, its fixed 23 bytes: parent, group, kind, four keys
			out.write(java.nio.ByteBuffer.allocate(23).putInt(GameContent.ROOT << 16 | PanelContent.SLOT).putShort((short) PanelContent.PANEL).array());
			out.flush();
		}
		inventory.open(this);
		SocialService.shared.login(name, world, this::sendSocial);
		Players.join(this); // the shared world: the others in each player update
		try {
			while (reader.isAlive()) {
				Thread.sleep(TICK_MS);
				synchronized (out) {
					send(PLAYER_UPDATE, playerUpdate());
					send(NPC_UPDATE, npcUpdate());
					out.flush();
				}
				tick++;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException closed) {
			StandIn.log("world " + port + ": closed (" + closed.getMessage() + ")");
		}
	}

	/** The next opcode byte: the type plus the next value of the out-cipher. */
	int opcode(int type) {
		return type + outCipher.nextValue((byte) 0) & 0xff;
	}

	/** A packet whose type's size is given by a short before its body (-2) or fixed. */
	void send(int type, byte[] body) throws IOException {
		out.write(opcode(type));
		if (type != ROOT_INTERFACE) {
			out.write(body.length >> 8);
			out.write(body.length);
		}
		out.write(body);
	}

	/** The world profile in the order LoginFlow reads it for source 203. */
	byte[] worldProfile() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		data.writeByte(0); // player count
		data.writeByte(0); // account flags
		data.writeByte(0); // underage
		data.writeByte(0); // parental chat consent
		data.writeByte(0); // parental adverts allowed
		data.writeByte(0); // quick chat only
		data.writeShort(PLAYER_INDEX);
		data.writeByte(0); // member
		data.write(new byte[3]); // a medium
		data.writeByte(0); // members world
		data.writeByte(0); // no server message: ""
		return bytes.toByteArray();
	}

	/** The player sync (ServerEntry.readPlayerSync) and the region message after it. */
	byte[] initialPacket() throws IOException {
		Bits sync = new Bits();
		sync.write(30, PLAYER_X << 14 | PLAYER_Y);
		for (int slot = 1; slot < 2048; slot++) {
			if (slot != PLAYER_INDEX) {
				sync.write(18, 0);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(sync.bytes());
		DataOutputStream region = new DataOutputStream(bytes);
		region.writeShort(0); // base tile x
		region.writeShort(0); // base tile y
		region.writeShort(REGION_SIZE);
		region.writeShort(REGION_SIZE);
		LocContent.writeBlocks(region); // one block: a loc beside the player
		return bytes.toByteArray();
	}

	/**
	 * The player update (RecordCodec.sortPlayerSlots), written by Players: the local player takes
	 * this tick's walk step (GameActions) or stands, and carries its looks and names on the first
	 * update; the other sessions' players are added, moved and removed.
	 */
	byte[] playerUpdate() {
		return Players.update(this, tick == 0 ? NAMED : actions.step());
	}

	/** The first update's local player: standing, flagged with its looks and names. */
	static final int NAMED = 8;

	/**
	 * The npc update (StateFlag.updateFriendStates, TaskRunner.readNpcUpdates): the first one adds
	 * the two npcs three tiles north of the player, later ones step each east or west.
	 */
	byte[] npcUpdate() {
		Bits bits = new Bits();
		if (!npcsAdded) {
			bits.write(8, 0); // none kept yet
			for (int npc = 0; npc < 2; npc++) {
				bits.write(15, npc); // index
				bits.write(2, 0); // plane
				bits.write(5, 3); // y offset from the player
				bits.write(15, 0); // type
				bits.write(3, 0); // facing
				bits.write(5, (npc == 0 ? -2 : 1) + npcOffset[npc] & 31); // x offset
				bits.write(1, 0); // no update block
				bits.write(1, 0);
			}
			npcsAdded = true;
		} else {
			bits.write(8, 2);
			for (int npc = 0; npc < 2; npc++) {
				if (npcOffset[npc] + npcWay[npc] < 0 || npcOffset[npc] + npcWay[npc] > 2) {
					npcWay[npc] = -npcWay[npc];
				}
				npcOffset[npc] += npcWay[npc];
				bits.write(1, 1).write(2, 1); // a walk step
				bits.write(3, npcWay[npc] > 0 ? 3 : 0); // east or west
				bits.write(1, 0); // no update block
			}
		}
		return bits.bytes();
	}

	/** Reads the client's packets by its own packet types' sizes and logs each. */
	void readPackets() {
		Map<Integer, Object[]> types = LoginService.packetTypes();
		try {
			while (true) {
				int opcode = in.readUnsignedByte() - inCipher.nextValue((byte) 0) & 0xff;
				Object[] type = types.get(opcode);
				if (null == type) {
					StandIn.log("game " + port + ": packet " + opcode + " has no type; session ends");
					return;
				}
				int size = (Integer) type[1];
				if (size == -1) {
					size = in.readUnsignedByte();
				} else if (size == -2) {
					size = in.readUnsignedShort();
				}
				byte[] body = new byte[size];
				in.readFully(body);
				StandIn.log("game " + port + ": " + type[0] + " (" + size + " bytes)");
				SocialService.shared.handle(name, opcode, body);
				ChatContent.echo(this, (String) type[0], body);
				inventory.received(this, (String) type[0], body);
				groundItems.received((String) type[0], body);
				Players.received(this, (String) type[0], body);
				locs.received(this, (String) type[0], body);
				if (actions.received((String) type[0], body)) {
					synchronized (out) {
						out.write(opcode(LOGOUT)); // a fixed size of 0: the opcode alone
						out.flush();
					}
				}
			}
		} catch (EOFException closed) {
			StandIn.log("game " + port + ": closed");
		} catch (IOException e) {
			StandIn.log("game " + port + ": closed (" + e.getMessage() + ")");
		} finally {
			SocialService.shared.logout(name);
			Players.leave(this);
		}
	}

	/** Bits written high bit first, as the client's BitBuffer reads them. */
	static final class Bits {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private int current;
		private int count;

		Bits write(int width, int value) {
			for (int i = width - 1; i >= 0; i--) {
				current = current << 1 | (value >> i & 1);
				if (++count == 8) {
					bytes.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		void align() {
			if (count > 0) {
				write(8 - count, 0);
			}
		}

		byte[] bytes() {
			align();
			return bytes.toByteArray();
		}
	}
}
