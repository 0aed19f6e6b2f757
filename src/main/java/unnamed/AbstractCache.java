package unnamed;

/**
 * One widget script op in its two forms: invoke for a widget named by id (the caller passes the widget
 * and its interface's table), runSlotScript for the component the running script holds. The tree holds no
 * body for the op, so both fail, naming it.
 */
public class AbstractCache {

	static final void invoke(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("AbstractCache.invoke: widget script op absent from the tree");
	}

	static final void runSlotScript(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("AbstractCache.runSlotScript: widget script op absent from the tree");
	}
}
