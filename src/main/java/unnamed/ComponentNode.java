package unnamed;

import java.util.HashMap;

/**
 * A key/value type record of the type registry (ValueType.typeRegistry): its key type and value
 * type as type chars ('s' for strings), a default per value kind, and its values by int key,
 * plus int arrays by int key or by string key, as the script ops read them.
 *
 * The record layout below is chosen because the tree lacks it: one opcode byte, then that field,
 * 0 ends. 1 key type (one char byte), 2 value type (one char byte), 3 default string, 4 default
 * int, 5 string values, 6 int values (each: a count short, then per entry an int key and the
 * value), 7 int arrays by int key, 8 int arrays by string key (each: a count short, then per
 * entry the key, a length short and that many ints). Before opcode 3 the default string is "".
 */
public class ComponentNode {
	/** The key type char (script ops compare it with the pushed type; 's' keys by string). */
	public char kind;
	/** The value type char ('s' holds strings). */
	public char typeCode;
	/**
	 * getString falls back to this, so a record with no opcode 3 still answers "" for a missing
	 * key.
	 */
	String defaultString = "";
	/**
	 * 0 until opcode 4 is read. getInt falls back to it.
	 */
	int defaultInt;
	/**
	 * Strings (opcode 5) and Integers (opcode 6) share this map. Each getter checks the type, so a
	 * key holding the other kind reads as the default.
	 */
	HashMap<Integer, Object> values;
	HashMap<Integer, int[]> intKeyedArrays;
	HashMap<String, int[]> stringKeyedArrays;

	void decode(ByteStream stream, int guard) {
		try {
			while (true) {
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode) {
					return;
				}
				// decodeField has no branch for unknown opcodes. Such an opcode reads nothing, and
				// the next byte is read as an opcode.
				this.decodeField(stream, opcode);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ComponentNode.decode(" + ')');
		}
	}

	void decodeField(ByteStream stream, int opcode) {
		if (1 == opcode) {
			this.kind = Cp1252Codec.byteToChar(stream.readByte(-1));
		} else if (2 == opcode) {
			this.typeCode = Cp1252Codec.byteToChar(stream.readByte(-1));
		} else if (3 == opcode) {
			this.defaultString = stream.readCStringD(-1);
		} else if (4 == opcode) {
			this.defaultInt = stream.readIntLE(-1);
		} else if (5 == opcode || 6 == opcode) {
			// The map is made on the first such opcode only. A repeated opcode adds to it, and a
			// repeated key replaces the earlier value.
			int count = stream.readUnsignedShort(-1);
			if (null == this.values) {
				this.values = new HashMap<>(count);
			}
			for (int i = 0; i < count; ++i) {
				int key = stream.readIntLE(-1);
				this.values.put(key, 5 == opcode ? (Object) stream.readCStringD(-1) : (Object) stream.readIntLE(-1));
			}
		} else if (7 == opcode) {
			int count = stream.readUnsignedShort(-1);
			if (null == this.intKeyedArrays) {
				this.intKeyedArrays = new HashMap<>(count);
			}
			for (int i = 0; i < count; ++i) {
				int key = stream.readIntLE(-1);
				this.intKeyedArrays.put(key, readInts(stream));
			}
		} else if (8 == opcode) {
			int count = stream.readUnsignedShort(-1);
			if (null == this.stringKeyedArrays) {
				this.stringKeyedArrays = new HashMap<>(count);
			}
			for (int i = 0; i < count; ++i) {
				String key = stream.readCStringD(-1);
				this.stringKeyedArrays.put(key, readInts(stream));
			}
		}
	}

	static int[] readInts(ByteStream stream) {
		// The length is an unsigned short, so 0..65535 ints. A length of 0 gives an empty array,
		// not null.
		int[] ints = new int[stream.readUnsignedShort(-1)];
		for (int i = 0; i < ints.length; ++i) {
			ints[i] = stream.readIntLE(-1);
		}
		return ints;
	}

	/** The string value under the key, or the default string when it has none. */
	public String getString(int key, byte guard) {
		try {
			Object value = null == this.values ? null : this.values.get(key);
			return value instanceof String ? (String) value : this.defaultString;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ComponentNode.getString(" + ')');
		}
	}

	/** The int value under the key, or the default int when it has none. */
	public int getInt(int key, byte guard) {
		try {
			Object value = null == this.values ? null : this.values.get(key);
			return value instanceof Integer ? (Integer) value : this.defaultInt;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ComponentNode.getInt(" + ')');
		}
	}

	/** The int array under the int key, or null. */
	public int[] getValues(int key, int guard) {
		// Returns null both when no opcode 7 was read and when the key is absent.
		return null == this.intKeyedArrays ? null : this.intKeyedArrays.get(key);
	}

	/** The int array under the string key, or null. */
	public int[] getIntArray(String key, int guard) {
		// Returns null both when no opcode 8 was read and when the key is absent.
		return null == this.stringKeyedArrays ? null : this.stringKeyedArrays.get(key);
	}

	/**
	 * Another name for getIntArray.
	 */
	public int[] lookupArray(String key, int guard) {
		return getIntArray(key, guard);
	}

	/**
	 * The area a message box was drawn over (ClientUtils2.drawMessage) is marked for redraw.
	 * Chosen: the tree keeps no per-slot rectangles to test the area against, so every interface
	 * slot is marked, as ScriptRunner6 marks them after the display changes.
	 */
	static void invalidate(int x, int y, int width, int height, byte guard) {
		// The rectangle and guard are not read. Every slot is marked, whatever the area.
		ScriptRunner6.markInterfaces();
	}
}
