package unnamed;

/**
 * An inventory type: the number of slots an inventory of it has (slotCount, read with
 * -2080990913), which Inventory and FrameBase read through ClientCaches.inventoryTypes.
 *
 * Chosen here, as the tree lacks the format: opcode 2 carries the slot count as an unsigned
 * short; 0 ends the record; a type with no record has 0 slots.
 */
public class ZoneStorage {

	/**
	 * The slot count stays 0 for any type whose record has no opcode 2, or never gets a record
	 * decoded.
	 */
	int slotCount;

	void decode(ByteStream stream, int guard) {
		try {
			while (true) {
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode) {
					return;
				}
				// Opcodes other than 0 and 2 carry no bytes here, so the loop goes straight on to
				// the next byte.
				if (2 == opcode) {
					this.slotCount = stream.readShortUnsignedF((short) 0) * -1915234625;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ZoneStorage.decode(" + ')');
		}
	}
}
