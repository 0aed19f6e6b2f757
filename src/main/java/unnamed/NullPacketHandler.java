/*
 * Acts as a MediaDecoder whose header, packet, seek and finish hooks all have empty bodies, so
 * packets given to it are consumed without effect. It also carries sendSlotRequest, which sends
 * one slot's label over the connection that NameHash selects.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

public class NullPacketHandler extends MediaDecoder {

	@Override
	void decodeHeader(OggPacket header) {}

	@Override
	void onSeek(int granulePos) {
		try {}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ami.f(" + ')');
		}
	}

	@Override
	void finish() {}

	@Override
	void decodePacket(OggPacket packet, int packetNum) {
		try {}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ami.w(" + ')');
		}
	}

	NullPacketHandler(OggStreamState oss) {
		super(oss);
		try {}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ami.<init>(" + ')');
		}
	}

	// Sends the slot's text for a slot that has no status yet.
	public static final void sendSlotRequest(int index, byte dummy) {
		try {
			// Returns without sending when there is no store, when the index is outside the slot
			// count, or when the slot's flag is anything other than -1.
			if (null == SoundEffect.soundStore) {
				return;
			} else if (index < 0 || index >= SoundEffect.soundStore.slotCount * -1607873981) {
				return;
			}
			ImageSlot slot = SoundEffect.soundStore.slots[index];
			if (slot.flag != -1) {
				return;
			}
			ConnectionManager conn = NameHash.selectClientSlot(2145769743);
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.slotText, conn.cipher, (byte) 112);
			// The size counts two bytes for the index short plus what ToggleState3.lengthPlusOne
			// reports for the label; the short and then the string follow in that order before the
			// packet is sent.
			packet.buffer.writeSize(2 + ToggleState3.lengthPlusOne(slot.label, 1603902711), -1792549083);
			packet.buffer.writeShort(index, 1254452708);
			packet.buffer.writeString(slot.label, (byte) 107);
			conn.send(packet, (byte) -99);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ami.mj(" + ')');
		}
	}
}
