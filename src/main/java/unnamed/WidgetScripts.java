package unnamed;

/**
 * One widget script op in its two forms: runWidgetScript for a widget named by id (the caller passes the widget
 * and its interface's table), runBlock for the component the running script holds. The tree holds no
 * body for the op, so both fail, naming it.
 */
public class WidgetScripts {

	static final void runWidgetScript(SlotTable widget, EntryTable table, ScriptState state, byte guard) {
		// Always throws, so the by-id form of the op never completes.
		throw new RuntimeException("WidgetScripts.runWidgetScript: widget script op absent from the tree");
	}

	static final void runBlock(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		// Always throws, as the by-id form does.
		throw new RuntimeException("WidgetScripts.runBlock: widget script op absent from the tree");
	}
}
