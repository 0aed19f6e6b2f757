package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.TreeMap;

import standin.LoginScreen.Script;

/**
 * Stands in for the game's side panel: the plainest interface that puts the in-game jobs in a
 * user's reach, put in the plain cache (blank art) in the client's interface and script formats
 * (as LoginScreen writes them). GameService opens it after the world login (sub-interface packet
 * 176) into the game screen's slot (GameContent's layer under the game view, 512x169).
 *
 * Interface 41 of archive 17 (chosen), its components (files):
 * 0 a layer over the panel (512x169) whose key listener runs script 20 (archive 11; 20 and 21 chosen,
 * clear of the login and lobby scripts) with the key's char;
 * 1 the name box (a white rectangle) and 2 the name typed into it (a text; a printable char is
 *   added, backspace takes the last one off), as the login screen types its name;
 * 3-7 buttons (filled rectangles, one colour each, no labels: the fonts are blank art) whose click
 *   listeners run script 21 with the button's number:
 *   3 (blue)   the world map: op 1023 with area 0 (MapContent.LOCAL) and the player's tile
 *              (x << 14 | y) as the place to show;
 *   4 (green)  op 171 with the name (TextSink.addFriend);
 *   5 (yellow) a private message to the name: op 327 with the name and the fixed message "hello"
 *              (chosen: one typed field);
 *   6 (red)    op 750 with the name (ModelCache2.removeUserEntry);
 *   7 (purple) op 799 with the name (TextSink.addFriend, its flag set);
 * 8 the world map's view (right of the buttons): a rectangle of the map's content type (2), which
 *   the drawer draws the map in;
 * 9 a thin cyan strip under the buttons: op 299 with area 1 (MapContent.OVERVIEW), the map op
 *   without a place to show.
 * Which list ops 171/799 and 750 change is the client's: see SocialPackets.
 */
public class PanelContent {

	static final int PANEL = 41, KEY_SCRIPT = 20, BUTTON_SCRIPT = 21;
	static final int NAME = 2;
	/** The slot the panel opens into: the layer's file in GameContent's game screen (its last component). */
	static final int SLOT = 13;
	/** The script ops the buttons run (EngineManager.execute's numbers). */
	static final int MAP = 1023, ADD = 171, MESSAGE = 327, REMOVE = 750, ADD_FLAGGED = 799, MAP_AREA = 299;

	static void addTo(PlainCache cache) {
		cache.put(LoginScreen.INTERFACES, PANEL, null,
				LoginScreen.layer(0, 0, 512, 169, new Object[] {KEY_SCRIPT, -2147483639}),
				rectangle(8, 4, 237, 22, 0xffffff, null, 0),
				LoginScreen.text(12, 8, ""),
				rectangle(8, 30, 237, 22, 0x2060c0, 0, 0),
				rectangle(8, 56, 237, 22, 0x20a040, 1, 0),
				rectangle(8, 82, 237, 22, 0xc0c020, 2, 0),
				rectangle(8, 108, 237, 22, 0xc02020, 3, 0),
				rectangle(8, 134, 237, 22, 0x8020c0, 4, 0),
				rectangle(260, 4, 244, 161, 0x000000, null, 2),
				rectangle(8, 158, 237, 9, 0x20c0c0, 5, 0));
		cache.putRaw(LoginScreen.SCRIPTS, KEY_SCRIPT, null, keyScript());
		cache.putRaw(LoginScreen.SCRIPTS, BUTTON_SCRIPT, null, buttonScript());
	}

	static int id(int component) {
		return PANEL << 16 | component;
	}

	/** A filled rectangle inside the layer, of the given content type; a click runs the button script with the button's number (null: none). */
	static byte[] rectangle(int x, int y, int width, int height, int rgb, Integer button, int contentType) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = LoginScreen.head(bytes, 3, x, y, width, height, 0);
			out.writeInt(rgb);
			out.writeByte(1); // filled
			out.writeByte(0); // opaque
			byte[] record = LoginScreen.tail(bytes, out, null == button ? null : new Object[] {BUTTON_SCRIPT, button}, null);
			record[2] = (byte) (contentType >> 8);
			record[3] = (byte) contentType;
			return record;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Script 20, a key: int local 0 the char, 1 a length. Backspace shortens the name, a printable char is added to it. */
	static byte[] keyScript() {
		Script s = new Script();
		s.op(LoginScreen.LOAD, 0).op(LoginScreen.PUSH_INT, 8).op(LoginScreen.IF_EQUAL, "backspace");
		s.op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.GET_TEXT);
		s.op(LoginScreen.LOAD, 0).op(LoginScreen.SWITCH, 0);
		s.op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.SET_TEXT).op(LoginScreen.RETURN); // not printable: the text put back
		TreeMap<Integer, String> chars = new TreeMap<>();
		for (int c = 32; c < 127; c++) {
			chars.put(c, "char " + c);
			s.label("char " + c).op(LoginScreen.PUSH_STRING, String.valueOf((char) c)).jump("add");
		}
		s.tables.add(chars);
		s.label("add").op(LoginScreen.JOIN, 2).op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.SET_TEXT).op(LoginScreen.RETURN);
		s.label("backspace");
		s.op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.GET_TEXT).op(LoginScreen.LENGTH).op(LoginScreen.STORE, 1);
		s.op(LoginScreen.LOAD, 1).op(LoginScreen.IF_ZERO, "done");
		s.op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.GET_TEXT).op(LoginScreen.PUSH_INT, 0).op(LoginScreen.LOAD, 1)
				.op(LoginScreen.PUSH_INT, 1).op(LoginScreen.SUB).op(LoginScreen.SUBSTRING).op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.SET_TEXT);
		s.label("done").op(LoginScreen.RETURN);
		return s.bytes(2);
	}

	/** Script 21, a button: int local 0 the button's number. */
	static byte[] buttonScript() {
		Script s = new Script();
		s.op(LoginScreen.LOAD, 0).op(LoginScreen.SWITCH, 0).op(LoginScreen.RETURN);
		TreeMap<Integer, String> buttons = new TreeMap<>();
		for (int button = 0; button < 6; button++) {
			buttons.put(button, "button " + button);
		}
		s.tables.add(buttons);
		s.label("button 0").op(LoginScreen.PUSH_INT, 0).op(LoginScreen.PUSH_INT, GameService.PLAYER_X << 14 | GameService.PLAYER_Y).op(MAP).op(LoginScreen.RETURN);
		s.label("button 1").op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.GET_TEXT).op(ADD).op(LoginScreen.RETURN);
		s.label("button 2").op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.GET_TEXT).op(LoginScreen.PUSH_STRING, "hello").op(MESSAGE).op(LoginScreen.RETURN);
		s.label("button 3").op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.GET_TEXT).op(REMOVE).op(LoginScreen.RETURN);
		s.label("button 4").op(LoginScreen.PUSH_INT, id(NAME)).op(LoginScreen.GET_TEXT).op(ADD_FLAGGED).op(LoginScreen.RETURN);
		s.label("button 5").op(LoginScreen.PUSH_INT, MapContent.OVERVIEW).op(MAP_AREA).op(LoginScreen.RETURN);
		return s.bytes(1);
	}
}
