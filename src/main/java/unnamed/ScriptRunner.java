package unnamed;

/**
 * The component script op ScheduledTask.runTask runs against the running script's component.
 * What it does is not in the tree.
 */
public class ScriptRunner {
	/**
	 * Every call throws a RuntimeException; none of the arguments is read.
	 */
	static void execute(SlotTable component, EntryTable group, ScriptState state, int guard) {
		throw new RuntimeException("ScriptRunner.execute absent");
	}
}
