package unnamed;

/**
 * The value is held strongly while the entry is among ObjectCache2's recent entries, charged
 * against the cache's budget by its size. hasValue and canPeek answer false, where the soft
 * SoftCacheNode that replaces it on ageing answers true.
 */
public class SizedCacheNode extends ValueSlot {

	/**
	 * Held strongly, so the value stays reachable while this node is cached; the size handed to
	 * super is what the budget is charged.
	 */
	Object value;

	SizedCacheNode(Host host, Object value, int size) {
		super(host, size);
		this.value = value;
	}

	@Override
	Object peekValue() {
		return this.value;
	}

	@Override
	Object getValue() {
		return this.value;
	}

	@Override
	boolean hasValue() {
		// Answers false even though value is held; only the soft replacement reports a value this
		// way.
		return false;
	}

	@Override
	boolean canPeek() {
		return false;
	}
}
