package unnamed;

/**
 * The interface component a script runs on: its widget table and its entry. A ScriptState holds
 * two of these, one read while it is running and one otherwise, and the operations that act on
 * "the current component" hand both parts on to their handlers.
 */
public class WidgetSlot {

	SlotTable slot;
	EntryTable index;

	/**
	 * Takes the component that widgetId and childIndex name (childIndex -1 for the widget itself,
	 * as WidgetFinder reads them) as this slot's component, with its interface's entry table, and
	 * answers true; no code sets the pair otherwise. Without such a component it answers false and
	 * the slot keeps what it held.
	 */
	boolean contains(int widgetId, int childIndex, int guard) {
		try {
			SlotTable widget = WidgetFinder.find(widgetId, childIndex, guard);
			// slot and index change together, and only after a successful find, so a failed lookup
			// leaves both as they were.
			if (widget == null) {
				return false;
			}
			this.slot = widget;
			// The table is picked by the widget id's high 16 bits even when a child was taken. For
			// example, id 0x00050003 uses modelCaches[5].
			this.index = SlotTable.modelCaches[widgetId >> 16];
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "WidgetSlot.contains(" + ')');
		}
	}

	// A component script op (on a component and its interface group, with the running script):
	// DataCache.scriptPopNpc's op 338, the by-id form of insert's op 966 (places 251 and 137 of
	// ObjectType's order, 114 apart as each such pair); what it does is not in the tree.
	static void handleWidget(SlotTable component, EntryTable group, ScriptState state, int guard) {
		// Always throws; a script reaching op 338 stops here.
		throw new RuntimeException("WidgetSlot.handleWidget absent");
	}

	// ParsedEntryA.enqueue's op 966 on the active component, the same op as handleWidget; what it
	// does is not in the tree.
	static void insert(SlotTable component, EntryTable group, ScriptState state, int guard) {
		// Always throws, as handleWidget does for the same op.
		throw new RuntimeException("WidgetSlot.insert absent");
	}

	/**
	 * contains' form for the interface the script's actor holds (ToggleMode.pushFlagCheck passes
	 * the cursor actor's loadedConfig, the only interface table an Actor keeps): componentId names
	 * an entry of that table (its high 16 bits must be the table's group, as EntryTable.getChecked
	 * requires), childIndex -1 the component itself and any other value one of its children. When
	 * found, the pair becomes this slot's component and the answer is true; with no table, another
	 * group or no such component the answer is false and the slot keeps what it held.
	 */
	boolean isSlotMatch(EntryTable table, int componentId, int childIndex, int guard) {
		try {
			// The table's group is read from its first entry, so an empty table or a null first
			// entry answers false.
			if (table == null || table.entries == null || table.entries.length == 0 || table.entries[0] == null) {
				return false;
			}
			// The unsigned shift splits the id: 0x00050003 is group 5, entry 3. A negative id can
			// never match a group read the same way from a uid.
			if (componentId >>> 16 != -1524064409 * table.entries[0].uid >>> 16 || (componentId & 0xffff) >= table.entries.length) {
				return false;
			}
			SlotTable widget = table.entries[componentId & 0xffff];
			// An out-of-range child index gives null, and so false, instead of an index exception.
			if (widget != null && childIndex != -1) {
				widget = null != widget.children && childIndex >= 0 && childIndex < widget.children.length ? widget.children[childIndex] : null;
			}
			if (widget == null) {
				return false;
			}
			this.slot = widget;
			this.index = table;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "WidgetSlot.isSlotMatch(" + ')');
		}
	}
}
