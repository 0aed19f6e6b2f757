package unnamed;

/**
 * Base for a value held at a fixed slot index of a Host. Subclasses report whether a value is
 * present or peekable and supply it.
 */
public abstract class ValueSlot extends TableBase {

	final int slotIndex;
	final Host host;

	abstract Object getValue();

	abstract boolean hasValue();

	ValueSlot(Host host, int slotIndex) {
		this.host = host;
		this.slotIndex = slotIndex;
	}

	abstract Object peekValue();

	abstract boolean canPeek();

}
