package unnamed;

/**
 * One little-endian int read by SceneHost.readKv: the record of type EMPTY, which
 * PacketHandlerFactory hands to ActionHandler2. Every ActionType query answers EMPTY.
 */
public class IntBox implements RecordSource {

	final int value;

	IntBox(int value) {
		// Stored encoded, so value does not equal the int that was read.
		this.value = value * 110647277;
	}

	@Override
	public ActionType getPrimary() {
		return ActionType.EMPTY;
	}

	@Override
	public ActionType getSecondary() {
		return ActionType.EMPTY;
	}

	@Override
	public ActionType getByIndex(int index) {
		return ActionType.EMPTY;
	}

	@Override
	public ActionType getTertiary() {
		return ActionType.EMPTY;
	}

	/**
	 * The widget op ScriptOpTable (widget from the stack) and ScriptCommands2 (the running
	 * script's widget) call, the same guard at both. Its body is absent from the tree, so it fails
	 * as an absent op does.
	 */
	static void runWidgetOp(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		// Always fails through AbsentOps.absent; both callers reach the same failure.
		AbsentOps.absent("IntBox.runWidgetOp");
	}
}
