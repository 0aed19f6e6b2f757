package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the game's login screen: the plainest root interface a login needs, put in the
 * plain cache (blank art) in the client's interface format (SlotTable.decode) and script format
 * (ObjectDefinition4, run by EngineManager.execute), and named as the login screen's root
 * interface by archive 18's file 3 (ObjectDefinition7, opcode 5).
 *
 * Interface 0 of archive 17 (chosen), its components (files):
 * 0 a layer over the whole 765x503 game area, whose key listener runs script 0 with the key's char;
 * 1 a black filled rectangle over it all (the screen's art: the login screen is also drawn after a
 * logout, over the game's last frame);
 * 2, 3 the name and password boxes (filled rectangles at 280,200 and 280,240, 200x24), whose
 * click listeners run script 1 with 0 (name) or 1 (password): the field typed into;
 * 4, 5 the texts over them: the name as typed, the password as one '*' a char;
 * 6, 7 kept out of sight (outside the layer): the password as typed, and which field is typed
 * into ("" the name, "*" the password).
 * Script 0 (archive 11, group 0): a printable char (32-126) is added to the field typed into,
 * backspace (8) takes the last one off, tab (9) changes the field, enter (10) logs in with the
 * name and the password (op 97, PropertyRecord.setSession). Script 1 sets the field typed into.
 * The listener lists are the ones the client's interface pass (WidgetEvents) reads: the second
 * decoded list the click listener, the third the key listener.
 * The scripts use the interpreter's ops by their numbers: 15 push int, 566 push a string, 685 and
 * 578 load and store an int local, 675 branch if equal, 149 branch if zero, 513 switch, 246
 * subtract, 163 string length, 398 substring, 618 join, 494 and 479 get and set a component's
 * text, 97 log in, 191 return. The tree has no op that makes a string of a char, so script 0
 * switches on the char to push its one-char string.
 */
public class LoginScreen {

	static final int INTERFACES = 17, SCRIPTS = 11, SETTINGS = 18;
	static final int ROOT = 0;
	static final int KEY_SCRIPT = 0, FIELD_SCRIPT = 1;
	static final int NAME_BOX = 2, PASSWORD_BOX = 3, NAME = 4, STARS = 5, PASSWORD = 6, FIELD = 7;

	static void addTo(PlainCache cache) {
		cache.put(INTERFACES, ROOT, null,
				layer(0, 0, 765, 503, new Object[] {KEY_SCRIPT, -2147483639}),
				LobbyScreen.rectangle(0, 0, 765, 503, 0x000000, null),
				box(280, 200, 0),
				box(280, 240, 1),
				text(284, 200, ""),
				text(284, 240, ""),
				text(-1000, 0, ""),
				text(-1000, 40, ""));
		cache.putRaw(SCRIPTS, KEY_SCRIPT, null, keyScript());
		cache.putRaw(SCRIPTS, FIELD_SCRIPT, null, fieldScript());
		// ObjectDefinition7: opcode 5, the login screen's root interface (a medium), then the end
		cache.putRaw(SETTINGS, 3, null, new byte[] {5, 0, 0, ROOT, 0});
	}

	static int id(int component) {
		return ROOT << 16 | component;
	}

	// ---- components (SlotTable.decode, version 3) ----

	/** The fields every type starts with: version, type, content type, x, y, width, height, modes, parent, flags. */
	static DataOutputStream head(ByteArrayOutputStream bytes, int type, int x, int y, int width, int height, int parent) throws IOException {
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(3);
		out.writeByte(type);
		out.writeShort(0);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeInt(0); // width, height, x and y modes: absolute
		out.writeShort(parent);
		out.writeByte(0);
		return out;
	}

	/** What every type ends with: no ops or models or params; the listeners, the click and key ones as given. */
	static byte[] tail(ByteArrayOutputStream bytes, DataOutputStream out, Object[] click, Object[] key) throws IOException {
		out.write(new byte[3]); // packed settings: none
		out.writeByte(0); // no layers
		out.writeByte(0); // name ""
		out.writeByte(0); // no actions or models
		out.writeByte(0); // examine ""
		out.write(new byte[3]);
		out.writeByte(0); // description ""
		out.writeShort(65535);
		out.writeByte(0); // no int params
		out.writeByte(0); // no string params
		out.writeByte(0); // the load script: none
		listener(out, click);
		listener(out, key);
		out.write(new byte[18]); // the other object lists: empty
		out.write(new byte[5]); // the int lists: empty
		return bytes.toByteArray();
	}

	static void listener(DataOutputStream out, Object[] values) throws IOException {
		if (null == values) {
			out.writeByte(0);
			return;
		}
		out.writeByte(values.length);
		for (Object value : values) {
			out.writeByte(0); // an int
			out.writeInt((Integer) value);
		}
	}

	static byte[] layer(int x, int y, int width, int height, Object[] key) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = head(bytes, 0, x, y, width, height, 65535);
			out.writeShort(0); // scroll width
			out.writeShort(0); // scroll height
			return tail(bytes, out, null, key);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A filled white rectangle of 200x24 whose click selects the field. */
	static byte[] box(int x, int y, int field) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = head(bytes, 3, x, y, 200, 24, 0);
			out.writeInt(0xffffff); // colour
			out.writeByte(1); // filled
			out.writeByte(0); // opaque
			return tail(bytes, out, new Object[] {FIELD_SCRIPT, field}, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Black text in the default font, 192x24, centred vertically. */
	static byte[] text(int x, int y, String text) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = head(bytes, 4, x, y, 192, 24, 0);
			out.writeShort(32767); // no font: the default
			out.writeByte(1);
			out.write(text.getBytes("windows-1252"));
			out.writeByte(0);
			out.writeByte(0); // line height: the font's
			out.writeByte(0); // left
			out.writeByte(1); // centred vertically
			out.writeByte(0); // no shadow
			out.writeInt(0x000000); // colour
			out.writeByte(0); // opaque
			out.writeByte(0);
			return tail(bytes, out, null, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// ---- scripts (ObjectDefinition4) ----

	static final int PUSH_INT = 15, PUSH_STRING = 566, LOAD = 685, STORE = 578, IF_EQUAL = 675, IF_ZERO = 149, SWITCH = 513,
			SUB = 246, LENGTH = 163, SUBSTRING = 398, JOIN = 618, GET_TEXT = 494, SET_TEXT = 479, LOGIN = 97, RETURN = 191;

	/** A script being written: its instructions, labels for the branches, and its switch tables. */
	static final class Script {
		final List<Object[]> code = new ArrayList<>();
		final Map<String, Integer> labels = new HashMap<>();
		final List<TreeMap<Integer, String>> tables = new ArrayList<>();

		Script op(int op, Object operand) {
			code.add(new Object[] {op, operand});
			return this;
		}

		Script op(int op) {
			return op(op, 0);
		}

		Script label(String name) {
			labels.put(name, code.size());
			return this;
		}

		/** An unconditional branch: 0, then branch if zero. */
		Script jump(String label) {
			return op(PUSH_INT, 0).op(IF_ZERO, label);
		}

		Script text(int component) {
			return op(PUSH_INT, id(component)).op(GET_TEXT);
		}

		Script setText(int component) {
			return op(PUSH_INT, id(component)).op(SET_TEXT);
		}

		byte[] bytes(int intLocals) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				out.writeByte(0); // no name
				for (int pc = 0; pc < code.size(); pc++) {
					int op = (Integer) code.get(pc)[0];
					Object operand = code.get(pc)[1];
					out.writeShort(op);
					if (PUSH_STRING == op) {
						out.writeByte(2); // a string
						out.write(((String) operand).getBytes("windows-1252"));
						out.writeByte(0);
					} else if (PUSH_INT == op || LOAD == op || STORE == op || SWITCH == op || JOIN == op) {
						out.writeInt((Integer) operand);
					} else if (IF_EQUAL == op || IF_ZERO == op) {
						out.writeInt(labels.get((String) operand) - pc - 1); // relative to the next instruction
					} else {
						out.writeByte(0);
					}
				}
				out.writeInt(code.size());
				out.writeShort(intLocals);
				out.write(new byte[10]);
				int tablesLength = 1;
				out.writeByte(tables.size());
				for (TreeMap<Integer, String> table : tables) {
					out.writeShort(table.size());
					tablesLength += 2 + 8 * table.size();
					for (Map.Entry<Integer, String> entry : table.entrySet()) {
						out.writeInt(entry.getKey());
						out.writeInt(labels.get(entry.getValue()) - switchAt(table) - 1);
					}
				}
				out.writeShort(tablesLength);
				return bytes.toByteArray();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		int switchAt(TreeMap<Integer, String> table) {
			int index = tables.indexOf(table);
			for (int pc = 0; pc < code.size(); pc++) {
				if (SWITCH == (Integer) code.get(pc)[0] && index == (Integer) code.get(pc)[1]) {
					return pc;
				}
			}
			throw new IllegalStateException("no switch for table " + index);
		}
	}

	/**
	 * Script 0, a key: int local 0 the char, 1 the field typed into (0 name, 1 password), 2 a
	 * length.
	 */
	static byte[] keyScript() {
		Script s = new Script();
		s.text(FIELD).op(LENGTH).op(STORE, 1);
		s.op(LOAD, 0).op(PUSH_INT, 10).op(IF_EQUAL, "enter");
		s.op(LOAD, 0).op(PUSH_INT, 9).op(IF_EQUAL, "tab");
		s.op(LOAD, 0).op(PUSH_INT, 8).op(IF_EQUAL, "backspace");
		// a printable char: the field's text, then the char's string, joined
		s.op(LOAD, 1).op(IF_ZERO, "name text");
		s.text(PASSWORD).jump("char");
		s.label("name text").text(NAME);
		s.label("char").op(LOAD, 0).op(SWITCH, 0).op(RETURN);
		TreeMap<Integer, String> chars = new TreeMap<>();
		for (int c = 32; c < 127; c++) {
			chars.put(c, "char " + c);
			s.label("char " + c).op(PUSH_STRING, String.valueOf((char) c)).jump("add");
		}
		s.tables.add(chars);
		s.label("add").op(JOIN, 2);
		s.op(LOAD, 1).op(IF_ZERO, "add to name");
		s.setText(PASSWORD).text(STARS).op(PUSH_STRING, "*").op(JOIN, 2).setText(STARS).op(RETURN);
		s.label("add to name").setText(NAME).op(RETURN);
		// backspace: the last char off the field (and a star off the stars)
		s.label("backspace").op(LOAD, 1).op(IF_ZERO, "shorten name");
		shorten(s, PASSWORD);
		shorten(s, STARS);
		s.op(RETURN);
		s.label("shorten name");
		shorten(s, NAME);
		s.op(RETURN);
		// tab: the other field
		s.label("tab").op(LOAD, 1).op(IF_ZERO, "to password");
		s.op(PUSH_STRING, "").setText(FIELD).op(RETURN);
		s.label("to password").op(PUSH_STRING, "*").setText(FIELD).op(RETURN);
		// enter: log in with the name and the password
		s.label("enter").text(NAME).text(PASSWORD).op(LOGIN).op(RETURN);
		return s.bytes(3);
	}

	static int shortened;

	/** The component's text less its last char, when it has one. */
	static void shorten(Script s, int component) {
		String done = "shortened " + shortened++;
		s.text(component).op(LENGTH).op(STORE, 2);
		s.op(LOAD, 2).op(IF_ZERO, done);
		s.text(component).op(PUSH_INT, 0).op(LOAD, 2).op(PUSH_INT, 1).op(SUB).op(SUBSTRING).setText(component);
		s.label(done);
	}

	/** Script 1, a click on a box: int local 0 the field (0 name, 1 password). */
	static byte[] fieldScript() {
		Script s = new Script();
		s.op(LOAD, 0).op(IF_ZERO, "name");
		s.op(PUSH_STRING, "*").setText(FIELD).op(RETURN);
		s.label("name").op(PUSH_STRING, "").setText(FIELD).op(RETURN);
		return s.bytes(1);
	}
}
