/*
 * Task read from a ByteStream. On start, apply, stop and update alike, it looks up a
 * DefinitionLoader.textureDefs entry by its stored slot index, gets that entry's actor, and passes
 * the inherited and stored fields to updateSlot along with the boolean false. The int fields are
 * stored multiplied by a constant and multiplied by another constant at each use.
 */
package unnamed;

public class RenderCommand extends FlagCheckTask {

	final int slotIndex;

	final int count;

	final int flags;

	@Override
	public void start() {
		// subIndex, after its multiplier, is shifted into the upper 16 bits, because
		// multiplication binds tighter than the shift.
		DefinitionLoader.textureDefs[-1070021725 * slotIndex].getActor(-2028703887).updateSlot(packedId * 1343894731,
				713954839 * subIndex << 16, slot * 1930694899,
				flags * 1381214709, false,
				1264478025 * count, -2130233457);
	}

	@Override
	public void apply(int unused) {
		try {
			DefinitionLoader.textureDefs[-1070021725 * slotIndex].getActor(-2028703887).updateSlot(packedId * 1343894731,
					713954839 * subIndex << 16, slot * 1930694899,
					flags * 1381214709, false,
					1264478025 * count, -923303093);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akl.w(" + ')');
		}
	}

	@Override
	public void stop() {
		DefinitionLoader.textureDefs[-1070021725 * slotIndex].getActor(-2028703887).updateSlot(packedId * 1343894731,
				713954839 * subIndex << 16, slot * 1930694899,
				flags * 1381214709, false,
				1264478025 * count, -1995964404);
	}

	@Override
	public void update() {
		DefinitionLoader.textureDefs[-1070021725 * slotIndex].getActor(-2028703887).updateSlot(packedId * 1343894731,
				713954839 * subIndex << 16, slot * 1930694899,
				flags * 1381214709, false,
				1264478025 * count, 376578029);
	}

	/**
	 * After the superclass constructor takes the stream, this reads, in order, an unsigned short
	 * slot index, an unsigned byte count and an unsigned short flags value. A runtime failure is
	 * rethrown after being wrapped by ErrorWrap.
	 */
	RenderCommand(ByteStream stream) {
		super(stream);
		try {
			slotIndex = stream.readShortUnsignedF((short) 17570) * -169113589;
			count = stream.readUnsignedByte(-438436456) * -1131463943;
			flags = stream.readShortUnsignedF((short) 10058) * 1708849757;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"akl.<init>(" + ')');
		}
	}

}
