/*
 * Supplies a filter's values from the current animation and sends sound-play requests over the
 * client connection. Each of the four fetch methods returns the animation's resolved value, or -1
 * when the animation is either EmptyMarker sentinel. sendPlayCommand looks up a slot by index and
 * writes a packet holding a size byte, the index, a flag and the slot's label.
 */
package unnamed;

final class SoundCommands extends BaseFilter {
    SoundCommands(final Owner owner, final int n, final boolean b, final boolean b2) {
        super(owner, n, b, b2, null);
    }

    @Override
    Object fetchThird(final EvalContext evalContext) {
        // The sentinel test keeps resolveValue from being called on FIRST or SECOND.
        return ((EmptyMarker.FIRST != evalContext.animation && EmptyMarker.SECOND != evalContext.animation) ? evalContext.animation.resolveValue((byte) 19) : -1);
    }

    @Override
    Object fetchDefault(final EvalContext evalContext, final int n) {
        try {
            return (EmptyMarker.FIRST != evalContext.animation && EmptyMarker.SECOND != evalContext.animation) ? evalContext.animation.resolveValue((byte) (-80)) : -1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aej.z(" + ')');
        }
    }

    @Override
    Object fetchSecond(final EvalContext evalContext) {
        return ((EmptyMarker.FIRST != evalContext.animation && EmptyMarker.SECOND != evalContext.animation) ? evalContext.animation.resolveValue((byte) 11) : -1);
    }

    @Override
    Object fetchFirst(final EvalContext evalContext) {
        return ((EmptyMarker.FIRST != evalContext.animation && EmptyMarker.SECOND != evalContext.animation) ? evalContext.animation.resolveValue((byte) 42) : -1);
    }

    public static final void sendPlayCommand(int intValue, final boolean b, final byte b2) {
        try {
            // Without a loaded store nothing is sent.
            if (null == SoundEffect.soundStore) {
                return;
            }
            // An index outside the slot range sends nothing and returns without error.
            if (intValue >= 0 && intValue < SoundEffect.soundStore.slotCount * -1607873981) {
                final ImageSlot slot = SoundEffect.soundStore.slots[intValue];
                final ConnectionManager connection = NameHash.selectClientSlot(-523633167);
                final RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SOUND_PLAY, connection.cipher, (byte) 41);
                // The leading byte gives the size of what follows: 3 plus lengthPlusOne of the
                // label, written before the fields it counts.
                packet.buffer.writeByte(ToggleState3.lengthPlusOne(slot.label, 1731516932) + 3, -1936465143);
                packet.buffer.writeShort(intValue, -2129526248);
                // intValue is reused for the flag only after the slot index has been written, so
                // this order must stay.
                intValue = (b ? 1 : 0);
                packet.buffer.writeByte(intValue, -2076894034);
                packet.buffer.writeString(slot.label, (byte) 51);
                connection.send(packet, (byte) (-14));
                return;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "aej.mi(" + ')');
        }
    }
}
