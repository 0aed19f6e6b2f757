package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The item types of the plain cache, for the items the stand-in drops on the ground and puts in
 * an inventory: archive ITEMS (ItemKind 9, the archive RecordCache reads item types from), item id
 * >>> 8 the group, id & 0xff the file (Owner.ids). Each record is ObjectDefinition2's opcodes: 1
 * the model (model 0, GameContent's, whose bounds the pointer can hit), 2 the name, 11 stackable
 * (item 1 only), 30-34 the ground ops, 35-39 the inventory ops; the names are chosen ("Item 0",
 * "Item 1", ground op 2 "Take", inventory ops 0 "Use" and 4 "Drop").
 */
public class ItemContent {

	/** The item type archive. */
	static final int ITEMS = 9;
	/** The item types: 0 one a slot, 1 stackable. */
	static final int ITEM = 0, STACKABLE_ITEM = 1;

	static void addTo(PlainCache cache) {
		cache.put(ITEMS, 0, null, itemType("Item 0", false), itemType("Item 1", true));
	}

	/** One item type's record. */
	static byte[] itemType(String name, boolean stackable) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {1, 0, 0}); // opcode 1: model 0
		text(out, 2, name);
		if (stackable) {
			out.write(11);
		}
		text(out, 30 + 2, "Take");
		text(out, 35, "Use");
		text(out, 35 + 4, "Drop");
		out.write(0);
		return out.toByteArray();
	}

	static void text(ByteArrayOutputStream out, int opcode, String text) {
		out.write(opcode);
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
	}
}
