package unnamed;

/**
 * The component worker of the script op FloorCheck.scriptOpLoadInt: it pops its own operands for
 * the component named by the id. Absent: the tree shows two int-guarded workers without such a
 * caller (ParticleType.setStringFromStack, PacketHandlerFactory.updateEntityPosition) and nothing
 * telling which is this one's.
 */
public class IncomingPackets {

	static final void handleWidgetOp(SlotTable component, EntryTable group, ScriptState state, int guard) {
		throw new RuntimeException("IncomingPackets.handleWidgetOp: the component op is absent from the tree");
	}
}
