/*
 * Holds a definition decoded from a ByteStream as a run of opcode records that ends at a zero
 * byte. decodeAll, decodeRemaining and decodeUntilEnd each read one unsigned byte as the opcode
 * and pass every nonzero opcode to decodeOpcodeChecked, which fills scale, modelIds, width,
 * renderer and flags. decodeOpcode, decodeOpcodeAlt and decodeOpcodeTail repeat the same
 * per-opcode layout without the error wrapping. The constructor's defaults stay in place for any
 * field whose opcode never appears. Two static script operations work on a ScriptState's slot
 * lists and int stack.
 */
package unnamed;

public class ObjectConfig {
	public static int pendingCount;
	int[] modelIds;
	int width;
	int scale;
	Mode3 renderer;
	int flags;
	public static short[][] colorPalettes;

	/**
	 * Reads the payload of one opcode; an opcode outside 1 to 6 reads nothing and changes no
	 * field.
	 */
	void decodeOpcode(ByteStream stream, int opcode) {
		if (1 == opcode) {
			this.scale = stream.readShortUnsignedF((short) 27881) * -1456713285;
		} else if (2 == opcode) {
			// Opcode 2 is a count byte (0 to 255) followed by that many unsigned shorts; a count
			// of 0 gives an empty array, and a repeated opcode 2 replaces the earlier array.
			modelIds = new int[stream.readUnsignedByte(-438436456)];
			for (int i = 0; i < this.modelIds.length; i++) {
				this.modelIds[i] = stream.readShortUnsignedF((short) 4417);
			}
		} else if (opcode == 3) {
			this.width = stream.readUnsignedByte(-438436456) * -1170411617;
		} else if (opcode == 4) {
			// The byte is an id looked up among the kinds from ValueKind.buildKindTypes, and the
			// result is cast to Mode3, so the id must name a Mode3 entry.
			this.renderer = (Mode3) IdKey.findById(ValueKind.buildKindTypes(2145197534), stream.readUnsignedByte(-438436456), 2084047814);
		} else if (opcode == 5) {
			this.flags = stream.readSmartNullable(2111774625) * -258978305;
		} else if (6 == opcode) {
			// Opcode 6 reads a nullable smart value and discards it, which keeps the stream
			// positioned at the next opcode.
			stream.readSmartNullable(853894609);
		}
	}

	void decodeAll(ByteStream stream, byte dummy) {
		try {
			// opcode 0 ends the definition
			while (true) {
				int opcode = stream.readUnsignedByte(-438436456);
				if (opcode == 0) {
					return;
				}
				// decodeOpcodeChecked consumes the whole payload before the next opcode byte is
				// read, so the stream must start at a record boundary.
				decodeOpcodeChecked(stream, opcode, 1981614843);
			}
		} catch (RuntimeException exception) {
			// Any runtime failure, such as a read past the end, is rethrown wrapped with a tag
			// naming this method.
			throw ErrorWrap.wrapException(exception, "qo.p(" + ')');
		}
	}

	ObjectConfig() {
		try {
			// Defaults for streams that lack opcodes 1, 3, 4 or 5; modelIds stays null unless
			// opcode 2 is read.
			this.scale = 1456713285;
			this.width = 1170411617;
			this.renderer = Mode3.DISABLED;
			this.flags = 258978305;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "qo.<init>(" + ')');
		}
	}

	void decodeOpcodeChecked(ByteStream stream, int opcode, int dummy) {
		try {
			if (1 == opcode) {
				this.scale = stream.readShortUnsignedF((short) 19526) * -1456713285;
			} else if (2 == opcode) {
				modelIds = new int[stream.readUnsignedByte(-438436456)];
				for (int i = 0; i < this.modelIds.length; i++) {
					this.modelIds[i] = stream.readShortUnsignedF((short) 22856);
				}
			} else if (opcode == 3) {
				this.width = stream.readUnsignedByte(-438436456) * -1170411617;
			} else if (opcode == 4) {
				this.renderer = (Mode3) IdKey.findById(ValueKind.buildKindTypes(1802425524), stream.readUnsignedByte(-438436456), -776715005);
			} else if (opcode == 5) {
				this.flags = stream.readSmartNullable(1232418988) * -258978305;
			} else if (6 == opcode) {
				stream.readSmartNullable(2120542451);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "qo.w(" + ')');
		}
	}

	/**
	 * Same loop as decodeAll but without the wrapping, so a failure from the reads reaches the
	 * caller as thrown.
	 */
	void decodeRemaining(ByteStream stream) {
		while (true) {
			int opcode = stream.readUnsignedByte(-438436456);
			if (opcode == 0) {
				return;
			}
			decodeOpcodeChecked(stream, opcode, 2023209902);
		}
	}

	void decodeUntilEnd(ByteStream stream) {
		while (true) {
			int opcode = stream.readUnsignedByte(-438436456);
			if (opcode == 0) {
				return;
			}
			decodeOpcodeChecked(stream, opcode, 1831087158);
		}
	}

	void decodeOpcodeAlt(ByteStream stream, int opcode) {
		if (1 == opcode) {
			this.scale = stream.readShortUnsignedF((short) 13674) * -1456713285;
		} else if (2 == opcode) {
			modelIds = new int[stream.readUnsignedByte(-438436456)];
			for (int i = 0; i < this.modelIds.length; i++) {
				this.modelIds[i] = stream.readShortUnsignedF((short) 7289);
			}
		} else if (opcode == 3) {
			this.width = stream.readUnsignedByte(-438436456) * -1170411617;
		} else if (opcode == 4) {
			this.renderer = (Mode3) IdKey.findById(ValueKind.buildKindTypes(803571711), stream.readUnsignedByte(-438436456), 2038596257);
		} else if (opcode == 5) {
			this.flags = stream.readSmartNullable(649878038) * -258978305;
		} else if (6 == opcode) {
			stream.readSmartNullable(1376129485);
		}
	}

	void decodeOpcodeTail(ByteStream stream, int opcode) {
		if (1 == opcode) {
			this.scale = stream.readShortUnsignedF((short) 3478) * -1456713285;
		} else if (2 == opcode) {
			modelIds = new int[stream.readUnsignedByte(-438436456)];
			for (int i = 0; i < this.modelIds.length; i++) {
				this.modelIds[i] = stream.readShortUnsignedF((short) 19675);
			}
		} else if (opcode == 3) {
			this.width = stream.readUnsignedByte(-438436456) * -1170411617;
		} else if (opcode == 4) {
			this.renderer = (Mode3) IdKey.findById(ValueKind.buildKindTypes(1244730914), stream.readUnsignedByte(-438436456), 1875072515);
		} else if (opcode == 5) {
			this.flags = stream.readSmartNullable(1929968220) * -258978305;
		} else if (6 == opcode) {
			stream.readSmartNullable(1304780424);
		}
	}

	static final void executeScriptOp(ScriptState script, int dummy) {
		try {
			// Uses readyList while the script is running and pendingList otherwise, then passes
			// that list's slot and index to Drawable2.selectOrDeselect.
			WidgetSlot slot = script.running ? script.readyList : script.pendingList;
			Drawable2.selectOrDeselect(slot.slot, slot.index, script, 1206968359);
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qo.fu(" + ')');
		}
	}

	static final void checkCharOp(ScriptState widget, int dummy) {
		try {
			// Takes the top int of the stack as the input; the cast to char keeps only its low 16
			// bits.
			int input = widget.intStack[(widget.stackPointer -= -795909107) * 291343045];
			// Writes 1 back when UrlResource.isPrintableChar accepts the character, else 0.
			widget.intStack[(widget.stackPointer -= 795909107) * 291343045 - 1] = UrlResource.isPrintableChar((char) input, (byte) 0) ? 1 : 0;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "qo.abu(" + ')');
		}
	}
}
