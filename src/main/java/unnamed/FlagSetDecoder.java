package unnamed;

/**
 * The flag set a sequence record names (EntityDefinition opcode 24, loaded through ModelCache3):
 * its flags are the blend mask the frame blend takes from the first sequence
 * (AnimationPlayer.drawBlend, ArchiveIndex.drawPair), and a sequence whose set has flags takes the
 * nonzero defaults in EntityDefinition.resetDefaults.
 *
 * The record layout is chosen because the tree lacks it: one opcode byte, then that field, 0 ends;
 * opcode 1 is the flags (a count byte, then one byte per flag, nonzero meaning set).
 */
public class FlagSetDecoder {
	boolean[] flags;

	void readStream(ByteStream stream, byte guard) {
		try {
			while (true) {
				// Opcode 0 ends the record. Any other opcode besides 1 reads no field and is
				// passed over.
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode) {
					return;
				}
				if (1 == opcode) {
					// The count is 0 to 255; a repeated opcode 1 replaces the earlier flags.
					this.flags = new boolean[stream.readUnsignedByte(-438436456)];
					for (int i = 0; i < this.flags.length; ++i) {
						// Any nonzero byte sets the flag, so a byte of 2 counts as set.
						this.flags[i] = 0 != stream.readUnsignedByte(-438436456);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "FlagSetDecoder.readStream(" + ')');
		}
	}

	/**
	 * Whether the input binding is held now (DateFormats.isFlagEnabled, the flag the move packets
	 * carry): the binding's test on the pending input events and the held-key table, with no
	 * pointer event, as ScriptOps.checkPermission makes it.
	 */
	static boolean isMatching(PathTester binding, int guard) {
		try {
			// With a null pointer event, only the pending input events and the held keys decide.
			return ScriptOps.checkPermission(binding, null, (byte) 3);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "FlagSetDecoder.isMatching(" + ')');
		}
	}
}
