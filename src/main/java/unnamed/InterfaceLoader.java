package unnamed;

/**
 * Loads the interface ModelCache.openInterface opens by id. The tree holds no body for it, so it
 * fails, naming it.
 */
public class InterfaceLoader {

	static EntryTable load(int interfaceId, int guard) {
		throw new RuntimeException("InterfaceLoader.load: interface loader absent from the tree (" + interfaceId + ")");
	}
}
