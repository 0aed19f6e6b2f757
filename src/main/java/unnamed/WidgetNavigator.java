package unnamed;

/**
 * A widget script op on the component the running script holds. The tree holds no body for the
 * op, so it fails, naming it.
 */
public class WidgetNavigator {

	static final void dispatchWidget(SlotTable widget, EntryTable table, ScriptState state, byte guard) {
		// Always throws, so any script reaching this op stops with this exception.
		throw new RuntimeException("WidgetNavigator.dispatchWidget: widget script op absent from the tree");
	}
}
