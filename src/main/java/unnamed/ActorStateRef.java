package unnamed;

/**
 * The entry a script op reaches by name through the script's context (RecordStore.clearActorState,
 * which the first commit wrote as frame.context.stateTable.lookup(name) on an ActorStateRef, then
 * clears its two data slots and refreshes it). The tree holds neither that table nor what the two
 * slots carry, and the op runs only when a script asks for it, so the lookup fails, naming what
 * is absent, as an unknown op does. The entry is refreshed as a component (ClientUtil.markFlagged),
 * as the op's later lines were re-pointed.
 */
final class ActorStateRef extends SlotTable {
	/**
	 * Nothing in this class writes either slot. lookup always throws before an entry can be handed
	 * out.
	 */
	Object primaryData;
	Object secondaryData;

	/**
	 * Every call throws, with the requested name in the message. The state and guard are never
	 * read.
	 */
	static ActorStateRef lookup(ScriptState state, String name, int guard) {
		throw new RuntimeException("ActorStateRef.lookup: the script context's state table is absent (" + name + ")");
	}
}
