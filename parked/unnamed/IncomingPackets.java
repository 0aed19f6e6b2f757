package unnamed;

/**
 * The component worker of the script op FloorCheck.scriptOpLoadInt: it pops its own operands for
 * the component named by the id. Absent: the tree holds no body for it, and no other op shares it.
 */
public class IncomingPackets {

	static final void handleWidgetOp(SlotTable component, EntryTable group, ScriptState state, int guard) {
		throw new RuntimeException("IncomingPackets.handleWidgetOp: the component op is absent from the tree");
	}
}
