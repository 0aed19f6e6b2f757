package unnamed;

/**
 * Lays out the root interface for the game area.
 */
public class InterfaceLayout {

	/**
	 * Lays out the root interface's top-level widgets (group id -1) for the current game-area
	 * size (ObjectConfig.pendingCount by GameOpcodes.tickCounter, as the resize code sets them).
	 * resized is passed on to the layout, as after a change of window size; a new root interface
	 * is laid out with false. Nothing happens while no root interface is set or it is not loaded.
	 */
	static void revalidate(boolean resized, byte guard) {
		try {
			// -1 means no root interface, so nothing is laid out.
			int root = client.rootInterfaceId * -447428527;
			// modelCaches[root] is read only after the group has loaded.
			if (root != -1 && SlotChecker.loadCachedGroup(root, null, -1313258747)) {
				TriStateValue.refreshEntries(SlotTable.modelCaches[root].entries, -1, ObjectConfig.pendingCount * 1885351551,
						GameOpcodes.tickCounter * -464047481, resized, guard);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "InterfaceLayout.revalidate(" + ')');
		}
	}
}
