package unnamed;

/**
 * Statics the files reach through this name: the 24-byte host key file (read by
 * ScriptHelper.fillHostKey, written by LightLevelSource.sendPacketBuffer), the loading box's second
 * line, the run environment, and the widget model-id op under the name Camera2 calls it by.
 * Nothing in the tree opens the key file or sets the line or the environment, so they stay null
 * (the key then reads as all -1 bytes, no second line is drawn, and the environment is not the
 * standalone one).
 */
public class ArraySorter {
	static BlockStore keyFile;
	static String subtitle;
	static ScriptOpHandlers iconSheet;

	/** ConnectionManager.applyEntryFlags: the model-id op on the current widget. */
	static final void handleComponent(SlotTable slot, EntryTable table, ScriptState state, int guard) {
		ConnectionManager.applyEntryFlags(slot, table, state, (byte) guard);
	}
}
