/*
 * Holds a cache value behind a SoftReference, so the garbage collector may clear it under memory
 * pressure. Both getters then return null, yet hasValue and canPeek still report true.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftCacheNode extends ValueSlot {

	SoftReference ref;

	SoftCacheNode(final Host key, final Object value, final int n) {
		super(key, n);
		this.ref = new SoftReference(value);
	}

	@Override
	Object peekValue() {
		return this.ref.get();
	}

	@Override
	Object getValue() {
		return this.ref.get();
	}

	@Override
	boolean hasValue() {
		return true;
	}

	@Override
	boolean canPeek() {
		return true;
	}
}
