/*
 * Carries one slot update read from a message and copies it into a RenderState slot. onPlace,
 * onFinish and onQuit read the same layout into the fields, and onGo, onWalk and onTouch write
 * those fields into state.slots, so a read must come before an apply. A status of -1 copied into a
 * slot's flag is the value NullPacketHandler.sendSlotRequest checks for.
 */
package unnamed;

public class SlotEntry extends SceneOpHandler {

	byte status;
	int value;
	int slotIndex;
	String text;
	final SpecRegistry owner;

	/**
	 * The slot is chosen from slotIndex through the fixed multiplier, and the slot's flag, code
	 * and label are replaced with the read values.
	 */
	@Override
	void onGo(RenderState state) {
		ImageSlot slot = state.slots[slotIndex * 1059042073];
		slot.flag = status;
		slot.code = value * -706529795;
		slot.label = text;
	}

	@Override
	void onPlace(ByteStream msg, int dummy) {
		// Layout: a byte that is read and dropped, the slot index short, the status byte, the
		// value short, one skipped value, the text string and a closing byte that is also dropped.
		try {
			msg.readUnsignedByte(-438436456);
			slotIndex = msg.readUnsignedShort((short) 22220) * 1285683497;
			status = msg.readByte(-1321538672);
			value = msg.readUnsignedShort((short) 22655) * -559532777;
			msg.skipValue(-447153698);
			text = msg.readString(1361955308);
			msg.readUnsignedByte(-438436456);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amj.p(" + ')');
		}
	}

	@Override
	void onWalk(RenderState state, int ticks) {
		try {
			ImageSlot slot = state.slots[slotIndex * 1059042073];
			slot.flag = status;
			slot.code = value * -706529795;
			slot.label = text;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amj.w(" + ')');
		}
	}

	@Override
	void onFinish(ByteStream msg) {
		msg.readUnsignedByte(-438436456);
		slotIndex = msg.readUnsignedShort((short) 17737) * 1285683497;
		status = msg.readByte(-1321538672);
		value = msg.readUnsignedShort((short) 29095) * -559532777;
		msg.skipValue(-447153698);
		text = msg.readString(853246531);
		msg.readUnsignedByte(-438436456);
	}

	SlotEntry(SpecRegistry rg) {
		try {
			owner = rg;
			// slotIndex keeps this starting value until one of the read methods replaces it.
			slotIndex = -1285683497;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amj.<init>(" + ')');
		}
	}

	@Override
	void onTouch(RenderState state) {
		ImageSlot slot = state.slots[slotIndex * 1059042073];
		slot.flag = status;
		slot.code = value * -706529795;
		slot.label = text;
	}

	@Override
	void onQuit(ByteStream msg) {
		msg.readUnsignedByte(-438436456);
		slotIndex = msg.readUnsignedShort((short) 25283) * 1285683497;
		status = msg.readByte(-1321538672);
		value = msg.readUnsignedShort((short) 7690) * -559532777;
		msg.skipValue(-447153698);
		text = msg.readString(745151160);
		msg.readUnsignedByte(-438436456);
	}
}
