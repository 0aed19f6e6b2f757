/*
 * Stand-in for jagtheora.ogg.OggPacket (libogg's ogg_packet). Holds a packet of the JOrbis Ogg
 * layer (com.jcraft.jogg), which does the work.
 */
package jagtheora.ogg;

import com.jcraft.jogg.Packet;

public class OggPacket {
	Packet packet = new Packet();

	/** The packet's bytes. */
	public byte[] getData() {
		byte[] data = new byte[packet.bytes];
		if (packet.packet_base != null) {
			System.arraycopy(packet.packet_base, packet.packet, data, 0, packet.bytes);
		}
		return data;
	}

	/** For the packets of a Theora stream: 1 for a key frame, 0 for another frame. */
	public int isKeyFrame() {
		if (packet.bytes == 0) {
			return 0;
		}
		int first = packet.packet_base[packet.packet] & 0xff;
		if ((first & 0x80) != 0) {
			return -1;
		}
		return (first & 0x40) == 0 ? 1 : 0;
	}

	/** True for the first header packet of a Theora stream. */
	public boolean isTheora() {
		return startsWith(0x80, "theora");
	}

	/** True for the first header packet of a Vorbis stream. */
	public boolean isVorbis() {
		return startsWith(0x01, "vorbis");
	}

	private boolean startsWith(int type, String name) {
		if (packet.bytes < 1 + name.length() || (packet.packet_base[packet.packet] & 0xff) != type) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			if (packet.packet_base[packet.packet + 1 + i] != name.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	/** The JOrbis packet, for the Vorbis and Theora stand-ins. */
	public Packet jogg() {
		return packet;
	}

	/** Frees the packet. */
	public void w() {
		packet = new Packet();
	}
}
