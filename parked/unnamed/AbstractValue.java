package unnamed;

public abstract class AbstractValue extends TableBase {

	final int slot;

	/**
	 * Use-order age that LinkedCache resets to 0 on each use and raises on each expiry pass,
	 * stored through the pair 1643172149552612673L / 5792456653496486593L.
	 */
	long age;

	AbstractValue(int s) {
		// The slot is stored scaled by -1383721145 and never changes afterwards.
		this.slot = -1383721145 * s;
	}

	abstract boolean isEmpty();

	abstract boolean hasSlot(int s);

	abstract Object getValue();

	abstract Object getValueAt(byte s);

	abstract boolean isFull();
}
