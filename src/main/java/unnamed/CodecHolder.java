package unnamed;

/**
 * A component script op in its two forms: on the running script's component (DefinitionLoader2,
 * invoke) and on a component looked up by id (TerrainType.executeIfOp, applyWidgetOp); and the
 * codec Cp1252Codec.defaultCodec TileGrid describes when one is set (nothing in the tree sets it).
 * What the op does and what the codec describes are not in the tree.
 */
public class CodecHolder {
	static void invoke(SlotTable component, EntryTable group, ScriptState state, byte guard) {
		// Throws on every call, so any script reaching this op fails.
		throw new RuntimeException("CodecHolder.invoke absent");
	}

	static void applyWidgetOp(SlotTable component, EntryTable group, ScriptState state, byte guard) {
		throw new RuntimeException("CodecHolder.applyWidgetOp absent");
	}

	/**
	 * Throws on every call, so TileGrid fails whenever a codec is set.
	 */
	String describe(int guard) {
		throw new RuntimeException("CodecHolder.describe absent");
	}
}
