package unnamed;

/**
 * An archive whose load LoadTracker counts (SlotKind.STORAGE, as source) and whose checksum
 * ScriptOpTable writes (as archive). Nothing in the tree creates it.
 */
public class Storage {
	/**
	 * Both fields are static and stay null until some code assigns them.
	 */
	static ArchiveCache source;
	static ArchiveCache archive;
}
