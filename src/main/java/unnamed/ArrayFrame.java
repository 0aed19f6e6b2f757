package unnamed;

/**
 * A caller's frame on ScriptState.frames: the script it was running, whose key ScriptUtil reports
 * for each frame when a script fails.
 */
public class ArrayFrame {
	/**
	 * The script this frame returns into. ScriptUtil reports it by key when a script fails.
	 */
	ObjectDefinition4 script;
}
