/*
 * Defines twelve fixed stat descriptors, each with an id, a slot index below 16, a count, a
 * BufferKind category and a totalBytes value derived from count and the category. Three identical
 * lookups turn a slot index from 0 to 6 into one of them.
 */
package unnamed;

public class Stat {
	/**
	 * Constants are created in declaration order, and every index from 0 to 11 is used exactly
	 * once, so none trips the constructor's bound check.
	 */
	static final Stat ITEM_EIGHT = new Stat(2, 8, 4, BufferKind.SIZE_0_4);
	static final Stat ITEM_NINE = new Stat(8, 9, 4, BufferKind.SIZE_0_4);
	public static final Stat ITEM_FIVE = new Stat(1, 5, 3, BufferKind.SIZE_0_4);
	public static final Stat ITEM_THREE = new Stat(6, 3, 1, BufferKind.SIZE_0_4);
	public static final Stat ITEM_TWO = new Stat(7, 2, 4, BufferKind.SIZE_2_1);
	static final Stat MAX_SLOT_ZERO = new Stat(4, 10, 3, BufferKind.SIZE_0_4);
	static final Stat ITEM_ELEVEN = new Stat(3, 11, 3, BufferKind.SIZE_0_4);
	public static final Stat ITEM_ZERO = new Stat(10, 0, 3, BufferKind.SIZE_0_4);
	public static final Stat ITEM_FOUR = new Stat(5, 4, 2, BufferKind.SIZE_0_4);
	public static final Stat ITEM_SIX = new Stat(0, 6, 4, BufferKind.SIZE_0_4);
	static final int MAX_INDEX = RecordDescriptor.floorLog2(16, -1526602506);
	public final int id;
	/**
	 * The constructor enforces this bound with the literal 16, throwing for index 16 or more.
	 */
	static final int MAX_SLOTS = 16;
	final int index;
	public final int totalBytes;
	final int count;
	final BufferKind category;
	public static final Stat ITEM_ONE = new Stat(11, 1, 3, BufferKind.SIZE_0_4);
	static final Stat ITEM_SEVEN = new Stat(9, 7, 4, BufferKind.SIZE_0_4);
	/**
	 * byId matches on the index, not the id: byId(3) yields ITEM_THREE, whose id is 6, and byId(0)
	 * yields ITEM_ZERO with id 10. Arguments outside 0 to 6, negatives included, give null, so
	 * callers must check; byIdAlt and byIdOther behave identically.
	 */
	Stat(int id, int index, int count, BufferKind category) { this.id = id; this.index = index; this.count = count; this.category = category; totalBytes = this.count * (this.category.height * -1795616949); if (this.index >= 16) throw new RuntimeException(); } static Stat byId(int id) { switch(id) { case 0: return ITEM_ZERO; case 1: return ITEM_ONE; case 2: return ITEM_TWO; case 3: return ITEM_THREE; case 4: return ITEM_FOUR; case 5: return ITEM_FIVE; case 6: return ITEM_SIX; default: return null; } } static Stat byIdAlt(int id) { switch(id) { case 0: return ITEM_ZERO; case 1: return ITEM_ONE; case 2: return ITEM_TWO; case 3: return ITEM_THREE; case 4: return ITEM_FOUR; case 5: return ITEM_FIVE; case 6: return ITEM_SIX; default: return null; } } static Stat byIdOther(int id) { switch(id) { case 0: return ITEM_ZERO; case 1: return ITEM_ONE; case 2: return ITEM_TWO; case 3: return ITEM_THREE; case 4: return ITEM_FOUR; case 5: return ITEM_FIVE; case 6: return ITEM_SIX; default: return null; } } 
}
