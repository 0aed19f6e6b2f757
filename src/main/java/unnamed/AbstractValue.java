/*
 * Abstract value bound to a slot, stored multiplied by a fixed constant; subclasses answer
 * emptiness, fullness and value lookups.
 */
package unnamed;

public abstract class AbstractValue extends TableBase {

	final int slot;

	AbstractValue(int s) {
		this.slot = -1383721145 * s;
	}

	abstract boolean isEmpty();

	abstract boolean hasSlot(int s);

	abstract Object getValue();

	abstract Object getValueAt(byte s);

	abstract boolean isFull();
}
