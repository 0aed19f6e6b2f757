package unnamed;

/**
 * The menu key of a loc's entries (IntSyncState.processWorldClick). The scene ops send the key's
 * high word as the loc id (ActionDispatch: targetKey >>> 32, sign bit cleared), so the loc's type
 * id goes there; nothing reads a loc key's low word, and the tile is chosen for it: x in the low 16
 * bits, y in the high 16.
 */
public class EntityTag {

	static long build(InteractiveLoc loc, int x, int y, int guard) {
		long tile = (x & 0xffff) | (y & 0xffff) << 16;
		// The mask matters: a y of 0x8000 or more makes tile negative, and its sign extension
		// would overwrite the type id.
		return (long) loc.getMode((byte) 1) << 32 | tile & 0xffffffffL;
	}
}
