package unnamed;

/**
 * The script hook a script op runs by id (ItemKey.popIntOp; -1 means none). The tree holds no body
 * for it: invoke fails, naming the absent hook runner.
 */
public class ScriptHooks {

	static void invoke(int hookId, int guard) {
		// The hook id, -1 included, goes into the message to tell calls apart.
		throw new RuntimeException("ScriptHooks.invoke: hook runner absent from the tree (hook " + hookId + ")");
	}
}
