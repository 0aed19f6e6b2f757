package unnamed;

/**
 * A value stored at a fixed slot of a host. Subclasses decide how hasValue/getValue and
 * canPeek/peekValue behave.
 */
public abstract class ValueSlot extends TableBase {

	final int slotIndex;
	final Host host;

	/**
	 * Use-order age that ObjectCache2 resets to 0 on each use and raises on each expiry pass,
	 * stored through the pair 1643172149552612673L / 5792456653496486593L.
	 */
	long lastUsed;

	abstract Object getValue();

	abstract boolean hasValue();

	ValueSlot(Host host, int slotIndex) {
		this.host = host;
		this.slotIndex = slotIndex;
	}

	abstract Object peekValue();

	abstract boolean canPeek();

}
