package unnamed;

/**
 * A param definition: its value type and the default that a definition lacking the param gives.
 * Its type code 115 ('s') marks string params, as in NameHash.execScriptLookup.
 */
public class OpcodeDef {
	char type;
	int defaultInt;
	String defaultString;
	/** Set on params that RecordCache unlinks from a stripped record (membersOnly false). */
	boolean visible;

	/** How many render parts PriorityLevel.resizeBuffers was given, held multiplied. */
	static int count;

	/**
	 * String params push onto the object stack with defaultString; the rest push an int.
	 */
	public boolean isStringType(int guard) {
		// Only 's' (code 115) counts as a string; any other type, including an unset one, is an
		// int.
		return this.type == 's';
	}

	/**
	 * Reads the record ComponentCache loads. The layout is chosen because the tree lacks it: one
	 * opcode byte, then that field, 0 ends: 1 type char (one byte), 2 default int, 3 default
	 * string, 4 visible (no payload).
	 */
	void decode(ByteStream stream) {
		try {
			while (true) {
				// An opcode not listed here consumes only its own byte.
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode) {
					return;
				}
				if (1 == opcode) {
					this.type = Cp1252Codec.byteToChar(stream.readByte(-1));
				} else if (2 == opcode) {
					// Stored encoded by this multiplier; readers must multiply it back.
					this.defaultInt = stream.readIntLE(-1) * -100117023;
				} else if (3 == opcode) {
					this.defaultString = stream.readCStringD(-1);
				} else if (4 == opcode) {
					this.visible = true;
				}
			}
		} catch (RuntimeException e) {
			// Any failure, such as reading past the end, is rethrown wrapped with this method's
			// name.
			throw ErrorWrap.wrapException(e, "OpcodeDef.decode(" + ')');
		}
	}
}
