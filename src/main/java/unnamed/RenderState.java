package unnamed;

/**
 * The channel record that scripts read through ScriptState.buffer: its member slots (label, code
 * and flag each), the slot count, the channel text with its two setting bytes, the current value
 * and the update count. The key inherited from LinkedNode2 names the channel; SpecRegistry runs
 * an update against it only when the update's key and count match, then steps the count.
 */
public class RenderState extends LinkedNode2 {

	public ImageSlot[] slots;
	/** Held multiplied: read as slotCount * -1607873981, written with -153791893. */
	public int slotCount;
	/** Held multiplied as SpecRegistry reads and steps it. */
	public long count;
	public String text;
	public byte styleA;
	public byte styleB;
	public int value;

	/**
	 * Appends the slot after the last one, growing the slot array when it is full.
	 */
	void addImageSlot(ImageSlot slot, byte guard) {
		try {
			int used = slotCount * -1607873981;
			if (slots == null) {
				// The first append makes room for five slots. After that a full array doubles (5,
				// 10, 20), so n appends copy fewer than n slots in all.
				slots = new ImageSlot[5];
			} else if (used == slots.length) {
				ImageSlot[] grown = new ImageSlot[used * 2];
				System.arraycopy(slots, 0, grown, 0, used);
				slots = grown;
			}
			// used is the count taken before any growth, so the slot lands right after the last
			// one.
			slots[used] = slot;
			slotCount += -153791893;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "RenderState.addImageSlot(" + ')');
		}
	}

	void applyValue(int value, int guard) {
		try {
			this.value = value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "RenderState.applyValue(" + ')');
		}
	}

	/**
	 * The index of the first slot whose label is the given one, or -1 when none has it.
	 */
	int indexOf(String label, int guard) {
		try {
			for (int i = 0; i < slotCount * -1607873981; i++) {
				// A null label argument throws here and is wrapped below. A slot whose label is
				// null never matches.
				if (label.equals(slots[i].label)) {
					return i;
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "RenderState.indexOf(" + ')');
		}
	}

	/**
	 * The slot indexes in the order of their labels, sorted by ScriptState.sortStringsWithKeys.
	 */
	int[] getBackLayer(byte guard) {
		try {
			int used = slotCount * -1607873981;
			// A copy of the labels, so sorting leaves the slots array in its own order.
			String[] labels = new String[used];
			int[] order = new int[used];
			for (int i = 0; i < used; i++) {
				labels[i] = slots[i].label;
				order[i] = i;
			}
			// order is permuted along with labels, so order[k] is the original index of the k-th
			// label after sorting.
			ScriptState.sortStringsWithKeys(labels, order, (byte) 0);
			return order;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "RenderState.getBackLayer(" + ')');
		}
	}
}
