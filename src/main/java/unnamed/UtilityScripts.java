package unnamed;

/**
 * A widget script op on the component the running script holds. The tree holds no body for the
 * op, so it fails, naming it.
 */
public class UtilityScripts {

	static final void dispatch(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("UtilityScripts.dispatch: widget script op absent from the tree");
	}
}
