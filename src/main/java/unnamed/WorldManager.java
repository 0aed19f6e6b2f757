package unnamed;

/**
 * What EntityDefinition's script op resetWorld resets. Nothing in the tree shows the state this
 * op clears (the op pops nothing and no uncalled reset of that form matches it), so the op fails,
 * naming what is absent.
 */
public class WorldManager {

	static void reset(int guard) {
		// Always throws; the script op stops here.
		throw new RuntimeException("WorldManager.reset: the state the world-reset script op clears is absent from the tree");
	}
}
