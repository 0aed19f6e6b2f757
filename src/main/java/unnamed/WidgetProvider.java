package unnamed;

/**
 * Where an ActionButton acts: the interactive loc it runs its button script on, or null while
 * there is none.
 */
public interface WidgetProvider {

	/**
	 * Callers must handle null while no loc is set.
	 */
	InteractiveLoc getInteractiveLoc(short guard);

	// A component script op (on a component and its interface group, with the running script);
	// what it does is not in the tree.
	static void dispatch(SlotTable component, EntryTable group, ScriptState state, int guard) {
		// Always throws; a script reaching this op stops here.
		throw new RuntimeException("WidgetProvider.dispatch absent");
	}
}
