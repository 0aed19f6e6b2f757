package unnamed;

/**
 * The cache archive of ItemKind.kind40, opened while the client loads and only while
 * ScriptOps2.ready is false.
 */
public class EntityDef {

	/**
	 * Null until assigned; nothing in this class sets it.
	 */
	static ArchiveCache fallbackFrame;
}
