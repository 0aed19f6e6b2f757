package unnamed;

/**
 * A script operation on an interface component, in its two forms: by a popped component id
 * (RenderConstants2.runScriptOp) and on the script's active component (ScriptCommands2
 * .invokeUiCallback). Which operation it is, and what it does to the component, is not in the
 * tree, so running it fails as an unknown operation does.
 */
public class ScriptOpA {

	static void applyToWidget(SlotTable widget, EntryTable table, ScriptState state, byte guard) {
		// Always throws, as an unknown operation does.
		throw new RuntimeException("ScriptOpA.applyToWidget: operation absent");
	}

	static void runUiCallback(SlotTable widget, EntryTable table, ScriptState state, byte guard) {
		// The active-component form fails just as the popped-id form does.
		applyToWidget(widget, table, state, guard);
	}
}
