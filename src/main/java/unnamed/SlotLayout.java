package unnamed;

/**
 * The vertical placement a record reads beside its horizontal Alignment: one byte indexes
 * ModelGroup.getKinds, which lists PRIMARY, SECONDARY and TERTIARY in that order, the way
 * Alignment.values lists START, CENTER and END.
 */
public class SlotLayout {

	static final SlotLayout PRIMARY = new SlotLayout();
	static final SlotLayout SECONDARY = new SlotLayout();
	static final SlotLayout TERTIARY = new SlotLayout();

	SlotLayout() {
	}

	/**
	 * Where something size high starts within the available height, which is never taken below
	 * the canvas height: PRIMARY at the top, SECONDARY centred, TERTIARY at the bottom.
	 */
	public int resolveOffset(int size, int availableHeight, int unused) {
		try {
			int effectiveHeight = -464047481 * GameOpcodes.tickCounter > availableHeight ? -464047481 * GameOpcodes.tickCounter : availableHeight;
			if (PRIMARY == this) {
				return 0;
			} else if (TERTIARY == this) {
				// Negative when size is taller than the effective height, so the item starts above
				// the top.
				return effectiveHeight - size;
			} else if (SECONDARY == this) {
				// Integer division drops the odd pixel below: (100 - 31) / 2 gives 34, leaving 35
				// beneath.
				return (effectiveHeight - size) / 2;
			} else {
				return 0;
			}
		} catch (RuntimeException exc) {
			throw ErrorWrap.wrapException(exc, "SlotLayout.resolveOffset(" + ')');
		}
	}

	/**
	 * The same placement as resolveOffset, under the name the loading bar calls it by.
	 */
	public int align(int size, int availableHeight, int guard) {
		// guard is only passed through; resolveOffset never reads its third argument.
		return resolveOffset(size, availableHeight, guard);
	}

	/**
	 * The same placement as resolveOffset, under the name the loading-screen text calls it by.
	 */
	public int resolve(int size, int availableHeight, int guard) {
		return resolveOffset(size, availableHeight, guard);
	}
}
