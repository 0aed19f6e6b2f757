package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import standin.LoginScreen.Script;

/**
 * Stands in for the game's inventory: an interface that shows a container's items, and the
 * server's side of that container.
 *
 * In the plain cache: interface INTERFACE of archive 17 (chosen), opened (sub-interface 176) into a
 * layer of the game screen (GameContent's root, file SLOT, under the buttons right of the side
 * panel): a layer (file 0) holding a dark background and SLOTS slots, each a grey square, an item
 * component and an amount text. The item component is a sprite with no sprite of its own whose load script
 * (script LOAD_SCRIPT of archive 11, chosen; the first listener list) reads its slot of container
 * CONTAINER (op 1031 the item, op 17 the amount: the client's store) and sets them on it (op 728),
 * and sets the amount, or nothing for an empty slot, as the text under it (op 884, the default
 * font's solid blocks, so the amount shows where the item's icon is blank art). Its ops are
 * ItemContent's inventory ops, "Use" (op 1) and "Drop" (op 5), enabled in its packed settings.
 *
 * In the game: after the world login the container goes out whole (type 44, GamePackets' layout)
 * and the interface is opened. An item op comes back as the op's action packet (ActionPacketWriter:
 * the component's id, its child index and the item, ints low byte first); it is logged, and Drop
 * empties the slot: a slot update (type 53), then the interface opened again so its load scripts
 * read the store again (the client has no inventory-change trigger, see GamePackets).
 */
final class InventoryContent {

	static final int INTERFACE = 42, LOAD_SCRIPT = 40;
	/** The game screen's layer the inventory opens into (GameContent's root, its file 18). */
	static final int SLOT = 18;
	/** The container (chosen) and its slots. */
	static final int CONTAINER = 93, SLOTS = 4;
	/** The first slot's item component (file 0 a layer, 1 the background; each slot a square, its item, its amount). */
	static final int ITEM = 3;
	/** The script ops the load script runs (EngineManager.execute's numbers). */
	static final int ITEM_IN_SLOT = 1031, AMOUNT_IN_SLOT = 17, SET_ITEM = 728, TO_TEXT = 884;
	/** The incoming types (GamePackets' table). */
	static final int WHOLE = 44, SOME = 53;

	/** The container's items (-1 none) and amounts, as the stand-in keeps them for the session. */
	final int[] items = {ItemContent.ITEM, ItemContent.STACKABLE_ITEM, -1, ItemContent.ITEM};
	final int[] amounts = {1, 25, 0, 1};

	static void addTo(PlainCache cache) {
		byte[][] files = new byte[2 + 3 * SLOTS][];
		files[0] = LoginScreen.layer(0, 0, 240, 88, null);
		files[1] = PanelContent.rectangle(0, 0, 240, 88, 0x202020, null, 0);
		for (int slot = 0; slot < SLOTS; slot++) {
			int x = 10 + slot * 58;
			files[2 + 3 * slot] = PanelContent.rectangle(x - 2, 8, 40, 36, 0x505050, null, 0);
			files[ITEM + 3 * slot] = item(x, 10, slot);
			files[ITEM + 1 + 3 * slot] = amount(x, 50);
		}
		cache.put(LoginScreen.INTERFACES, INTERFACE, null, files);
		cache.putRaw(LoginScreen.SCRIPTS, LOAD_SCRIPT, null, loadScript());
	}

	/** The layer of the game screen the inventory opens into. */
	static byte[] slot() {
		return LoginScreen.layer(520, 410, 240, 88, null);
	}

	static int id(int component) {
		return INTERFACE << 16 | component;
	}

	/** A slot's item component: a sprite (none of its own), the ops Use and Drop, its load script. */
	static byte[] item(int x, int y, int slot) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = LoginScreen.head(bytes, 5, x, y, 36, 32, 0);
			out.writeInt(-1); // no sprite
			out.writeShort(0);
			out.writeByte(0);
			out.writeByte(0); // opaque
			out.writeByte(0); // no outline
			out.writeInt(0); // no shadow
			out.writeByte(0);
			out.writeByte(0);
			out.writeInt(0);
			out.writeByte(0);
			out.write(new byte[] {0, 0, 1 << 1 | 1 << 5}); // packed settings: ops 0 and 4 enabled
			out.writeByte(0); // no layers
			out.writeByte(0); // name ""
			out.writeByte(5); // five actions, no models
			for (String action : new String[] {"Use", "", "", "", "Drop"}) {
				out.write(action.getBytes("windows-1252"));
				out.writeByte(0);
			}
			out.writeByte(0); // examine ""
			out.write(new byte[3]);
			out.writeByte(0); // description ""
			out.writeShort(65535);
			out.writeByte(0); // no int params
			out.writeByte(0); // no string params
			LoginScreen.listener(out, new Object[] {LOAD_SCRIPT, slot, id(ITEM + 3 * slot), id(ITEM + 1 + 3 * slot)});
			out.write(new byte[20]); // the other object lists: empty
			out.write(new byte[5]); // the int lists: empty
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A slot's amount: yellow text in the default font, empty until the load script sets it. */
	static byte[] amount(int x, int y) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = LoginScreen.head(bytes, 4, x, y, 48, 12, 0);
			out.writeShort(32767); // no font: the default
			out.writeByte(1);
			out.writeByte(0); // ""
			out.writeByte(0); // line height: the font's
			out.writeByte(0); // left
			out.writeByte(0); // top
			out.writeByte(0); // no shadow
			out.writeInt(0xffff00);
			out.writeByte(0); // opaque
			out.writeByte(0);
			return LoginScreen.tail(bytes, out, null, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The load script: int local 0 the slot, 1 the item component, 2 the amount text, 3 the amount. */
	static byte[] loadScript() {
		Script s = new Script();
		s.op(LoginScreen.PUSH_INT, CONTAINER).op(LoginScreen.LOAD, 0).op(ITEM_IN_SLOT);
		s.op(LoginScreen.PUSH_INT, CONTAINER).op(LoginScreen.LOAD, 0).op(AMOUNT_IN_SLOT);
		s.op(LoginScreen.LOAD, 1).op(SET_ITEM);
		s.op(LoginScreen.PUSH_INT, CONTAINER).op(LoginScreen.LOAD, 0).op(AMOUNT_IN_SLOT).op(LoginScreen.STORE, 3);
		s.op(LoginScreen.LOAD, 3).op(LoginScreen.IF_ZERO, "empty");
		s.op(LoginScreen.LOAD, 3).op(TO_TEXT).op(LoginScreen.LOAD, 2).op(LoginScreen.SET_TEXT).op(LoginScreen.RETURN);
		s.label("empty").op(LoginScreen.PUSH_STRING, "").op(LoginScreen.LOAD, 2).op(LoginScreen.SET_TEXT).op(LoginScreen.RETURN);
		return s.bytes(4);
	}

	/** After the world login: the container whole, then the interface. */
	synchronized void open(GameService game) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream body = new DataOutputStream(bytes);
		body.writeShort(CONTAINER);
		body.writeByte(0);
		body.writeShort(SLOTS);
		for (int slot = 0; slot < SLOTS; slot++) {
			item(body, items[slot], amounts[slot]);
		}
		synchronized (game.out) {
			game.send(WHOLE, bytes.toByteArray());
			openInterface(game);
			game.out.flush();
		}
		StandIn.log("game " + game.port + ": inventory " + CONTAINER + " sent, " + contents());
	}

	/** A slot's item + 1 and, for an item, its amount (a byte, or 255 and an int). */
	static void item(DataOutputStream body, int item, int amount) throws IOException {
		body.writeShort(item + 1);
		if (-1 != item) {
			if (amount < 255) {
				body.writeByte(amount);
			} else {
				body.writeByte(255);
				body.writeInt(amount);
			}
		}
	}

	/** Sub-interface 176: the inventory into the game screen's slot (its type in two opcode bytes, as GameService opens the panel). */
	void openInterface(GameService game) throws IOException {
		game.out.write(game.opcode(128));
		game.out.write(game.opcode(176));
		game.out.write(ByteBuffer.allocate(23).putInt(GameContent.ROOT << 16 | SLOT).putShort((short) INTERFACE).array());
	}

	/** A packet the client sent: an op on an item component is logged, and Drop empties its slot. */
	synchronized void received(GameService game, String type, byte[] body) throws IOException {
		if (!type.matches("action[0-9]+") || body.length != 12) {
			return;
		}
		ByteBuffer ints = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
		int component = ints.getInt(), item = ints.getInt(8);
		int slot = (component - id(ITEM)) / 3;
		if (component >>> 16 != INTERFACE || slot < 0 || slot >= SLOTS || component != id(ITEM + 3 * slot)) {
			return;
		}
		int op = Integer.parseInt(type.substring(6));
		String name = op == 1 ? "Use" : op == 5 ? "Drop" : "op " + op;
		StandIn.log("game " + game.port + ": inventory op " + name + " on slot " + slot + " (item " + item + ", holding " + items[slot] + " x " + amounts[slot] + ")");
		if (op != 5 || items[slot] != item) {
			return;
		}
		items[slot] = -1;
		amounts[slot] = 0;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream update = new DataOutputStream(bytes);
		update.writeShort(CONTAINER);
		update.writeByte(0);
		update.writeShort(slot);
		item(update, -1, 0);
		synchronized (game.out) {
			game.send(SOME, bytes.toByteArray());
			openInterface(game);
			game.out.flush();
		}
		StandIn.log("game " + game.port + ": inventory slot " + slot + " emptied, " + contents());
	}

	String contents() {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < SLOTS; slot++) {
			text.append(slot == 0 ? "" : ", ").append(items[slot] == -1 ? "empty" : "item " + items[slot] + " x " + amounts[slot]);
		}
		return text.toString();
	}
}
