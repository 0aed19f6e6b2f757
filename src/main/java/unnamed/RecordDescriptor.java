/*
 * Describes one record layout as an Alignment, a SlotLayout and five ints, which read() takes from
 * a ByteStream in a fixed order and the constructor stores multiplied by constants. As a
 * RecordSource it returns ActionType.MULTIPLY from every getter, whatever the index. Static
 * helpers also run script operations that set widget text arguments and look up a widget's model
 * cache, and floorLog2 counts bits.
 */
package unnamed;

public class RecordDescriptor implements RecordSource {

	/**
	 * Both references are fixed at construction; the int fields hold their arguments multiplied by
	 * constants.
	 */
	public final Alignment kind;
	public final SlotLayout type;
	public final int sizeA;
	public final int sizeB;
	public final int offsetA;
	public final int offsetB;
	public final int offsetC;
	public static final int TYPE_NONE = 0;
	public static final int TYPE_A = 1;
	public static final int TYPE_B = 2;
	public static int counter;

	@Override
	public ActionType getSecondary() {
		return ActionType.MULTIPLY;
	}

	@Override
	public ActionType getByIndex(int index) {
		try {
			return ActionType.MULTIPLY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kq.w(" + ')');
		}
	}

	@Override
	public ActionType getTertiary() {
		return ActionType.MULTIPLY;
	}

	@Override
	public ActionType getPrimary() {
		return ActionType.MULTIPLY;
	}

	RecordDescriptor(Alignment kind, SlotLayout type, int sizeA, int sizeB, int offsetA, int offsetB, int offsetC) {
		try {
			this.kind = kind;
			this.type = type;
			this.sizeA = -24446967 * sizeA;
			this.sizeB = 1381295353 * sizeB;
			this.offsetA = -2029923207 * offsetA;
			this.offsetB = -759380829 * offsetB;
			this.offsetC = 514273065 * offsetC;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kq.<init>(" + ')');
		}
	}

	public static RecordDescriptor read(ByteStream buffer) {
		Alignment kinds[] = ModeRegistry.getModes(1389514161);
		// Each unsigned byte indexes an array, so a value past the array's end throws
		// ArrayIndexOutOfBoundsException.
		Alignment kind = kinds[buffer.readUnsignedByte(-438436456)];
		SlotLayout types[] = ModelGroup.getKinds((byte) 76);
		SlotLayout type = types[buffer.readUnsignedByte(-438436456)];
		// After the two indices come two signed shorts, a nullable smart, a little-endian int and
		// one unsigned byte, in that order.
		int sizeA = buffer.readSignedShortG((byte) -122);
		int sizeB = buffer.readSignedShortG((byte) -90);
		int offsetA = buffer.readSmartNullable(1189149017);
		int offsetB = buffer.readIntLE(2033441726);
		int offsetC = buffer.readUnsignedByte(-438436456);
		return new RecordDescriptor(kind, type, sizeA, sizeB, offsetA, offsetB, offsetC);
	}

	static final void setTextField(SlotTable widgetSlot, EntryTable group, ScriptState frame, short unused) {

		try {
			String text = (String) frame.objectStack[(frame.mark -= 306091383) * -644688825];
			// When readIntArrayOperand finds an operand, the text's last character is dropped
			// before the arguments are built, so "abcY" becomes "abc".
			if (PlacementMode.readIntArrayOperand(text, frame, (byte) 56) != null) {
				text = text.substring(0, text.length() - 1);
			}

			widgetSlot.argsValue = ItemDef.buildArgs(text, frame, (byte) 19);

			// decodedFlag is set only after argsValue has been assigned.
			widgetSlot.decodedFlag = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kq.nq(" + ')');
		}
	}

	static final void pushSpriteInfo(ScriptState frame, int unused) {

		try {
			int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];

			// The high 16 bits of the widget id select the model cache, so 0x00050003 uses entry
			// 5.
			SoftCachedValue.executeStackOp(SceneObjectList.getWidgetById(widgetId, (short) 27526), SlotTable.modelCaches[widgetId >> 16], frame, -1537226099);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kq.bs(" + ')');
		}
	}

	// number of significant bits in value, treated as unsigned
	public static int floorLog2(int value, int DONT_USE) {
		try {
			int result = 0;
			// A negative value has bit 31 set, so it takes the 16-bit step just as values of 65536
			// or more do; -1 returns 32.
			if (value < 0 || value >= 65536) {//negative
				value >>>= 16;
				result += 16;
			}
			if (value >= 256) {
				value >>>= 8;
				result += 8;
			}
			if (value >= 16) {
				value >>>= 4;
				result += 4;
			}
			if (value >= 4) {
				value >>>= 2;
				result += 2;
			}
			if (value >= 1) {
				value >>>= 1;
				result += 1;
			}
			// After the steps, value is 0 or 1 and supplies the top bit; 1000 gives result 9 plus
			// 1, which is 10.
			value += result;
			return value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kq.g(" + ')');
		}
	}


}
