package unnamed;

/**
 * The loader RecordCache is: a Loader whose tick and member/detail switches its @Override
 * methods implement (setTick and setLastTick record the tick, setMembersOnly and setLowDetail
 * switch the members flag and clear the caches when it changes).
 */
public interface RecordLoader extends Loader {

	void setTick(int tick);

	/**
	 * Setting the current value again leaves the caches as they are. Only a change clears them.
	 */
	void setMembersOnly(boolean membersOnly);

	void setLowDetail(boolean enabled);

	void setLastTick(int tick);
}
