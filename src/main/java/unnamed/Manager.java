package unnamed;

/**
 * The store the script op LoadingScreen.runStoreOp reads a value from by key. Nothing in the
 * tree makes one, and what it stores is not in the tree.
 */
public class Manager {
	static Manager instance;

	int lookup(int key, int guard) {
		// Every call throws a RuntimeException naming the key.
		throw new RuntimeException("Manager.lookup absent: " + key);
	}
}
