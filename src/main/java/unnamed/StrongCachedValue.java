package unnamed;

/**
 * Holds the value strongly, so it stays until the cache drops the entry. LinkedCache turns it into
 * a SoftCachedValue when the entry ages out of the strong part of the cache; hasSlot, isFull and
 * isEmpty tell the two kinds apart and answer false here, where SoftCachedValue answers true.
 */
public class StrongCachedValue extends AbstractValue {

	Object value;

	/**
	 * The slot goes to AbstractValue; the value is kept as the same reference the caller passed.
	 */
	StrongCachedValue(Object value, int slot) {
		super(slot);
		this.value = value;
	}

	@Override
	boolean hasSlot(int slot) {
		return false;
	}

	/**
	 * The byte argument is not read; this answers exactly what getValue answers.
	 */
	@Override
	Object getValueAt(byte unused) {
		return this.value;
	}

	@Override
	boolean isFull() {
		return false;
	}

	@Override
	boolean isEmpty() {
		return false;
	}

	@Override
	Object getValue() {
		return this.value;
	}
}
