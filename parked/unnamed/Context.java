package unnamed;

/**
 * The player variable definitions (the secondary kind's table, which VarpStore sizes its values by
 * and reads each definition from) and the account name saved when the session is stored for a
 * reconnect (SlotStateA keeps its password).
 */
public class Context {
	static DefinitionCache primaryDefinitions;
	static String savedSession;

	/** Run by LoadTracker.clearCachedClient when the renderer is replaced; what it clears is not in the tree. */
	static void refreshContext(boolean flag, int guard) {
		throw new RuntimeException("Context.refreshContext absent");
	}
}
