package unnamed;

/**
 * One widget script op in its two forms: dispatch for a widget named by id (the caller passes the widget
 * and its interface's table), runOp for the component the running script holds. The tree holds no
 * body for the op, so both fail, naming it.
 */
public class InterpMath {

	static final void dispatch(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("InterpMath.dispatch: widget script op absent from the tree");
	}

	static final void runOp(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("InterpMath.runOp: widget script op absent from the tree");
	}
}
