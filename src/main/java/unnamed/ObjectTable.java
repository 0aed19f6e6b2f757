package unnamed;

/**
 * A table read from the loader's data archive (NameHash makes it over PaintTarget.dataSource with
 * the other config tables and stores it in DefinitionLoader.pendingTask): the input tests the
 * client applies to pointer and key events, and two values.
 *
 * Chosen values (the tree holds neither this table's file nor its layout): it is file 5 of the
 * archive (ModeFlag2.KIND_FIVE, the first file number no other table reads), decoded in the form
 * of its neighbour DefinitionLoader2's file: opcodes until a 0 byte, opcodes 1 to 6 each followed
 * by an input test in ClientUtils2.decodeSprite's form (permissionQ, permissionP, permissionW,
 * permissionF, taskId, handler, in the order they are declared), 7 sets active, 8 and 9 are
 * followed by seedValue and baseValue as 4-byte ints. A missing file leaves the defaults: every
 * test is one that matches no event (ProximityEvaluator asks handler without a null check),
 * active false, both values 0.
 */
public class ObjectTable {
	ObjectTable(ArchiveCache archive) {
		try {
			// NO_MATCH is static, so it is set at class initialisation before this runs, despite
			// being declared further down. Defaults go in before the read, so a missing file or an
			// omitted opcode leaves a test that matches nothing, never null.
			this.permissionQ = NO_MATCH;
			this.permissionP = NO_MATCH;
			this.permissionW = NO_MATCH;
			this.permissionF = NO_MATCH;
			this.taskId = NO_MATCH;
			this.handler = NO_MATCH;
			byte[] data = archive.getFileData(1291830825 * ModeFlag2.KIND_FIVE.multiplier, -751567742);
			// A null result skips decoding and keeps the defaults, active false and both values 0.
			if (null != data) {
				this.decode(new ByteStream(data));
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from the read or decode passes through ErrorWrap with this
			// constructor's name as context.
			throw ErrorWrap.wrapException(e, "ObjectTable.<init>(" + ')');
		}
	}

	void decode(ByteStream stream) {
		while (true) {
			// Opcodes above 9 read nothing more and are passed over, so the bytes after one are
			// taken as the next opcode.
			int opcode = stream.readUnsignedByte(-438436456);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				this.permissionQ = decodeTest(stream);
			} else if (2 == opcode) {
				this.permissionP = decodeTest(stream);
			} else if (3 == opcode) {
				this.permissionW = decodeTest(stream);
			} else if (4 == opcode) {
				this.permissionF = decodeTest(stream);
			} else if (5 == opcode) {
				this.taskId = decodeTest(stream);
			} else if (6 == opcode) {
				this.handler = decodeTest(stream);
			} else if (7 == opcode) {
				// 7 carries no data; its presence alone sets active, and nothing here sets it back
				// to false.
				this.active = true;
			} else if (8 == opcode) {
				// Any other write must use the same factor, since readers multiply by 412187175 to
				// get the value back.
				this.seedValue = stream.readInt(0) * -712092265;
			} else if (9 == opcode) {
				this.baseValue = stream.readInt(0) * 609337653;
			}
		}
	}

	/** A test of an unknown kind (decodeSprite's null) matches no event, as a left-out one. */
	static PathTester decodeTest(ByteStream stream) {
		// A null from decodeSprite becomes NO_MATCH, so no test field ever holds null.
		PathTester test = ClientUtils2.decodeSprite(stream, 1240378679);
		return null == test ? NO_MATCH : test;
	}

	/** The test a binding the file leaves out stands for: no event matches it. */
	static final PathTester NO_MATCH = new PathTester() {
		@Override
		public boolean testFirst(ScriptExecutor executor, ValueReader[] readers, int index, ComponentHost host) {
			// Both tests return false for every input, so a binding left at NO_MATCH never fires.
			return false;
		}

		@Override
		public boolean testSecond(ScriptExecutor executor, ValueReader[] readers, int index, ComponentHost host, int flag) {
			return false;
		}
	};

	/**
	 * The members the client reads from the table (DefinitionLoader.pendingTask): the input tests the
	 * menu applies to the current pointer event (EvalContext), the one DateFormats.isFlagEnabled
	 * asks with no event and the one ProximityEvaluator tests the key events with; active picks the
	 * menu's hovered entry (ObjectDefinition8); seedValue and baseValue are read * 412187175 and
	 * * -1447999203 (stored * -712092265 and * 609337653).
	 */
	PathTester permissionQ;
	PathTester permissionP;
	PathTester permissionW;
	PathTester permissionF;
	PathTester taskId;
	PathTester handler;
	boolean active;
	int seedValue;
	int baseValue;
}
