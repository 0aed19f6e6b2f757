package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

import standin.LoginScreen.Script;

/**
 * Stands in for the game's chat box and for the game server's public chat: the plainest content
 * that lets a user in game type a line, send it and see it come back, put in the plain cache in
 * the client's interface, script and font formats (as LoginScreen writes them), and the server's
 * echo of a chat line (GameService hands it each packet the client sends).
 *
 * Two components of the game screen's root interface (GameContent.ROOT, files BOX and INPUT after
 * GameContent's own), over the foot of the game view:
 * BOX the chat lines: a text in the chat font (yellow), whose chat listener (the fourth decoded
 *   list, which the client's interface pass runs when a message has been filed) runs script
 *   LINES_SCRIPT; it shows the last five messages of the echo's chat type, oldest first, one a
 *   line (op 86 reads a type's history by index, 0 the newest);
 * INPUT the line being typed: a text in the chat font (white), whose key listener runs
 *   KEY_SCRIPT with the key's char: a printable char is added, backspace takes the last one off,
 *   enter sends the line with op 111 (ToggleStateSlot.sendPrefixedMessage, the chat packet) and
 *   empties it.
 * Scripts 30 and 31 of archive 11 (chosen, clear of the other screens' scripts); op 1137 drops a
 * string off the stack.
 * The chat font, font 30 (archives 34 and 14 its glyphs, 13 its metrics as LoadingContent puts
 * the loading fonts): 256 glyphs of 5 x 8 solid pixels (space blank), advance 6, so a line shows
 * as one block a char where the loading fonts are blank.
 *
 * The echo: the client's chat packet (its CHAT_MESSAGE type: the message's kind and effect, one
 * byte each, then the text as ScriptOps6.writeString codes it: a smart length and the
 * Huffman-coded chars) is decoded with the stand-in's Huffman table (LoadingContent: every code 8
 * bits, which the client's HuffmanCodec gives in char order, so each coded byte is its char) and
 * sent back to the sender as an incoming chat message (type 22: the chat type, chosen 2, a type no
 * other message of the client's or the stand-in's takes, the sender's name and the text).
 */
public class ChatContent {

	/** The root interface's files, and the scripts. */
	static final int BOX = 14, INPUT = 15, KEY_SCRIPT = 30, LINES_SCRIPT = 31;
	/** The chat font's group, and the echo's chat type. */
	static final int FONT = 30, CHAT_TYPE = 2, LINES = 5;
	/** The incoming chat message's type (GamePackets' table). */
	static final int CHAT = 22;
	/** The script ops: the send op, a type's message history, drop a string. */
	static final int SEND = 111, HISTORY = 86, DROP_STRING = 1137;

	static void addTo(PlainCache cache) {
		cache.putRaw(LoginScreen.SCRIPTS, KEY_SCRIPT, null, keyScript());
		cache.putRaw(LoginScreen.SCRIPTS, LINES_SCRIPT, null, linesScript());
		byte[] glyphs = blockGlyphs();
		cache.putRaw(34, FONT, null, glyphs);
		cache.putRaw(14, FONT, null, glyphs);
		cache.putRaw(13, FONT, null, LoadingContent.fontMetrics(6, 12, 10, 12));
	}

	static int id(int component) {
		return GameContent.ROOT << 16 | component;
	}

	/** The chat lines: six lines of the game view's width, above the typed line. */
	static byte[] box() {
		return text(8, 238, 496, 72, 0xffff00, null, new Object[] {LINES_SCRIPT});
	}

	/** The typed line, at the game view's foot. */
	static byte[] input() {
		return text(8, 314, 496, 14, 0xffffff, new Object[] {KEY_SCRIPT, -2147483639}, null);
	}

	/** A text in the chat font, top left aligned, at the top level, with a key and a chat listener (null: none). */
	static byte[] text(int x, int y, int width, int height, int rgb, Object[] key, Object[] chat) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = LoginScreen.head(bytes, 4, x, y, width, height, 65535);
			out.writeShort(FONT);
			out.writeByte(1);
			out.writeByte(0); // ""
			out.writeByte(0); // line height: the font's
			out.writeByte(0); // left
			out.writeByte(0); // top
			out.writeByte(0); // no shadow
			out.writeInt(rgb);
			out.writeByte(0); // opaque
			out.writeByte(0);
			byte[] record = LoginScreen.tail(bytes, out, null, key);
			// the chat listener: the list after the key listener (LoginScreen.tail leaves it empty, a 0 count)
			ByteArrayOutputStream with = new ByteArrayOutputStream();
			int at = record.length - 18 - 5;
			with.write(record, 0, at);
			LoginScreen.listener(new DataOutputStream(with), chat);
			with.write(record, at + 1, record.length - at - 1);
			return with.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Script 30, a key: int local 0 the char, 1 a length. */
	static byte[] keyScript() {
		Script s = new Script();
		s.op(LoginScreen.LOAD, 0).op(LoginScreen.PUSH_INT, 10).op(LoginScreen.IF_EQUAL, "enter");
		s.op(LoginScreen.LOAD, 0).op(LoginScreen.PUSH_INT, 8).op(LoginScreen.IF_EQUAL, "backspace");
		s.op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.GET_TEXT);
		s.op(LoginScreen.LOAD, 0).op(LoginScreen.SWITCH, 0);
		s.op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.SET_TEXT).op(LoginScreen.RETURN); // not printable: the text put back
		TreeMap<Integer, String> chars = new TreeMap<>();
		for (int c = 32; c < 127; c++) {
			chars.put(c, "char " + c);
			s.label("char " + c).op(LoginScreen.PUSH_STRING, String.valueOf((char) c)).jump("add");
		}
		s.tables.add(chars);
		s.label("add").op(LoginScreen.JOIN, 2).op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.SET_TEXT).op(LoginScreen.RETURN);
		s.label("backspace");
		s.op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.GET_TEXT).op(LoginScreen.LENGTH).op(LoginScreen.STORE, 1);
		s.op(LoginScreen.LOAD, 1).op(LoginScreen.IF_ZERO, "done");
		s.op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.GET_TEXT).op(LoginScreen.PUSH_INT, 0).op(LoginScreen.LOAD, 1)
				.op(LoginScreen.PUSH_INT, 1).op(LoginScreen.SUB).op(LoginScreen.SUBSTRING).op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.SET_TEXT);
		s.label("done").op(LoginScreen.RETURN);
		// enter: a line typed is sent, and the typed line emptied
		s.label("enter");
		s.op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.GET_TEXT).op(LoginScreen.LENGTH).op(LoginScreen.IF_ZERO, "done");
		s.op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.GET_TEXT).op(SEND);
		s.op(LoginScreen.PUSH_STRING, "").op(LoginScreen.PUSH_INT, id(INPUT)).op(LoginScreen.SET_TEXT).op(LoginScreen.RETURN);
		return s.bytes(2);
	}

	/**
	 * Script 31, a message filed: the box's text is made of the last LINES messages of the chat
	 * type, newest last, each ended by a line break. Op 86 pushes a message's four ints and five
	 * strings, its text the last; the text is joined in front of the box's text so far, the rest
	 * dropped (int local 0 takes the ints).
	 */
	static byte[] linesScript() {
		Script s = new Script();
		s.op(LoginScreen.PUSH_STRING, "").op(LoginScreen.PUSH_INT, id(BOX)).op(LoginScreen.SET_TEXT);
		for (int index = 0; index < LINES; index++) {
			s.op(LoginScreen.PUSH_INT, CHAT_TYPE).op(LoginScreen.PUSH_INT, index).op(HISTORY);
			s.op(LoginScreen.PUSH_STRING, "<br>").op(LoginScreen.JOIN, 2);
			s.op(LoginScreen.PUSH_INT, id(BOX)).op(LoginScreen.GET_TEXT).op(LoginScreen.JOIN, 2);
			s.op(LoginScreen.PUSH_INT, id(BOX)).op(LoginScreen.SET_TEXT);
			for (int i = 0; i < 4; i++) {
				s.op(DROP_STRING).op(LoginScreen.STORE, 0);
			}
		}
		return s.op(LoginScreen.RETURN).bytes(1);
	}

	/** The chat font's glyphs: 256 frames of 5 x 8, solid in palette colour 1 (white), but the space's. */
	static byte[] blockGlyphs() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			for (int glyph = 0; glyph < 256; glyph++) {
				out.writeByte(0);
				for (int pixel = 0; pixel < 5 * 8; pixel++) {
					out.writeByte(' ' == glyph ? 0 : 1);
				}
			}
			out.write(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff}); // palette 1: white
			out.writeShort(6);
			out.writeShort(12);
			out.writeByte(1); // palette size - 1
			for (int field = 0; field < 4; field++) {
				for (int glyph = 0; glyph < 256; glyph++) {
					out.writeShort(new int[] {0, 2, 5, 8}[field]); // offsets x 0, y 2; size 5 x 8
				}
			}
			out.writeShort(256);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * Echoes a chat packet the client sent (its type's name and body) to the session's client as
	 * an incoming chat message; any other packet is let be.
	 */
	static void echo(GameService session, String type, byte[] body) throws IOException {
		if (!"CHAT_MESSAGE".equals(type) || body.length < 3) {
			return;
		}
		int at = 2; // the kind and the effect
		int length = body[at] & 0xff;
		if (length < 128) {
			at += 1;
		} else {
			length = ((length << 8) | (body[at + 1] & 0xff)) - 32768;
			at += 2;
		}
		// the stand-in's Huffman table gives each char the 8-bit code of its value
		String text = new String(body, at, Math.min(length, body.length - at), StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream echo = new ByteArrayOutputStream();
		echo.write(CHAT_TYPE);
		SocialService.putString(echo, session.name);
		SocialService.putString(echo, text);
		synchronized (session.out) {
			session.out.write(session.opcode(CHAT));
			session.out.write(echo.size()); // a byte length
			echo.writeTo(session.out);
			session.out.flush();
		}
		Players.chat(session, text); // the others hear it in their player update's chat block
		StandIn.log("chat: " + session.name + " says \"" + text + "\" (kind " + body[0] + ", effect " + body[1] + "); echoed as chat type " + CHAT_TYPE);
	}
}
