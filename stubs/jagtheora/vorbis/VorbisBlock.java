/*
 * Stand-in for jagtheora.vorbis.VorbisBlock (libvorbis's vorbis_block). JOrbis
 * (com.jcraft.jorbis.Block) decodes the packets.
 */
package jagtheora.vorbis;

import com.jcraft.jorbis.Block;
import jagtheora.ogg.OggPacket;

public class VorbisBlock {
	final Block block;
	long granulePos = -1;

	public VorbisBlock(DSPState state) {
		block = new Block(state.dsp);
	}

	/** Decodes an audio packet; 0 when it can be added to the output. */
	public int synthesis(OggPacket packet) {
		granulePos = packet.jogg().granulepos;
		return block.synthesis(packet.jogg());
	}

	/** Frees the block. */
	public void w() {
		block.clear();
	}
}
