package unnamed;

/**
 * Statics the files reach through this name: the 24-byte host key file (read by
 * ScriptHelper.fillHostKey, written by LightLevelSource.sendPacketBuffer), the loading box's second
 * line, the run environment, and the widget op under the name Camera2 calls it by.
 * Nothing in the tree opens the key file or sets the line or the environment, so they stay null
 * (the key then reads as all -1 bytes, no second line is drawn, and the environment is not the
 * standalone one).
 */
public class ArraySorter {
	static BlockStore keyFile;
	static String subtitle;
	/**
	 * Camera2 reaches the widget op through this name.
	 */
	static ScriptOpHandlers iconSheet;

	/**
	 * Op 417 on the current widget (place 136 of ObjectType's order): the active form of op 1018
	 * (place 250, FloorCheck.scriptOpLoadInt; both pass guard -195908679), so it runs that op's
	 * worker, IncomingPackets.handleWidgetOp, which the tree does not hold.
	 */
	static final void handleComponent(SlotTable slot, EntryTable table, ScriptState state, int guard) {
		// This forwards unchanged, guard included, so op 417 behaves exactly as op 1018.
		IncomingPackets.handleWidgetOp(slot, table, state, guard);
	}
}
