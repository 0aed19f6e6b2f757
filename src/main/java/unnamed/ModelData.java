/*
 * Holds one record decoded from a stream of opcodes: text pieces in labels, a list of flags, and
 * entries that pair a PlayerStateType id with a row of unsigned short values. The read loops pull
 * opcode bytes and pass each to a readField variant until they reach a zero byte. After that, the
 * describe methods interleave labels with values taken from a packet, encode writes values in the
 * same entry order, and the lookup methods return per-entry definitions, counts and values. Many
 * methods come in copies that differ only in the constants they pass on or in whether a
 * RuntimeException is wrapped through ErrorWrap.
 */
package unnamed;

public class ModelData extends TableBase {

	/**
	 * Opcode 3 sets this together with entryValues, one slot per entry; a slot whose id found no
	 * PlayerStateType keeps 0.
	 */
	int[] ids;
	/**
	 * The describe methods read labels[i] for each entry and then the last piece, so they need at
	 * least one more piece than there are entries.
	 */
	String[] labels;
	/**
	 * Parallel to ids; a row stays null when its id found no type, and getEntryValue reports that
	 * case as -1.
	 */
	int[][] entryValues;
	/**
	 * Turns an entry's definition, its value row and the value read from the packet into text for
	 * the describe methods.
	 */
	ResourceLoader formatter;
	/**
	 * Unsigned shorts from opcode 2; the setFlagBits methods set bit 0x8000 in each one.
	 */
	public int[] flags;
	/**
	 * True from the constructor; opcode 4 clears it.
	 */
	public boolean enabled;

	// Reads opcodes until a zero terminator.
	void readAll(ByteStream msg) {
		// Any byte other than zero goes to readField, which ignores codes above 4, so an unknown
		// code uses up only its own byte and the next byte is read as an opcode.
		while (true) {
			int i = msg.readUnsignedByte(-438436456);
			if (0 == i) {
				break;
			}
			readField(msg, i, 1524524847);
		}
	}

	/**
	 * Same loop as readAll, with failures wrapped through ErrorWrap; the byte argument is not
	 * read.
	 */
	void readAllChecked(ByteStream msg, byte dummy) {
		try {
			while (true) {
				int i = msg.readUnsignedByte(-438436456);
				if (0 == i) {
					break;
				}
				readField(msg, i, 1524524847);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.p(" + ')');
		}
	}

	// Opcode 1: labels split on '<', 2: flags, 3: definition ids with their values, 4: disabled.
	void readField(ByteStream msg, int i, int dummy) {
		try {
			if (i == 1) {
				labels = RegionData.splitString(msg.readString(2133042054), '<', 1247140119);
			} else if (i == 2) {
				// The count is a single unsigned byte, so a list holds at most 255 flags.
				int entryCnt = msg.readUnsignedByte(-438436456);
				flags = new int[entryCnt];
				for (int j = 0; j < entryCnt; j++) {
					flags[j] = msg.readUnsignedShort((short) 9490);
				}
			} else if (i == 3) {
				int entryCount = msg.readUnsignedByte(-438436456);
				// ids and entryValues are replaced together so they keep the same length; a second
				// opcode 3 drops the earlier entries.
				ids = new int[entryCount];
				entryValues = new int[entryCount][];
				for (int j = 0; j < entryCount; j++) {
					int id = msg.readUnsignedShort((short) 22449);
					PlayerStateType type = PlayerStateType.findById(id);
					// An id without a type reads no values, so the next short in the stream is
					// taken as the next id; ids[j] stays 0 and entryValues[j] stays null.
					if (type != null) {
						ids[j] = id;
						// The number of shorts that follow the id comes from the type's group
						// field through the fixed multiplier, and the stream must carry exactly
						// that many.
						entryValues[j] = new int[type.group * -702344799];
						for (int k = 0; k < type.group * -702344799; k++) {
							entryValues[j][k] = msg.readUnsignedShort((short) 9588);
						}
					}
				}
			} else if (4 == i) {
				// Opcode 4 carries no payload.
				enabled = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.w(" + ')');
		}
	}

	/**
	 * Builds label, value, label, value and ends with the last label: with labels ["Hit ", " for
	 * ", "."] and two entries the text is "Hit " + v0 + " for " + v1 + ".". labels must be set
	 * even when ids is null, because the last piece is appended either way.
	 */
	public String describeValues(ByteStream packet) {
		StringBuilder describer = new StringBuilder(80);
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				describer.append(labels[i]);
				// The width of each packet value comes from the entry type's slot field, so the
				// packet is consumed in entry order, which is the order encode writes.
				describer.append(formatter.format(getDefinition(i, (byte) 12), entryValues[i], packet.readTypedValue(PlayerStateType.findById(ids[i]).slot * -1266624787, 1626690114)));
			}
		}
		describer.append(labels[labels.length - 1]);
		return describer.toString();
	}

	/**
	 * Same as describeValues with failures wrapped; the int argument is not read.
	 */
	public String describeValuesAt(ByteStream packet, int dummy) {
		try {
			StringBuilder describer = new StringBuilder(80);
			if (ids != null) {
				for (int i = 0; i < ids.length; i++) {
					describer.append(labels[i]);
					describer.append(formatter.format(getDefinition(i, (byte) 11), entryValues[i], packet.readTypedValue(PlayerStateType.findById(ids[i]).slot * -1266624787, -456351415)));
				}
			}
			describer.append(labels[labels.length - 1]);
			return describer.toString();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.q(" + ')');
		}
	}

	/**
	 * Same as describeValues except for the byte passed to getDefinition and the int passed to
	 * readTypedValue.
	 */
	public String describeValuesAlt(ByteStream packet) {
		StringBuilder describer = new StringBuilder(80);
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				describer.append(labels[i]);
				describer.append(formatter.format(getDefinition(i, (byte) 209), entryValues[i], packet.readTypedValue(PlayerStateType.findById(ids[i]).slot * -1266624787, 994709807)));
			}
		}
		describer.append(labels[labels.length - 1]);
		return describer.toString();
	}

	/**
	 * Joins the pieces with three dots between each pair: ["a", "b", "c"] gives "a...b...c"; null
	 * labels give an empty string.
	 */
	public String joinLabels() {
		StringBuilder describer = new StringBuilder(80);
		if (labels == null) {
			return "";
		}
		describer.append(labels[0]);
		for (int i = 1; i < labels.length; i++) {
			for (int j = 0; j < 3; j++) {
				describer.append('.');
			}
			describer.append(labels[i]);
		}
		return describer.toString();
	}

	/**
	 * Same as joinLabels with failures wrapped.
	 */
	public String joinLabelsAt(int dummy) {
		try {
			StringBuilder describer = new StringBuilder(80);
			if (labels == null) {
				return "";
			}
			describer.append(labels[0]);
			for (int i = 1; i < labels.length; i++) {
				for (int j = 0; j < 3; j++) {
					describer.append('.');
				}
				describer.append(labels[i]);
			}
			return describer.toString();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.t(" + ')');
		}
	}

	/**
	 * Sets bit 0x8000 in each flag, so 5 becomes 32773, and a second call changes nothing; does
	 * nothing before opcode 2 has been read.
	 */
	void setFlagBits(byte dummy) {
		try {
			if (flags != null) {
				for (int i = 0; i < flags.length; i++) {
					flags[i] |= 0x8000;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.m(" + ')');
		}
	}

	/**
	 * Returns -1 for an entry or position outside the arrays or for an entry without a value row;
	 * read values are unsigned shorts from 0 to 65535, so -1 never clashes with one.
	 */
	public int getEntryValue(int type, int entry, int dummy) {
		try {
			if (null == ids || type < 0 || type >= ids.length) {
				return -1;
			} else if (null == entryValues[type] || entry < 0 || entry >= entryValues[type].length) {
				return -1;
			}
			return entryValues[type][entry];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.z(" + ')');
		}
	}

	/**
	 * Same opcode loop as readAll; readLoopN, readLoopX and readLoopY below repeat it.
	 */
	void readLoop(ByteStream msg) {
		while (true) {
			int i = msg.readUnsignedByte(-438436456);
			if (0 == i) {
				break;
			}
			readField(msg, i, 1524524847);
		}
	}

	void readLoopN(ByteStream msg) {
		while (true) {
			int i = msg.readUnsignedByte(-438436456);
			if (0 == i) {
				break;
			}
			readField(msg, i, 1524524847);
		}
	}

	void readLoopX(ByteStream msg) {
		while (true) {
			int i = msg.readUnsignedByte(-438436456);
			if (0 == i) {
				break;
			}
			readField(msg, i, 1524524847);
		}
	}

	void readLoopY(ByteStream msg) {
		while (true) {
			int i = msg.readUnsignedByte(-438436456);
			if (0 == i) {
				break;
			}
			readField(msg, i, 1524524847);
		}
	}

	/**
	 * Same as setFlagBits without the wrapping, as are setFlagBitsAf and setFlagBitsAz.
	 */
	void setFlagBitsAll() {
		if (flags != null) {
			for (int i = 0; i < flags.length; i++) {
				flags[i] |= 0x8000;
			}
		}
	}

	/**
	 * Looks the type up again on each call instead of keeping it; returns null outside the entry
	 * range or before opcode 3.
	 */
	public PlayerStateType getDefinition(int type, byte dummy) {
		try {
			if (ids != null && type >= 0 && type < ids.length) {
				return PlayerStateType.findById(ids[type]);
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.o(" + ')');
		}
	}

	/**
	 * Same opcode dispatch as readField without the wrapping; readField3 below repeats it.
	 */
	void readField2(ByteStream msg, int i) {
		if (i == 1) {
			labels = RegionData.splitString(msg.readString(1636374227), '<', 1247140119);
		} else if (i == 2) {
			int entryCnt = msg.readUnsignedByte(-438436456);
			flags = new int[entryCnt];
			for (int j = 0; j < entryCnt; j++) {
				flags[j] = msg.readUnsignedShort((short) 9426);
			}
		} else if (i == 3) {
			int entryCount = msg.readUnsignedByte(-438436456);
			ids = new int[entryCount];
			entryValues = new int[entryCount][];
			for (int j = 0; j < entryCount; j++) {
				int id = msg.readUnsignedShort((short) 28656);
				PlayerStateType type = PlayerStateType.findById(id);
				if (type != null) {
					ids[j] = id;
					entryValues[j] = new int[type.group * -702344799];
					for (int k = 0; k < type.group * -702344799; k++) {
						entryValues[j][k] = msg.readUnsignedShort((short) 18908);
					}
				}
			}
		} else if (4 == i) {
			enabled = false;
		}
	}

	/**
	 * Walks as many entries as both ids and offsets cover, writing offsets[i] in the byte size of
	 * entry i's type and skipping sizes of 0 or less; each id must resolve to a type, because the
	 * size is read from getDefinition's result.
	 */
	public void applyOffsets(ByteStream packet, int[] offsets) {
		if (null == ids) {
			return;
		}
		for (int i = 0; i < ids.length && i < offsets.length; i++) {
			int byteSize = getDefinition(i, (byte) 40).byteSize * -2044050421;
			if (byteSize > 0) {
				packet.writeSized(offsets[i], byteSize, -1607382103);
			}
		}
	}

	public void applyOffsetsR(ByteStream packet, int[] offsets) {
		if (null == ids) {
			return;
		}
		for (int i = 0; i < ids.length && i < offsets.length; i++) {
			int byteSize = getDefinition(i, (byte) 73).byteSize * -2044050421;
			if (byteSize > 0) {
				packet.writeSized(offsets[i], byteSize, 76927464);
			}
		}
	}

	public void applyOffsetsB(ByteStream packet, int[] offsets) {
		if (null == ids) {
			return;
		}
		for (int i = 0; i < ids.length && i < offsets.length; i++) {
			int byteSize = getDefinition(i, (byte) 19).byteSize * -2044050421;
			if (byteSize > 0) {
				packet.writeSized(offsets[i], byteSize, 1363246551);
			}
		}
	}

	/**
	 * Unwrapped copy of getDefinition; getDefinitionAl, getDefinitionAe and getDefinitionAq below
	 * are the same.
	 */
	public PlayerStateType getDefinitionAr(int type) {
		if (ids != null && type >= 0 && type < ids.length) {
			return PlayerStateType.findById(ids[type]);
		}
		return null;
	}

	void readField3(ByteStream msg, int i) {
		if (i == 1) {
			labels = RegionData.splitString(msg.readString(1025080161), '<', 1247140119);
		} else if (i == 2) {
			int entryCnt = msg.readUnsignedByte(-438436456);
			flags = new int[entryCnt];
			for (int j = 0; j < entryCnt; j++) {
				flags[j] = msg.readUnsignedShort((short) 21267);
			}
		} else if (i == 3) {
			int entryCount = msg.readUnsignedByte(-438436456);
			ids = new int[entryCount];
			entryValues = new int[entryCount][];
			for (int j = 0; j < entryCount; j++) {
				int id = msg.readUnsignedShort((short) 32617);
				PlayerStateType type = PlayerStateType.findById(id);
				if (type != null) {
					ids[j] = id;
					entryValues[j] = new int[type.group * -702344799];
					for (int k = 0; k < type.group * -702344799; k++) {
						entryValues[j][k] = msg.readUnsignedShort((short) 30573);
					}
				}
			}
		} else if (4 == i) {
			enabled = false;
		}
	}

	/**
	 * Same as describeValues apart from the constants passed on.
	 */
	public String describeValuesAx(ByteStream packet) {
		StringBuilder describer = new StringBuilder(80);
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				describer.append(labels[i]);
				describer.append(formatter.format(getDefinition(i, (byte) 20), entryValues[i], packet.readTypedValue(PlayerStateType.findById(ids[i]).slot * -1266624787, 298989004)));
			}
		}
		describer.append(labels[labels.length - 1]);
		return describer.toString();
	}

	void setFlagBitsAf() {
		if (flags != null) {
			for (int i = 0; i < flags.length; i++) {
				flags[i] |= 0x8000;
			}
		}
	}

	/**
	 * Same as joinLabels.
	 */
	public String joinLabelsAs() {
		StringBuilder describer = new StringBuilder(80);
		if (labels == null) {
			return "";
		}
		describer.append(labels[0]);
		for (int i = 1; i < labels.length; i++) {
			for (int j = 0; j < 3; j++) {
				describer.append('.');
			}
			describer.append(labels[i]);
		}
		return describer.toString();
	}

	/**
	 * Number of entries, or 0 before opcode 3 has been read; getCountAc, getCountAa and getCountG
	 * give the same result.
	 */
	public int getCount() {
		if (null == ids) {
			return 0;
		}
		return ids.length;
	}

	public int getCountAc() {
		if (null == ids) {
			return 0;
		}
		return ids.length;
	}

	public int getCountAa() {
		if (null == ids) {
			return 0;
		}
		return ids.length;
	}

	/**
	 * enabled starts true, so a record without opcode 4 stays enabled.
	 */
	ModelData() {
		try {
			enabled = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.<init>(" + ')');
		}
	}

	public PlayerStateType getDefinitionAl(int type) {
		if (ids != null && type >= 0 && type < ids.length) {
			return PlayerStateType.findById(ids[type]);
		}
		return null;
	}

	public PlayerStateType getDefinitionAe(int type) {
		if (ids != null && type >= 0 && type < ids.length) {
			return PlayerStateType.findById(ids[type]);
		}
		return null;
	}

	public PlayerStateType getDefinitionAq(int type) {
		if (ids != null && type >= 0 && type < ids.length) {
			return PlayerStateType.findById(ids[type]);
		}
		return null;
	}

	/**
	 * Unwrapped copy of getEntryValue.
	 */
	public int getEntryValueAt(int type, int entry) {
		if (null == ids || type < 0 || type >= ids.length) {
			return -1;
		} else if (null == entryValues[type] || entry < 0 || entry >= entryValues[type].length) {
			return -1;
		}
		return entryValues[type][entry];
	}

	void setFlagBitsAz() {
		if (flags != null) {
			for (int i = 0; i < flags.length; i++) {
				flags[i] |= 0x8000;
			}
		}
	}

	/**
	 * Wrapped copy of applyOffsets.
	 */
	public void applyOffsetsF(ByteStream packet, int[] offsets, byte dummy) {
		try {
			if (null == ids) {
				return;
			}
			for (int i = 0; i < ids.length && i < offsets.length; i++) {
				int byteSize = getDefinition(i, (byte) -37).byteSize * -2044050421;
				if (byteSize > 0) {
					packet.writeSized(offsets[i], byteSize, 259032276);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.f(" + ')');
		}
	}

	public int getCountG(byte dummy) {
		try {
			if (null == ids) {
				return 0;
			}
			return ids.length;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.g(" + ')');
		}
	}

	// Writes the chars as one to three UTF-8 style bytes each; returns the number of bytes written.
	public static int encodeUtf8(byte[] bytes, int offset, CharSequence string, int dummy) {
		try {
			// bytes needs room for up to three bytes per char from offset on. Example: 'é' (233)
			// takes the two-byte branch, giving 192 | 233 >> 6 = 195 and 128 | 233 & 63 = 169.
			// Chars above 2047, surrogates included, each become three bytes.
			int strLen = string.length();
			int pos = offset;
			for (int i = 0; i < strLen; i++) {
				char c = string.charAt(i);
				if (c <= 127) {
					bytes[pos++] = (byte) c;
				} else if (c <= 2047) {
					bytes[pos++] = (byte) (192 | c >> '\006');
					bytes[pos++] = (byte) (128 | c & '?');
				} else {
					bytes[pos++] = (byte) (224 | c >> '\f');
					bytes[pos++] = (byte) ('\u0080' | c >> '\006' & 0x3F);
					bytes[pos++] = (byte) (128 | c & '?');
				}
			}
			return pos - offset;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amh.w(" + ')');
		}
	}

	/**
	 * Writes values[i] for each entry, in entry order, each in the byte size of its entry's value
	 * type: the packet describeValues reads back. The report senders (ObjectType, ItemKind3,
	 * RectBounds) send a target's values this way.
	 */
	public void encode(ByteStream buffer, int[] values, byte dummy) {
		// values must hold at least one element per entry; the width of each comes from the same
		// slot field that readTypedValue uses in the describe methods.
		if (ids != null) {
			for (int i = 0; i < ids.length; i++)
				buffer.writeSized(values[i], PlayerStateType.findById(ids[i]).slot * -1266624787, 1626690114);
		}
	}
}
