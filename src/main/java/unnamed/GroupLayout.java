package unnamed;

/**
 * Lays out a sub-interface group again for a new size of the component that holds it.
 */
public class GroupLayout {

	/**
	 * Loads the group when it is not loaded yet; a group that fails to load is left alone. The
	 * group's top-level widgets (group id -1) are then laid out for width and height, as
	 * Actor.sendInteract does for its own group.
	 */
	static void resizeGroup(int groupId, int width, int height, boolean force, byte guard) {
		try {
			// A false result, meaning the group is not loaded, skips the layout without an error.
			if (SlotChecker.loadCachedGroup(groupId, null, -1313258747)) {
				TriStateValue.refreshEntries(SlotTable.modelCaches[groupId].entries, -1, width, height, force, guard);
			}
		} catch (RuntimeException e) {
			// Wrapped so the failure names this method.
			throw ErrorWrap.wrapException(e, "GroupLayout.resizeGroup(" + ')');
		}
	}
}
