package unnamed;

/**
 * One widget script op in its two forms: dispatch for a widget named by id (the caller passes the widget
 * and its interface's table; op 458, ScriptOps2.invokeCommand), runOp for the component the running
 * script holds (op 779, ComponentDef.invokeScriptB; places 239 and 125 of ObjectType's order, 114
 * apart as each such pair). The tree holds no body for the op, so both fail, naming it.
 */
public class InterpMath {

	/**
	 * Always throws whatever the arguments, so op 458 cannot succeed.
	 */
	static final void dispatch(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("InterpMath.dispatch: widget script op absent from the tree");
	}

	/**
	 * Also always throws, with its own message, so the two forms can be told apart.
	 */
	static final void runOp(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("InterpMath.runOp: widget script op absent from the tree");
	}
}
