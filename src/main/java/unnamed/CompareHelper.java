package unnamed;

/**
 * Called by PacketHandlerFactory.handleMouseDrag when a dragged slot is released over another
 * slot that resolves. What the drop sends or changes is not in the tree.
 */
public class CompareHelper {
	static void linkSlots(SlotTable dragged, SlotTable target, int guard) {
		throw new RuntimeException("CompareHelper.linkSlots absent");
	}
}
