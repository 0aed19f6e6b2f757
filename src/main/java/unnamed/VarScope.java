package unnamed;

/**
 * How long a variable's value lives (StateSyncer): TRANSIENT and SYNCED values are reset when the
 * table is cleared, a SYNCED value is synced when it changes, and a change to a SAVED value asks
 * for a full resync and is written with the stored state.
 * A variable's definition names its scope by opcode 4 (EvalContext.state); StateSyncer takes the
 * StateValue ids 0, 1 and 2 as TRANSIENT, SYNCED and SAVED, the order both list them in (chosen:
 * the tree holds no original ids).
 */
public enum VarScope {
	/**
	 * Ordinals 0, 1 and 2 match the StateValue ids; reordering or inserting changes which scope an
	 * id gets.
	 */
	TRANSIENT, SYNCED, SAVED
}
