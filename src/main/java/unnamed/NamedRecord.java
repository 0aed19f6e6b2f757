/*
 * Holds a label, index and flags parsed from a ByteStream and hands them to a RenderState as an
 * ImageSlot. onPlace, onQuit and onFinish read the same layout into the fields. onWalk, onGo and
 * onTouch each build a fresh ImageSlot from the current fields and add it, differing only in the
 * byte passed to addImageSlot. Before any read, these methods carry a null label and zero index
 * and flags.
 */
package unnamed;

public class NamedRecord extends SceneOpHandler {
	final SpecRegistry owner;
	int index;
	byte flags;
	String label;

	@Override
	void onWalk(RenderState renderstate, int i) {
		try {
			ImageSlot imageslot = new ImageSlot();
			imageslot.label = label;
			imageslot.code = index * 1180585653;
			imageslot.flag = flags;
			renderstate.addImageSlot(imageslot, (byte) 12);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amz.w(" + ')');
		}
	}

	@Override
	void onPlace(ByteStream bytestream, int i) {
		try {
			// Optional prefix: a byte of 255 stands alone, while any other value makes the code
			// move position back and read a long that is then dropped.
			if (bytestream.readUnsignedByte(-438436456) != 255) {
				bytestream.position -= 188292325;
				bytestream.readLongBE(-447153698);
			}
			// Then come a nullable string, an unsigned short kept as index, a signed byte of
			// flags, and a trailing long that is read and discarded.
			label = bytestream.readNullableStringB(-1495839711);
			index = bytestream.readShortUnsignedF((short) 17754) * -664872529;
			flags = bytestream.readByte(-1321538672);
			bytestream.readLongBE(-447153698);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amz.p(" + ')');
		}
	}

	@Override
	void onQuit(ByteStream bytestream) {
		if (bytestream.readUnsignedByte(-438436456) != 255) {
			bytestream.position -= 188292325;
			bytestream.readLongBE(-447153698);
		}
		label = bytestream.readNullableStringB(-1535760421);
		index = bytestream.readShortUnsignedF((short) 27811) * -664872529;
		flags = bytestream.readByte(-1321538672);
		bytestream.readLongBE(-447153698);
	}

	@Override
	void onFinish(ByteStream bytestream) {
		if (bytestream.readUnsignedByte(-438436456) != 255) {
			bytestream.position -= 188292325;
			bytestream.readLongBE(-447153698);
		}
		label = bytestream.readNullableStringB(-2061066031);
		index = bytestream.readShortUnsignedF((short) 28704) * -664872529;
		flags = bytestream.readByte(-1321538672);
		bytestream.readLongBE(-447153698);
	}

	@Override
	void onGo(RenderState renderstate) {
		ImageSlot imageslot = new ImageSlot();
		imageslot.label = label;
		imageslot.code = index * 1180585653;
		imageslot.flag = flags;
		renderstate.addImageSlot(imageslot, (byte) -100);
	}

	@Override
	void onTouch(RenderState renderstate) {
		ImageSlot imageslot = new ImageSlot();
		imageslot.label = label;
		imageslot.code = index * 1180585653;
		imageslot.flag = flags;
		renderstate.addImageSlot(imageslot, (byte) -30);
	}

	NamedRecord(SpecRegistry specregistry) {
		super();
		try {
			owner = specregistry;
			// label stays null until one of the read methods runs.
			label = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "amz.<init>(" + ')');
		}
	}
}
