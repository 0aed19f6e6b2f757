/*
 * Declares one abstract method, key, and a run of default aliases over it: each no-argument alias
 * calls key(0), and each one-argument alias passes its guard straight through to key. An
 * implementer needs to supply only key, and every alias it does not override then answers with
 * that one value.
 */
package unnamed;

/**
 * A value with an integer key: SpecBank.lookupEnum maps the constants of an enum class by key.
 * The implementing files call the key by several names; each name answers the same key.
 */
public interface IndexedValue {

	/**
	 * Implementations may override an alias and break the sameness. InputType overrides
	 * getIndex(int) to return its declaration index rather than its id, so getIndex() and
	 * getIndex(guard) differ there.
	 */
	int key(int guard);

	/**
	 * The no-argument aliases always pass 0 as the guard, so an implementation that reads its
	 * guard sees 0 through them.
	 */
	default int getCode() {
		return key(0);
	}

	default int getCodeFor(int guard) {
		return key(guard);
	}

	default int getFlags() {
		return key(0);
	}

	default int getId() {
		return key(0);
	}

	default int getId(int guard) {
		return key(guard);
	}

	default int getIdFor(int guard) {
		return key(guard);
	}

	default int getIndex() {
		return key(0);
	}

	default int getIndex(int guard) {
		return key(guard);
	}

	default int getIndexValue() {
		return key(0);
	}

	default int getLevel() {
		return key(0);
	}

	default int getOpcode() {
		return key(0);
	}

	default int getOpcodeAlt() {
		return key(0);
	}

	default int getOpcodeChecked(int guard) {
		return key(guard);
	}

	default int getOpcodeValue() {
		return key(0);
	}

	default int getOrdinal() {
		return key(0);
	}

	default int getRank() {
		return key(0);
	}

	default int getScore(int guard) {
		return key(guard);
	}

	default int getSerial() {
		return key(0);
	}

	default int getSlot() {
		return key(0);
	}

	default int getType() {
		return key(0);
	}

	default int getValue() {
		return key(0);
	}

	default int getValue(int guard) {
		return key(guard);
	}

	default int getValueFor(int guard) {
		return key(guard);
	}

	default int getWeight() {
		return key(0);
	}

	default int id() {
		return key(0);
	}

	default int idValue() {
		return key(0);
	}

	default int indexValue() {
		return key(0);
	}

	default int intValue() {
		return key(0);
	}

	default int lookupId(int guard) {
		return key(guard);
	}

	default int rawId() {
		return key(0);
	}

	default int getCodeAlt() {
		return key(0);
	}

	default int getIdIndex() {
		return key(0);
	}

	default int getIdValue() {
		return key(0);
	}

	default int getMask() {
		return key(0);
	}

	default int getOpcode(int guard) {
		return key(guard);
	}

	default int getTag() {
		return key(0);
	}

	default int getTypeCode() {
		return key(0);
	}

	default int getValueF() {
		return key(0);
	}

	default int getValueQ() {
		return key(0);
	}

	default int getValueT() {
		return key(0);
	}

	default int getValueW(int guard) {
		return key(guard);
	}

}
