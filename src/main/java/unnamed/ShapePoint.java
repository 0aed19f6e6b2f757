/*
 * Pairs an immutable point, made of a type id and two offsets that are each stored multiplied by a
 * fixed constant, with two static script operations on a ScriptState int stack. One stores
 * ScriptConstants2.loopCounter; the other replaces a read value with its
 * CacheResource.defaultLoader lookup.
 */
package unnamed;

public class ShapePoint {
	public final int typeId;

	public final int offsetX;

	public final int offsetY;

	static int counter;

	ShapePoint(int typeId, int offsetX, int offsetY) {
		try {
			this.typeId = typeId * -928756397;
			this.offsetX = offsetX * -1842994973;
			this.offsetY = offsetY * 732654851;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zc.<init>(" + ')');
		}
	}

	static final void pushConstant(ScriptState state, int ignored) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1178288305 * ScriptConstants2.loopCounter;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zc.aro(" + ')');
		}
	}

	static final void applyUnaryOp(ScriptState state, int ignored) {
		try {
			// The two opposite pointer adjustments cancel, so the stack depth after this call is
			// what it was before.
			int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = CacheResource.defaultLoader.lookup(value, -247930171);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zc.uo(" + ')');
		}
	}
}
