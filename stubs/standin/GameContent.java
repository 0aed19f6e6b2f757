package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game screen's root interface, put in the plain cache (blank art) for GameService to open
 * after a world login: group ROOT of the interface archive (17, the archive SlotTable's loader
 * reads interfaces from), one file a component, each in the client's component record (SlotTable
 * decode, the versionless form): three plain rectangles over the 765 x 503 game area, the side
 * panel, the frame of the scene's view (the game view's content type, 1337), and the minimap's place, whose content type is the
 * minimap's (client.MINIMAP_CONTENT, chosen), so the drawer draws the minimap there. And the
 * minimap's dots ("mapdots", which LoadingContent puts blank): 16 frames of 3 x 3 pixels, the npc
 * dot (frame 1) yellow, the others white, so the npcs show on the minimap. And npc type 0 (archive
 * NPC_TYPES), the type of GameService's npcs, with two op names (chosen "Op 1", "Op 2") for their
 * menu and a model with bounds and no faces (model 0), so the pointer can hit them.
 *
 * Under the minimap, plain buttons (components 3 on, version-3 records as LoginScreen writes them:
 * filled rectangles whose click listener runs a script of archive 11, groups BUTTON_SCRIPTS on,
 * chosen clear of the login screen's) that run the in-game script ops a user reaches from an
 * options or control panel; the fonts are blank, so they are told apart by place and colour.
 * Left column, top to bottom: logout (no script: the component's one op, "Logout", enabled by its
 * settings, whose click sends the op's action packet, which GameActions answers with the logout
 * packet, the server's logout as the client's own code has it); the script test (op 1 sets the button's own colour
 * to green); the toolkit trial (op 436, which tries the toolkits and picks one: OpenGL over its
 * stand-in); the sound effect (op 1005: effect 100, once, no delay); the music track (op 1111:
 * track 0); the cut-scene (op 55: video 0 at full volume), shown in MediaContent's view in the
 * game view's top right corner. Right column: the window modes (op 109:
 * 1 fixed, 2 resizable, each then kept in the preferences by op 987; op 168: full screen at 1024 x 768; op 260: back from full screen).
 */
public class GameContent {

	/** The interface archive and the game screen's group in it (chosen: clear of the low groups). */
	static final int INTERFACES = 17, ROOT = 40;
	/** The game view's content type (the client's drawer draws the 3D view and picks in it there). */
	static final int GAME_VIEW = 1337;
	/** The minimap's content type (the client's drawer draws the minimap for it). */
	static final int MINIMAP_CONTENT = 1;

	public static void addTo(PlainCache cache) {
		try {
			cache.put(INTERFACES, ROOT, null,
					rectangle(0, 512, 0, 253, 503, 0x3b3226, true),
					rectangle(GAME_VIEW, 0, 0, 512, 334, 0x000000, false),
					rectangle(MINIMAP_CONTENT, 563, 8, 152, 152, 0x000000, true),
					logoutButton(), button(0, 1, 0x808080), button(0, 2, 0x3060c0),
					button(0, 3, 0xc0c030), button(0, 4, 0x30c0c0), button(0, 5, 0xc030c0),
					button(1, 0, 0xe0e0e0), button(1, 1, 0xa0a0a0), button(1, 2, 0x606060), button(1, 3, 0x303030),
					LoginScreen.layer(0, 334, 512, 169, null), // the side panel's slot, under the game view (PanelContent opens into it)
					ChatContent.box(), ChatContent.input(), // the chat box over the game view's foot
					MediaContent.view()[0], MediaContent.view()[1], // the cut-scene's view
					InventoryContent.slot()); // the inventory's layer (InventoryContent opens into it)
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		int script = BUTTON_SCRIPTS;
		script++; // the logout button runs no script: its op goes to the server (GameActions)
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, opScript(1, 0x00c000, ROOT << 16 | FIRST_BUTTON + 1)); // colour
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, opScript(436)); // the toolkit trial
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, opScript(1005, 100, 1, 0)); // sound effect 100
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, opScript(1111, 0)); // music track 0
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, opScript(55, 0, 255)); // cut-scene 0
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, windowModeScript(1)); // fixed
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, windowModeScript(2)); // resizable
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, opScript(168, 1024, 768)); // full screen
		cache.putRaw(LoginScreen.SCRIPTS, script++, null, opScript(260)); // back from full screen
		int dots = LoadingContent.FONTS.length + java.util.Arrays.asList(LoadingContent.SPRITES).indexOf("mapdots");
		cache.putRaw(34, dots, "mapdots", mapDots());
		cache.putRaw(14, dots, "mapdots", mapDots());
		cache.put(NPC_TYPES, 0, null, npcType("Op 1", "Op 2"), Players.figure()); // type 1: what players are shown as
		cache.putRaw(MODELS, 0, null, npcModel());
	}

	/** The model archive (ModelLoader5's model index, ItemKind 7); a model id is its group, file 0. */
	static final int MODELS = 7;

	/**
	 * Model 0, npc type 0's model, in the client's model format (ModelData3, format 1, version 12,
	 * which the client scales by 2): five vertices and no faces, so nothing is drawn, but the
	 * model has the bounds the client's hit test takes (a box 240 units wide and deep, 240 high).
	 */
	static byte[] npcModel() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {1, 0, 12});
		out.writeBytes(new byte[] {5, 5, 5, 2, 2}); // which axes each vertex moves on (x 1, y 2, z 4)
		out.writeBytes(new byte[] {64 - 60, 64 + 60, 64 + 60}); // x moves, one byte each (value + 64)
		out.writeBytes(new byte[] {64 - 60, 64 - 60}); // y moves (up is negative)
		out.writeBytes(new byte[] {64 - 60, 64 + 60, 64 + 60}); // z moves
		// the footer: vertex, face and texture counts; flags, priority and four switches (all 0);
		// the x, y and z section lengths, then four empty sections
		out.writeBytes(new byte[] {0, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 2, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0});
		return out.toByteArray();
	}

	/** The npc type archive (ModelLoader5's, ItemKind 29); type id >>> 8 is the group, id & 0xff the file. */
	static final int NPC_TYPES = 29;

	/**
	 * Npc type 0, the type GameService's npcs have: its model (opcode 1, model 0, so the pointer
	 * can hit it), opcode 178 (its pick record flagged) and its op names (opcodes 30 on, each a null-terminated text as ModelDefinition
	 * reads them), so the right-click menu over an npc has entries; the rest keeps the defaults.
	 */
	static byte[] npcType(String... ops) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {1, 1, 0, 0}); // opcode 1: one model, model 0
		out.write(178); // its pick record is flagged (ModelDefinition.attackable), so the pointer's pass tests it
		for (int op = 0; op < ops.length; op++) {
			out.write(30 + op);
			out.writeBytes(ops[op].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			out.write(0);
		}
		out.write(0);
		return out.toByteArray();
	}

	/** The first button's component, and the script group of the first button (the others follow in order). */
	static final int FIRST_BUTTON = 3, BUTTON_SCRIPTS = 100;
	/** The buttons' places: two columns under the minimap, 100 x 30, 40 apart. */
	static final int BUTTON_X = 530, BUTTON_X2 = 650, BUTTON_Y = 180, BUTTON_STEP = 40, BUTTON_WIDTH = 100, BUTTON_HEIGHT = 30;

	/** The button in the given column and row, whose click runs the next script in order. */
	static byte[] button(int column, int row, int rgb) throws IOException {
		int index = column == 0 ? row : 6 + row;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = LoginScreen.head(bytes, 3, column == 0 ? BUTTON_X : BUTTON_X2, BUTTON_Y + row * BUTTON_STEP, BUTTON_WIDTH, BUTTON_HEIGHT, 65535);
		out.writeInt(rgb);
		out.writeByte(1); // filled
		out.writeByte(0); // opaque
		return LoginScreen.tail(bytes, out, new Object[] {BUTTON_SCRIPTS + index}, null);
	}

	/** A window mode (1 fixed, 2 resizable): op 109 lays the window out in it, op 987 keeps it in the preferences. */
	static byte[] windowModeScript(int mode) {
		LoginScreen.Script s = new LoginScreen.Script();
		s.op(LoginScreen.PUSH_INT, mode).op(109).op(LoginScreen.PUSH_INT, mode).op(987);
		return s.op(LoginScreen.RETURN).bytes(0);
	}

	/**
	 * The logout button: a filled red rectangle with one op, "Logout", enabled in its packed
	 * settings (bit 1, the first op's, as PackedFlags.hasFlagW reads it), and no listeners.
	 */
	static byte[] logoutButton() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = LoginScreen.head(bytes, 3, BUTTON_X, BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT, 65535);
		out.writeInt(0xc03030);
		out.writeByte(1); // filled
		out.writeByte(0); // opaque
		out.write(new byte[] {0, 0, 2}); // packed settings: op 1 enabled
		out.writeByte(0); // no layers
		out.writeByte(0); // name ""
		out.writeByte(1); // one action, no models
		out.write("Logout".getBytes("windows-1252"));
		out.writeByte(0);
		// the rest as LoginScreen.tail writes it after its packed settings, layers, name and counts
		ByteArrayOutputStream tail = new ByteArrayOutputStream();
		byte[] rest = LoginScreen.tail(tail, new DataOutputStream(tail), null, null);
		out.write(rest, 6, rest.length - 6);
		return bytes.toByteArray();
	}

	/** A script that pushes the given ints, runs the op and returns. */
	static byte[] opScript(int op, int... ints) {
		LoginScreen.Script s = new LoginScreen.Script();
		for (int value : ints) {
			s.op(LoginScreen.PUSH_INT, value);
		}
		return s.op(op).op(LoginScreen.RETURN).bytes(0);
	}

	/** The minimap's dots in the client's sprite format: frame 1 (the npc's) yellow, the rest white. */
	static byte[] mapDots() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int frame = 0; frame < 16; frame++) {
			bytes.write(0);
			for (int pixel = 0; pixel < 9; pixel++) {
				bytes.write(frame == 1 ? 1 : 2);
			}
		}
		bytes.write(new byte[] {(byte) 0xff, (byte) 0xff, 0x00}, 0, 3); // palette 1: yellow
		bytes.write(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff}, 0, 3); // palette 2: white
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeShort(3);
			out.writeShort(3);
			out.writeByte(2); // palette size - 1
			for (int field = 0; field < 4; field++) {
				for (int frame = 0; frame < 16; frame++) {
					out.writeShort(field < 2 ? 0 : 3); // offsets 0, size 3 x 3
				}
			}
			out.writeShort(16);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	/** A rectangle component at the top level: filled or outlined, opaque, in the given colour. */
	static byte[] rectangle(int contentType, int x, int y, int width, int height, int rgb, boolean filled) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(255); // no version
		out.writeByte(3); // rectangle
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeInt(0); // size and position modes: absolute
		out.writeShort(65535); // no parent
		out.writeByte(0); // flags
		out.writeInt(rgb);
		out.writeByte(filled ? 1 : 0);
		out.writeByte(0); // opaque
		out.write(new byte[3]); // packed: no extra ids
		out.writeByte(0); // no layers
		out.writeByte(0); // name ""
		out.writeByte(0); // no actions, no models
		out.writeByte(0); // examine ""
		out.write(new byte[3]);
		out.writeByte(0); // description ""
		out.write(new byte[20]); // empty object lists
		out.write(new byte[5]); // empty int lists
		return bytes.toByteArray();
	}
}
