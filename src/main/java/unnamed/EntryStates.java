package unnamed;

/**
 * The world's entries by id whose state the ENTRY_STATE message sets (WorldView.getEntries, then
 * get(id).setState(state)). Absent: nothing in the tree makes, fills or reads them, so each step
 * fails naming what is missing.
 */
public class EntryStates {

	Entry get(int id, int guard) {
		// Every lookup throws, so an ENTRY_STATE message fails here before any entry's state
		// changes.
		throw new RuntimeException("EntryStates.get: the world's entry table is absent");
	}

	/** One entry; its state is the byte the message sends. */
	static class Entry {

		void setState(int state, byte guard) {
			throw new RuntimeException("EntryStates.Entry.setState: the entry's state is absent");
		}
	}
}
