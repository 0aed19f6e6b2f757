package unnamed;

/**
 * A shared script cache that StaticHelpers.resetAll empties with the others, and the state
 * ObjectDefinition.resizeCanvas tests; nothing else in the tree names them, so what fills the
 * cache and what moves the state off its initial value are not known.
 * Chosen value: a LinkedCache of 64 entries, the size ComponentCache gives its own (as net's
 * holders for resetAll's other caches).
 */
public class ScriptRunner2 {

	/**
	 * Emptied with the other shared caches by StaticHelpers.resetAll; capacity 64, as
	 * ComponentCache sets its own.
	 */
	static final LinkedCache scripts = new LinkedCache(64);
	/**
	 * Starts at ClientStates.initialState; nothing in this class changes it.
	 */
	static ClientStates activeState = ClientStates.initialState;
}
