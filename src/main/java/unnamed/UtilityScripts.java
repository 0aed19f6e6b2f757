package unnamed;

/**
 * A widget script op on the component the running script holds (op 768, ModelBuilder.dispatchUtility,
 * place 119 of ObjectType's order) and its by-id form 114 places on, op 176
 * (HitTarget.componentSizeOp; PacketHandlerFactory.updateEntityPosition, which it once ran, is the
 * worker of ops 726/829, places 106/220). The tree holds no body for the op, so both fail, naming it.
 */
public class UtilityScripts {

	static final void dispatch(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		// Throws on every call, for op 768 and op 176 alike; the arguments are never read.
		throw new RuntimeException("UtilityScripts.dispatch: widget script op absent from the tree");
	}
}
