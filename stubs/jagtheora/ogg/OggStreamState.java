/*
 * Stand-in for jagtheora.ogg.OggStreamState (libogg's ogg_stream_state): joins the pages of one
 * logical stream into packets. The JOrbis Ogg layer (com.jcraft.jogg.StreamState) does the work;
 * a packet looked at by packetPeek is held here until packetOut takes it.
 */
package jagtheora.ogg;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.StreamState;

public class OggStreamState {
	private final StreamState stream = new StreamState();
	private Packet peeked;
	private int peekResult;

	public OggStreamState(int serialNumber) {
		stream.init(serialNumber);
	}

	/** Adds a page of this stream; false when it is refused. */
	public boolean pageIn(OggPage page) {
		return stream.pagein(page.page) == 0;
	}

	/** Takes the next packet out into packet: 1 when there was one, 0 when none, -1 for a gap. */
	public int packetOut(OggPacket packet) {
		if (peeked != null) {
			packet.packet = peeked;
			peeked = null;
			return peekResult;
		}
		Packet next = new Packet();
		int result = stream.packetout(next);
		if (result == 1) {
			packet.packet = copy(next);
		}
		return result;
	}

	/** Puts the next packet into packet without taking it out. */
	public int packetPeek(OggPacket packet) {
		if (peeked == null) {
			Packet next = new Packet();
			int result = stream.packetout(next);
			if (result != 1) {
				return result;
			}
			peeked = copy(next);
			peekResult = result;
		}
		packet.packet = peeked;
		return peekResult;
	}

	/** The packet's bytes are copied out, as the stream's storage moves on with later pages. */
	private static Packet copy(Packet from) {
		Packet to = new Packet();
		to.packet_base = new byte[from.bytes];
		System.arraycopy(from.packet_base, from.packet, to.packet_base, 0, from.bytes);
		to.packet = 0;
		to.bytes = from.bytes;
		to.b_o_s = from.b_o_s;
		to.e_o_s = from.e_o_s;
		to.granulepos = from.granulepos;
		to.packetno = from.packetno;
		return to;
	}

	/** Frees the stream state. */
	public void w() {
		peeked = null;
		stream.clear();
	}
}
