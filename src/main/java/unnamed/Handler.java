package unnamed;

/**
 * A component script op on the running script's active component and its interface group
 * (ProximityEvaluator.dispatchScriptCall, script op 604). Absent: what the op does is
 * not in the tree, so it fails, naming itself.
 */
public class Handler {

	/**
	 * Always throws and ignores every argument, so op 604 fails here.
	 */
	static void invoke(SlotTable component, EntryTable group, ScriptState state, byte guard) {
		throw new RuntimeException("Handler.invoke: the component op is absent from the tree");
	}
}
