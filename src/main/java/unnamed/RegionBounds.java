/*
 * Holds a rectangle on one plane as inclusive min/max corners, plus a second anchor/extent
 * rectangle, and converts points between the two by adding the difference of their corners. Each
 * field is stored times a constant, and each read multiplies it by another constant, so raw field
 * values are not coordinates. The contains methods test inclusive bounds, and decodeLocation is a
 * separate static script handler.
 */
package unnamed;

public class RegionBounds extends LinkedNode2 {
	int minX;
	int anchorX;
	int extentX;
	int extentY;
	int anchorY;
	int plane;
	int maxX;
	int minY;
	int maxY;

	/**
	 * Maps a point from the anchor rectangle into the min/max rectangle: out gets the plane, then
	 * x + (minX - anchorX) and y + (minY - anchorY); with minX 3200 and anchorX 100, x 5 becomes
	 * 3105.
	 */
	void toPosition(int x, int y, int[] out, int guard) {
		try {
			out[0] = this.plane * -1108751763;
			out[1] = this.minX * -362813543 - this.anchorX * -1599661395 + x;
			out[2] = this.minY * -327081165 - this.anchorY * 1181637415 + y;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "agg.q(" + ')');
		}
	}

	/**
	 * Inclusive test against the min/max rectangle on all four edges; the plane is not checked.
	 */
	boolean containsXZ(int x, int y, int guard) {
		try {
			return x >= this.minX * -362813543 && x <= -359298335 * this.maxX && y >= this.minY * -327081165 && y <= 1721833931 * this.maxY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "agg.p(" + ')');
		}
	}

	/** Whether the tile on the level lies inside the min/max rectangle, as containsPlane tests it. */
	boolean containsOnLevel(int level, int x, int y, int guard) {
		return this.containsPlane(level, x, y, guard);
	}

	/**
	 * Same rectangle test, but only true when level equals the stored plane.
	 */
	boolean containsPlane(int level, int x, int y, int guard) {
		try {
			return level == this.plane * -1108751763 && x >= this.minX * -362813543 && x <= -359298335 * this.maxX && y >= this.minY * -327081165 && y <= 1721833931 * this.maxY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "agg.w(" + ')');
		}
	}

	/**
	 * Tests the anchor/extent rectangle instead, inclusive, with no plane check.
	 */
	boolean containsAnchor(int x, int y, int guard) {
		try {
			return x >= -1599661395 * this.anchorX && x <= 1776286073 * this.extentX && y >= 1181637415 * this.anchorY && y <= -1424519271 * this.extentY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "agg.f(" + ')');
		}
	}

	/**
	 * Arguments arrive as plane, min corner, max corner, anchor corner, extent corner, and each is
	 * stored times its own constant.
	 */
	RegionBounds(int plane, int minX, int minY, int maxX, int maxY, int anchorX, int anchorY, int extentX, int extentY) {
		try {
			this.plane = plane * 726257509;
			this.minX = minX * -271418199;
			this.minY = minY * 711167995;
			this.maxX = maxX * -177391327;
			this.maxY = maxY * -344833053;
			this.anchorX = anchorX * 2067749157;
			this.anchorY = anchorY * -1066703721;
			this.extentX = extentX * -1742331703;
			this.extentY = extentY * -378252119;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "agg.<init>(" + ')');
		}
	}

	/**
	 * Inverse shift of toPosition, x + (anchorX - minX), so 3105 returns to 5 in that example;
	 * out[0] is always 0 rather than the plane.
	 */
	void toOffset(int x, int y, int[] out, byte guard) {
		try {
			out[0] = 0;
			out[1] = x + (this.anchorX * -1599661395 - this.minX * -362813543);
			out[2] = y + (this.anchorY * 1181637415 - this.minY * -327081165);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "agg.t(" + ')');
		}
	}

	/**
	 * Same test as containsXZ without the exception wrapping; containsOnPlane likewise repeats
	 * containsPlane.
	 */
	boolean containsPoint(int x, int y) {
		return x >= this.minX * -362813543 && x <= -359298335 * this.maxX && y >= this.minY * -327081165 && y <= 1721833931 * this.maxY;
	}

	boolean containsOnPlane(int level, int x, int y) {
		return level == -1108751763 * this.plane && x >= this.minX * -362813543 && x <= -359298335 * this.maxX && y >= this.minY * -327081165 && y <= 1721833931 * this.maxY;
	}

	/**
	 * fillOffset, fillOffsetCopy and fillOffsetDelta each compute exactly what toOffset does.
	 */
	void fillOffset(int x, int y, int[] out) {
		out[0] = 0;
		out[1] = x + (this.anchorX * -1599661395 - this.minX * -362813543);
		out[2] = y + (this.anchorY * 1181637415 - this.minY * -327081165);
	}

	void fillOffsetCopy(int x, int y, int[] out) {
		out[0] = 0;
		out[1] = x + (this.anchorX * -1599661395 - this.minX * -362813543);
		out[2] = y + (this.anchorY * 1181637415 - this.minY * -327081165);
	}

	void fillOffsetDelta(int x, int y, int[] out) {
		out[0] = 0;
		out[1] = x + (this.anchorX * -1599661395 - this.minX * -362813543);
		out[2] = y + (this.anchorY * 1181637415 - this.minY * -327081165);
	}

	/**
	 * Same mapping as toPosition.
	 */
	void fromPosition(int x, int y, int[] out) {
		out[0] = -1108751763 * this.plane;
		out[1] = this.minX * -362813543 - this.anchorX * -1599661395 + x;
		out[2] = this.minY * -327081165 - this.anchorY * 1181637415 + y;
	}

	static final void decodeLocation(SlotTable slots, EntryTable entries, ScriptState state, int guard) {
		try {
			// pops two ints from the script stack
			state.stackPointer -= -1591818214;
			// second is read from the slot just above first.
			int first = state.intStack[state.stackPointer * 291343045];
			int second = state.intStack[1 + 291343045 * state.stackPointer];
			// The pair -1, -1 sets parentSlot to null; any other pair is looked up through
			// WidgetFinder.find.
			if (first == -1 && second == -1) {
				slots.parentSlot = null;
			} else {
				slots.parentSlot = WidgetFinder.find(first, second, 1167034602);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "agg.ii(" + ')');
		}
	}
}
