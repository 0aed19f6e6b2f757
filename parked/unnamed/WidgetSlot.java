package unnamed;

/**
 * The interface component a script runs on: its widget table and its entry. A ScriptState holds
 * two of these, one read while it is running and one otherwise, and the operations that act on
 * "the current component" hand both parts on to their handlers.
 */
public class WidgetSlot {

	SlotTable slot;
	EntryTable index;
}
