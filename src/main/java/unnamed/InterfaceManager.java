package unnamed;

/**
 * The interface manager ModelCache.openInterface opens an interface through. Nothing in the tree
 * sets current or holds open's body, so opening fails, naming it.
 */
public class InterfaceManager {

	static InterfaceManager current;

	void open(EntryTable table, boolean redraw, int guard) {
		throw new RuntimeException("InterfaceManager.open: interface manager absent from the tree");
	}
}
