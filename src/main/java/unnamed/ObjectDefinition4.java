/*
 * Parses a binary record whose header sits at the end of the buffer, then reads the typed field
 * values stored between a leading name and that header. The last two bytes locate the header. The
 * header supplies the field count, six 16-bit values and optional groups of int-keyed tables,
 * after which the reader rewinds to offset 0 to read the name. The constructor then reads (type
 * index, payload) pairs until the read position reaches the header start, filling fieldTypes,
 * intValues and objectValues at the same index. readHeader, readHeaderEnd and readHeaderOffset do
 * the same header parse, and the read*Field and read*Type methods repeat the field and type-index
 * decoding.
 */
package unnamed;

public class ObjectDefinition4 extends TableBase {
	/**
	 * The six values below are read from the header as unsigned 16-bit numbers, in the order they
	 * are declared here.
	 */
	public int baseHeight;
	public int baseWidth;
	public int depth;
	public int sizeZ;
	public int rotation;
	public int opacity;
	public String name;
	/**
	 * One table per header group, each mapping an int key to a ThreadController that wraps an int
	 * value; left untouched when the header's group count is 0, so it stays null on a freshly
	 * parsed record.
	 */
	public NodeTable[] groups;
	public EventType owner;
	/**
	 * Resolves model and loc ids into the objects kept in objectValues; it is set before parsing
	 * starts because readField depends on it.
	 */
	final ResourceProvider context;
	/**
	 * Sized to the header's field count; slot i holds the type of field i after variant
	 * resolution, so a numeric VARIANT field is recorded as INTEGER or LONG, while a string
	 * variant stays VARIANT.
	 */
	public ObjectType[] fieldTypes;
	/**
	 * Parallel to fieldTypes and allocated lazily at the same length on first use, so it stays
	 * null if no field writes to it; model and loc fields also put a trailing byte here beside
	 * their object.
	 */
	public int[] intValues;
	/**
	 * Parallel object slots, also allocated lazily; they hold resolved scene models, loc
	 * definitions, boxed longs and interned strings.
	 */
	public Object[] objectValues;

	/**
	 * Performs the same header parse as readHeaderOffset but does not wrap failures; it returns
	 * the header start and leaves the stream just after the name.
	 */
	int readHeader(ByteStream stream) {
		stream.position = (stream.data.length - 2) * 188292325;
		int offsetCopy = stream.readShortUnsignedF((short) 7713);
		int offset = stream.data.length - 2 - offsetCopy - 16;
		stream.position = 188292325 * offset;
		int fieldCount = stream.readIntLE(1117193237);
		baseHeight = (stream.readShortUnsignedF((short) 30703) * -104078225);
		baseWidth = stream.readShortUnsignedF((short) 5459) * -1932800143;
		depth = stream.readShortUnsignedF((short) 15699) * 1698293745;
		sizeZ = (stream.readShortUnsignedF((short) 19621) * -1328113195);
		rotation = (stream.readShortUnsignedF((short) 21806) * -1386905093);
		opacity = (stream.readShortUnsignedF((short) 28526) * 126233747);
		int groupCount = stream.readUnsignedByte(-438436456);
		int group;
		if (groupCount > 0) {
			groups = new NodeTable[groupCount];

			for (group = 0; group < groupCount; ++group) {
				int entryCount = stream.readShortUnsignedF((short) 15013);
				int capacity = MathUtil.nextPowerOfTwo(entryCount, -1403444716);
				NodeTable table = new NodeTable(capacity);
				this.groups[group] = table;

				while (entryCount-- > 0) {
					int key = stream.readIntLE(2117816053);
					int value = stream.readIntLE(-2097629978);
					table.put(new ThreadController(value), key);
				}
			}
		}

		stream.position = 0;
		name = stream.readNullableStringB(-1549410608);
		fieldTypes = new ObjectType[fieldCount];
		return offset;
	}

	/**
	 * The context is stored first because field decoding resolves model and loc ids through it.
	 */
	public ObjectDefinition4(ByteStream stream, ResourceProvider context) {
		try {
			this.context = context;
			// endPos is where field data ends and the trailing header begins; on return the stream
			// sits just after the name, at the first field.
			int endPos = this.readHeaderOffset(stream, 1589318871);
			int index = 0;
			// The type table is fetched once, and each field's 16-bit type id indexes into it.
			ObjectType[] types = ClientState.getAllPhases(1520833448);

			// Fields are numbered in order of appearance; data holding more fields than the
			// header's count overruns fieldTypes, and that exception is wrapped below.
			while (1507541229 * stream.position < endPos) {
				ObjectType type = this.readFieldType(stream, types, (byte) -82);
				this.readField(stream, index++, type, -1054316306);
			}

		} catch (RuntimeException e) {
			// Any parse failure is rethrown through ErrorWrap, tagged with this constructor's
			// label.
			throw ErrorWrap.wrapException(e, "amm.<init>(" + ')');
		}
	}

	int readHeaderOffset(ByteStream stream, int dummy) {
		try {
			stream.position = (stream.data.length - 2) * 188292325;
			int offsetCopy = stream.readShortUnsignedF((short) 25503);
			// The 16 is the 4-byte field count plus six 2-byte values, so the trailing short gives
			// the size of the group section after them; a 100-byte buffer ending in 30 puts the
			// header at 100 - 2 - 30 - 16 = 52.
			int offset = stream.data.length - 2 - offsetCopy - 16;
			stream.position = 188292325 * offset;
			int fieldCount = stream.readIntLE(53283193);
			baseHeight = stream.readShortUnsignedF((short) 31335) * -104078225;
			baseWidth = stream.readShortUnsignedF((short) 24328) * -1932800143;
			depth = stream.readShortUnsignedF((short) 20357) * 1698293745;
			sizeZ = stream.readShortUnsignedF((short) 5853) * -1328113195;
			rotation = stream.readShortUnsignedF((short) 30226) * -1386905093;
			opacity = stream.readShortUnsignedF((short) 10078) * 126233747;
			// A count of 0 skips the groups entirely and leaves the field as it was.
			int groupCount = stream.readUnsignedByte(-438436456);
			int group;
			if (groupCount > 0) {
				groups = new NodeTable[groupCount];

				for (group = 0; group < groupCount; ++group) {
					int entryCount = stream.readShortUnsignedF((short) 8671);
					// Table capacity is derived from the entry count through
					// MathUtil.nextPowerOfTwo.
					int capacity = MathUtil.nextPowerOfTwo(entryCount, -2104045353);
					NodeTable table = new NodeTable(capacity);
					groups[group] = table;

					while (entryCount-- > 0) {
						int key = stream.readIntLE(2050182856);
						int value = stream.readIntLE(-662763265);
						// Each entry is a key int followed by a value int; the value is wrapped
						// and stored under the key.
						table.put(new ThreadController(value), key);
					}
				}
			}

			// Rewinds because the name is stored first; field data follows the name up to the
			// header offset returned below.
			stream.position = 0;
			name = stream.readNullableStringB(-1143744560);
			// Only the type slots are allocated here; the value arrays are created later, and only
			// if some field needs them.
			fieldTypes = new ObjectType[fieldCount];
			return offset;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amm.w(" + ')');
		}
	}

	/**
	 * Decodes one field payload chosen by its type and stores it at the given index, which must be
	 * below the field count set by the header parse.
	 */
	void readField(ByteStream stream, int index, ObjectType type, int dummy) {
		try {
			// Every lazily created value array uses this same length, so any index that is valid
			// for fieldTypes is also valid for them.
			int length = fieldTypes.length;
			// Model fields hold a BaseFilter id byte and a 16-bit model id resolved through the
			// context, then a trailing byte kept in intValues at the same index.
			if (ObjectType.MODEL_PRIMARY == type || ObjectType.MODEL_SECONDARY == type) {
				BaseFilter filter = (BaseFilter) IdKey.findById(BaseFilter.values(-1293760666), stream.readUnsignedByte(-438436456), -678065714);
				int modelId = stream.readShortUnsignedF((short) 16123);
				if (null == objectValues) objectValues = new Object[length];

				objectValues[index] = context.getSceneModelAt(filter, modelId, -901008362);
				if (intValues == null) intValues = new int[length];

				intValues[index] = stream.readUnsignedByte(-438436456);
			} else if (ObjectType.VARIANT == type) {
				// Variant fields carry a ValueType id byte, and its typeId picks the payload: 0
				// reads an int, 1 reads a long, 2 reads a string, and any other id throws.
				switch (911455429 * ((ValueType) IdKey.findById(ValueType.getAllTypesCopy(-1905903949), stream.readUnsignedByte(-438436456), 2046982203)).typeId) {
				case 0:
					if (null == intValues) intValues = new int[length];

					// Narrows the recorded type so that readers of fieldTypes look in intValues
					// for this field.
					type = ObjectType.INTEGER;
					intValues[index] = stream.readIntLE(1147263610);
					break;
				case 1:
					if (null == objectValues) objectValues = new Object[length];

					// Recorded as LONG; the long is boxed into objectValues.
					type = ObjectType.LONG;
					objectValues[index] = stream.readLongBE(-447153698);
					break;
				case 2:
					if (null == objectValues) objectValues = new Object[length];

					// The type stays VARIANT; interning lets equal strings share one instance.
					objectValues[index] = stream.readCStringD(542036344).intern();
					break;
				default:
					throw new RuntimeException();
				}
			} else if (type == ObjectType.LOC_PRIMARY || type == ObjectType.LOC_SECONDARY) {
				int locId = stream.readShortUnsignedF((short) 18841);
				if (objectValues == null) objectValues = new Object[length];

				objectValues[index] = context.getLocDefinitionFlagged(locId, (byte) -38);
				if (null == intValues) intValues = new int[length];

				intValues[index] = stream.readUnsignedByte(-438436456);
			} else {
				// Every other type, a null type included, stores a number in intValues: a full int
				// when the type's members flag is set, otherwise one unsigned byte.
				if (intValues == null) intValues = new int[length];

				if (type != null && type.members) intValues[index] = stream.readIntLE(810593998);
				else intValues[index] = stream.readUnsignedByte(-438436456);
			}

			// Written last, so a field whose payload read throws leaves its type slot null.
			fieldTypes[index] = type;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amm.f(" + ')');
		}
	}

	/**
	 * Reads a 16-bit index into types and turns any index outside the array into an exception
	 * wrapped with this method's label.
	 */
	ObjectType readFieldType(ByteStream stream, ObjectType[] types, byte dummy) {
		try {
			int typeIndex = stream.readShortUnsignedF((short) 22353);
			if (typeIndex >= 0 && typeIndex < types.length) return types[typeIndex];
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amm.p(" + ')');
		}
	}

	/**
	 * Performs the same header parse as readHeaderOffset, without wrapping failures.
	 */
	int readHeaderEnd(ByteStream stream) {
		stream.position = (stream.data.length - 2) * 188292325;
		int offsetCopy = stream.readShortUnsignedF((short) 15280);
		int offset = stream.data.length - 2 - offsetCopy - 16;
		stream.position = 188292325 * offset;
		int fieldCount = stream.readIntLE(1296811062);
		baseHeight = stream.readShortUnsignedF((short) 19623) * -104078225;
		baseWidth = stream.readShortUnsignedF((short) 9727) * -1932800143;
		depth = stream.readShortUnsignedF((short) 9014) * 1698293745;
		sizeZ = stream.readShortUnsignedF((short) 20748) * -1328113195;
		rotation = stream.readShortUnsignedF((short) 32206) * -1386905093;
		opacity = stream.readShortUnsignedF((short) 31424) * 126233747;
		int groupCount = stream.readUnsignedByte(-438436456);
		int group;
		if (groupCount > 0) {
			groups = new NodeTable[groupCount];

			for (group = 0; group < groupCount; ++group) {
				int entryCount = stream.readShortUnsignedF((short) 20205);
				int capacity = MathUtil.nextPowerOfTwo(entryCount, -1568045553);
				NodeTable table = new NodeTable(capacity);
				groups[group] = table;

				while (entryCount-- > 0) {
					int key = stream.readIntLE(1910026563);
					int value = stream.readIntLE(-298349977);
					table.put(new ThreadController(value), key);
				}
			}
		}

		stream.position = 0;
		name = stream.readNullableStringB(-2046187028);
		fieldTypes = new ObjectType[fieldCount];
		return offset;
	}

	/**
	 * Performs the same lookup as readFieldType, but exceptions propagate unwrapped; readTypeIndex
	 * and readTypeEntry below behave the same way.
	 */
	ObjectType readTypeRef(ByteStream stream, ObjectType[] types) {
		int typeIndex = stream.readShortUnsignedF((short) 20530);
		if (typeIndex >= 0 && typeIndex < types.length) return types[typeIndex];
		throw new RuntimeException("");
	}

	ObjectType readTypeIndex(ByteStream stream, ObjectType[] types) {
		int typeIndex = stream.readShortUnsignedF((short) 19118);
		if (typeIndex >= 0 && typeIndex < types.length) return types[typeIndex];
		throw new RuntimeException("");
	}

	/**
	 * Decodes fields the same way readField does, without wrapping exceptions; a header parse must
	 * have sized fieldTypes first, and readObjectField and readTypedField repeat this logic.
	 */
	void readIntField(ByteStream stream, int index, ObjectType type) {
		int length = fieldTypes.length;
		if (ObjectType.MODEL_PRIMARY == type || ObjectType.MODEL_SECONDARY == type) {
			BaseFilter filter = (BaseFilter) IdKey.findById(BaseFilter.values(-374542483), stream.readUnsignedByte(-438436456), 982682152);
			int modelId = stream.readShortUnsignedF((short) 12044);
			if (null == objectValues) objectValues = new Object[length];

			objectValues[index] = context.getSceneModelAt(filter, modelId, 911905229);
			if (intValues == null) intValues = new int[length];

			intValues[index] = stream.readUnsignedByte(-438436456);
		} else if (ObjectType.VARIANT == type) {
			switch (911455429 * ( (ValueType) IdKey.findById(ValueType.getAllTypesCopy(-1773897730), stream.readUnsignedByte(-438436456), 508088660)).typeId) {
			case 0:
				if (null == intValues) intValues = new int[length];

				type = ObjectType.INTEGER;
				intValues[index] = stream.readIntLE(493123512);
				break;
			case 1:
				if (null == objectValues) objectValues = new Object[length];

				type = ObjectType.LONG;
				objectValues[index] = stream.readLongBE(-447153698);
				break;
			case 2:
				if (null == objectValues) objectValues = new Object[length];

				objectValues[index] = stream.readCStringD(1455389506).intern();
				break;
			default:
				throw new RuntimeException();
			}
		} else if (type == ObjectType.LOC_PRIMARY || type == ObjectType.LOC_SECONDARY) {
			int locId = stream.readShortUnsignedF((short) 1873);
			if (objectValues == null) objectValues = new Object[length];

			objectValues[index] = context.getLocDefinitionFlagged(locId, (byte) -54);
			if (null == intValues) intValues = new int[length];

			intValues[index] = stream.readUnsignedByte(-438436456);
		} else {
			if (intValues == null) intValues = new int[length];

			if (type != null && type.members) intValues[index] = stream.readIntLE(-883936528);
			else intValues[index] = stream.readUnsignedByte(-438436456);
		}

		fieldTypes[index] = type;
	}

	void readObjectField(ByteStream stream, int index, ObjectType type) {
		int length = fieldTypes.length;
		if (ObjectType.MODEL_PRIMARY == type || ObjectType.MODEL_SECONDARY == type) {
			BaseFilter filter = (BaseFilter) IdKey.findById(BaseFilter.values(714173050), stream.readUnsignedByte(-438436456), 777105030);
			int modelId = stream.readShortUnsignedF((short) 5974);
			if (null == objectValues) objectValues = new Object[length];

			objectValues[index] = context.getSceneModelAt(filter, modelId, -310414728);
			if (intValues == null) intValues = new int[length];

			intValues[index] = stream.readUnsignedByte(-438436456);
		} else if (ObjectType.VARIANT == type) {
			switch (911455429 * ((ValueType) IdKey.findById(ValueType.getAllTypesCopy(-1847036390), stream.readUnsignedByte(-438436456), -241715928)).typeId) {
			case 0:
				if (null == intValues) intValues = new int[length];

				type = ObjectType.INTEGER;
				intValues[index] = stream.readIntLE(1309666908);
				break;
			case 1:
				if (null == objectValues) objectValues = new Object[length];

				type = ObjectType.LONG;
				objectValues[index] = stream.readLongBE(-447153698);
				break;
			case 2:
				if (null == objectValues) objectValues = new Object[length];

				objectValues[index] = stream.readCStringD(1139130958).intern();
				break;
			default:
				throw new RuntimeException();
			}
		} else if (type == ObjectType.LOC_PRIMARY || type == ObjectType.LOC_SECONDARY) {
			int locId = stream.readShortUnsignedF((short) 12181);
			if (objectValues == null) objectValues = new Object[length];

			objectValues[index] = context.getLocDefinitionFlagged(locId, (byte) -103);
			if (null == intValues) intValues = new int[length];

			intValues[index] = stream.readUnsignedByte(-438436456);
		} else {
			if (intValues == null) intValues = new int[length];

			if (type != null && type.members) intValues[index] = stream.readIntLE(-1127022386);
			else intValues[index] = stream.readUnsignedByte(-438436456);
		}

		fieldTypes[index] = type;
	}

	ObjectType readTypeEntry(ByteStream stream, ObjectType[] types) {
		int typeIndex = stream.readShortUnsignedF((short) 9223);
		if (typeIndex >= 0 && typeIndex < types.length) return types[typeIndex];
		throw new RuntimeException("");
	}

	void readTypedField(ByteStream stream, int index, ObjectType type) {
		int length = fieldTypes.length;
		if (ObjectType.MODEL_PRIMARY == type || ObjectType.MODEL_SECONDARY == type) {
			BaseFilter filter = (BaseFilter) IdKey.findById(BaseFilter.values(1412702601), stream.readUnsignedByte(-438436456), -680838536);
			int modelId = stream.readShortUnsignedF((short) 8629);
			if (null == objectValues) objectValues = new Object[length];

			objectValues[index] = context.getSceneModelAt(filter, modelId, -876415094);
			if (intValues == null) intValues = new int[length];

			intValues[index] = stream.readUnsignedByte(-438436456);
		} else if (ObjectType.VARIANT == type) {
			switch (911455429 * ((ValueType) IdKey.findById(ValueType.getAllTypesCopy(-1751918474), stream.readUnsignedByte(-438436456), 844391852)).typeId) {
			case 0:
				if (null == intValues) intValues = new int[length];

				type = ObjectType.INTEGER;
				intValues[index] = stream.readIntLE(-239659563);
				break;
			case 1:
				if (null == objectValues) objectValues = new Object[length];

				type = ObjectType.LONG;
				objectValues[index] = stream.readLongBE(-447153698);
				break;
			case 2:
				if (null == objectValues) objectValues = new Object[length];

				objectValues[index] = stream.readCStringD(1943697751).intern();
				break;
			default:
				throw new RuntimeException();
			}
		} else if (type == ObjectType.LOC_PRIMARY || type == ObjectType.LOC_SECONDARY) {
			int locId = stream.readShortUnsignedF((short) 25294);
			if (objectValues == null) objectValues = new Object[length];

			objectValues[index] = context.getLocDefinitionFlagged(locId, (byte) -110);
			if (null == intValues) intValues = new int[length];

			intValues[index] = stream.readUnsignedByte(-438436456);
		} else {
			if (intValues == null) intValues = new int[length];

			if (type != null && type.members) intValues[index] = stream.readIntLE(419552264);
			else intValues[index] = stream.readUnsignedByte(-438436456);
		}

		fieldTypes[index] = type;
	}
}
