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
	 * among their cache resets, always with false. Its body is absent from the tree, so it fails as
	 * an absent op does.
	 */
	static void refreshContext(boolean flag, int guard) {
		AbsentOps.absent("Context.refreshContext");
	}
}
