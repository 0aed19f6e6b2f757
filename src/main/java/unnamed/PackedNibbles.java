/*
 * Packs stat indices into one long, with slot n starting at bit Stat.MAX_INDEX * n and count as
 * the next free slot. add, push, append and put all OR the new index in at that slot, and every
 * reader shifts slot n down and keeps the low 4 bits.
 */
package unnamed;

public class PackedNibbles {

	// stat indices packed side by side, Stat.MAX_INDEX bits per slot
	long packed;
	int count;

	PackedNibbles(Stat id) {
		// Slot 0 gets the index unshifted, and count starts at 1 so that the next stat goes to
		// slot 1.
		packed = id.index;
		count = 1;
	}

	PackedNibbles(Stat[] stats) {
		for (int i = 0; i < stats.length; i++) {
			append(stats[i]);
		}
	}

	final void add(Stat stat) {
		packed |= (long) stat.index << Stat.MAX_INDEX * count++;
	}

	public final Stat getEntry(int index) {
		return Stat.byId(extractNibble(index));
	}

	final int extractNibble(int index) {
		return (int) (packed >> Stat.MAX_INDEX * index) & 0xf;
	}

	final void push(Stat id) {
		packed |= (long) id.index << Stat.MAX_INDEX * count++;
	}

	public final int getCount() {
		return count;
	}

	public final int getSlots() {
		return count;
	}

	public final Stat peekEntry(int index) {
		return Stat.byId(extractNibble(index));
	}

	final void append(Stat stat) {
		packed |= (long) stat.index << Stat.MAX_INDEX * count++;
	}

	final int readNibbleAt(int index) {
		return (int) (packed >> Stat.MAX_INDEX * index) & 0xf;
	}

	final int readNibbleCopy(int index) {
		return (int) (packed >> Stat.MAX_INDEX * index) & 0xf;
	}

	public final int getFill() {
		return count;
	}

	final void put(Stat stat) {
		packed |= (long) stat.index << Stat.MAX_INDEX * count++;
	}
}
