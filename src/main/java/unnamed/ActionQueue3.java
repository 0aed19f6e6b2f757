package unnamed;

/**
 * Holds the archive whose checksum ScriptOpTable.registerOps writes first. No line of the tree
 * sets it.
 */
public class ActionQueue3 {

	static ArchiveCache queueStore;
}
