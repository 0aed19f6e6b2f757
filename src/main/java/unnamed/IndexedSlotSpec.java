/*
 * Reads one slot update from a ByteStream (an index, a mode byte, a weight, one skipped value and
 * a label) and later writes mode, weight and label into the ImageSlot at that index in
 * RenderState.slots. Index and weight are stored multiplied by one constant and multiplied by a
 * paired constant on every read, so each pair must change together. onPlace, onFinish and onQuit
 * share one wire order, and onWalk, onTouch and onGo apply the same three assignments.
 */
package unnamed;

public class IndexedSlotSpec extends SceneOpHandler {

	int weight;
	byte mode;
	int index;
	String label;
	final SpecRegistry registry;

	@Override
	void onWalk(RenderState state, int layer) {
		try {
			// An index beyond state.slots throws, and the exception is rethrown through ErrorWrap
			// with this method's tag.
			ImageSlot slot = state.slots[index * -801925163];
			slot.flag = mode;
			slot.code = weight * -1160121453;
			slot.label = label;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "alx.w(" + ')');
		}
	}

	@Override
	void onPlace(ByteStream stream, int depth) {
		try {
			// This field order must match onFinish and onQuit. skipValue consumes the field
			// between weight and label without keeping it.
			index = stream.readUnsignedShort((short) 27830) * 2015816061;
			mode = stream.readByte(-1321538672);
			weight = stream.readUnsignedShort((short) 26820) * -1828231879;
			stream.skipValue(-447153698);
			label = stream.readString(863459623);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "alx.p(" + ')');
		}
	}

	@Override
	void onFinish(ByteStream stream) {
		index = stream.readUnsignedShort((short) 28461) * 2015816061;
		mode = stream.readByte(-1321538672);
		weight = stream.readUnsignedShort((short) 22078) * -1828231879;
		stream.skipValue(-447153698);
		label = stream.readString(482672755);
	}

	@Override
	void onTouch(RenderState state) {
		ImageSlot slot = state.slots[index * -801925163];
		slot.flag = mode;
		slot.code = weight * -1160121453;
		slot.label = label;
	}

	@Override
	void onQuit(ByteStream stream) {
		index = stream.readUnsignedShort((short) 21534) * 2015816061;
		mode = stream.readByte(-1321538672);
		weight = stream.readUnsignedShort((short) 14362) * -1828231879;
		stream.skipValue(-447153698);
		label = stream.readString(1256815158);
	}

	IndexedSlotSpec(SpecRegistry registry) {
		super();
		try {
			this.registry = registry;
			// Until a record is read, index holds this encoded constant rather than zero.
			index = -2015816061;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "alx.<init>(" + ')');
		}
	}

	@Override
	void onGo(RenderState state) {
		// Overwrites the slot's flag, code and label together, so applying an older record
		// replaces a newer one's label as well.
		ImageSlot slot = state.slots[index * -801925163];
		slot.flag = mode;
		slot.code = weight * -1160121453;
		slot.label = label;
	}

}
