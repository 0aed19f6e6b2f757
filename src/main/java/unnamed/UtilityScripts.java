package unnamed;

/**
 * A widget script op on the component the running script holds (op 768, ModelBuilder.dispatchUtility,
 * place 119 of ObjectType's order). Its by-id form stands 114 places on: op 176,
 * HitTarget.componentSizeOp, which runs PacketHandlerFactory.updateEntityPosition, the worker of
 * ops 726/829 (places 106/220); so that body does not tie this op. The tree holds no body for the
 * op, so it fails, naming it.
 */
public class UtilityScripts {

	static final void dispatch(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("UtilityScripts.dispatch: widget script op absent from the tree");
	}
}
