/*
 * Defines eleven ActionType constants and a static helper that returns a fixed ItemKind array.
 * Each constant holds one int computed from a constructor argument of 1 or 2. values() builds a
 * fresh array of the constants in declaration order, so a caller may change the returned array
 * without affecting other callers.
 */
package unnamed;

public class ActionType {

	public static ActionType[] values() {
		return new ActionType[] { EMPTY, SOLID, OVERLAY, ADDITIVE, OPAQUE, MASKED, ALPHA, INVERTED, SCREEN, BLEND,
				MULTIPLY };
	}

	public final int value;
	/**
	 * Several constants share an argument (SOLID, OVERLAY and ADDITIVE all use 2), so their value
	 * fields are equal; tell them apart by reference, not by value.
	 */
	public static final ActionType EMPTY = new ActionType(1);
	public static final ActionType SOLID = new ActionType(2);
	public static final ActionType OVERLAY = new ActionType(2);
	public static final ActionType ADDITIVE = new ActionType(2);
	public static final ActionType OPAQUE = new ActionType(1);
	public static final ActionType MASKED = new ActionType(1);
	public static final ActionType ALPHA = new ActionType(1);
	public static final ActionType INVERTED = new ActionType(2);
	public static final ActionType SCREEN = new ActionType(1);
	public static final ActionType BLEND = new ActionType(2);
	public static final ActionType MULTIPLY = new ActionType(1);

	ActionType(int i) {
		try {
			// The stored value is the argument times a fixed constant, wrapping on int overflow,
			// so the instances built with 1 and those built with 2 hold two different values.
			this.value = -1195436871 * i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("kg.<init>(" + ')'));
		}
	}

	/**
	 * The argument is never read; each call allocates a new array holding the same ItemKind
	 * constants in this fixed order.
	 */
	static ItemKind[] getFlagsFor(int i) {
		try {
			return new ItemKind[]{ItemKind.kind9, ItemKind.kind28, ItemKind.kind7, ItemKind.kind20, ItemKind.kind22, ItemKind.kind13, ItemKind.kind32, ItemKind.kind39, ItemKind.kind24, ItemKind.kind23, ItemKind.kindZero, ItemKind.kind38, ItemKind.kind29, ItemKind.kind2, ItemKind.kind31, ItemKind.kind33, ItemKind.kind27, ItemKind.kind21, ItemKind.kind17, ItemKind.kind8, ItemKind.kind35, ItemKind.kind40, ItemKind.kind12, ItemKind.kind1, ItemKind.kind5, ItemKind.kind37, ItemKind.kind25, ItemKind.kind36, ItemKind.kind16, ItemKind.kind30, ItemKind.kind34, ItemKind.kind14, ItemKind.kind3, ItemKind.kind26, ItemKind.kind10, ItemKind.kind18,ItemKind.kind19};
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("kg.p(" + ')'));
		}
	}
}
