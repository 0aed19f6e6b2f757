package unnamed;

/**
 * The component worker of the script op FloorCheck.scriptOpLoadInt (op 1018, by id, place 250 of
 * ObjectType's order) and of its active form op 417 (Camera2 through ArraySorter.handleComponent,
 * place 136; both pass guard -195908679). Absent: nothing in the tree ties a body to this pair.
 */
public class IncomingPackets {

	/**
	 * Always throws, so ops 1018 and 417 both fail here with this one message.
	 */
	static final void handleWidgetOp(SlotTable component, EntryTable group, ScriptState state, int guard) {
		throw new RuntimeException("IncomingPackets.handleWidgetOp: the component op is absent from the tree");
	}
}
