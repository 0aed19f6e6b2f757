package unnamed;

/**
 * The state ObjectDefinition.resizeCanvas compares ScriptRunner2.activeState with (the branch
 * it guards is empty). Only the initial state is named in the tree.
 */
public class ClientStates {

	/**
	 * Compared by reference, so only this exact instance matches.
	 */
	static final ClientStates initialState = new ClientStates();
}
