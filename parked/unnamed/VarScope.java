package unnamed;

/**
 * How long a variable's value lives (StateSyncer): TRANSIENT and SYNCED values are reset when the
 * table is cleared, a SYNCED value is synced when it changes, and a change to a SAVED value asks
 * for a full resync and is written with the stored state.
 */
public enum VarScope {
	TRANSIENT, SYNCED, SAVED
}
