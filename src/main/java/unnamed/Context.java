package unnamed;

/**
 * The player variable definitions (the secondary kind's table, which VarpStore sizes its values by
 * and reads each definition from) and the account name saved when the session is stored for a
 * reconnect (SlotStateA keeps its password).
 */
public class Context {
	static DefinitionCache primaryDefinitions;
	static String savedSession;

	/**
	 * The step logout (LogoutStateSlot), the toolkit reload (LoadTracker) and debug command 29 take
	 * among their cache resets, always with false. Chosen, as the tree holds no body: like the
	 * resets beside it, it empties the cache of the definitions it holds (primaryDefinitions, which
	 * load again when next asked for); savedSession stays for the reconnect. Every caller passes
	 * false, and no other value is seen, so flag changes nothing.
	 */
	static void refreshContext(boolean flag, int guard) {
		// Before the table is first built there is nothing to clear.
		if (null != primaryDefinitions) {
			// Only the cache is emptied. The table object and savedSession stay, and definitions
			// load again on next use.
			primaryDefinitions.clearCache((short) 0);
		}
	}
}
