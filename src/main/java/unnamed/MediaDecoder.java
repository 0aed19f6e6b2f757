/*
 * Base for decoders fed Ogg packets from one OggStreamState, kept as a linked node. submitPacket,
 * processPacket and queuePacket each hand the packet to the subclass's decodePacket and then bump
 * packetCount. Subclasses also supply header decoding, seek handling and a finish step.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

public abstract class MediaDecoder extends LinkedNode2 {
    int packetCount;
    /**
     * Stream the packets come from, set once in the constructor.
     */
    final OggStreamState streamState;

    void submitPacket(OggPacket packet) {
        decodePacket(packet, -285297039);
        // The count moves only after decodePacket returns, so a packet whose decode throws is not
        // counted.
        packetCount += 365743417;
    }

    void processPacket(OggPacket packet, int dummy) {
        try {
            decodePacket(packet, 1366423474);
            packetCount += 365743417;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ags.p()");
        }
    }

    abstract void finish();

    abstract void onSeek(int time);

    abstract void decodePacket(OggPacket packet, int dummy);

    abstract void decodeHeader(OggPacket packet);

    void queuePacket(OggPacket packet) {
        decodePacket(packet, -158550047);
        packetCount += 365743417;
    }

    MediaDecoder(OggStreamState state) {
        try {
            streamState = state;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ags.<init>()");
        }
    }
}
