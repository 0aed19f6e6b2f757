package unnamed;

/**
 * Two of the archives whose load LoadTracker counts (SlotKind.ENTITY_PRIMARY and
 * ENTITY_SECONDARY). Nothing in the tree creates them; the loader that does is not in it.
 */
public class Entity2 {
	/**
	 * Both fields stay null until something assigns the archive.
	 */
	static ArchiveCache primaryKey;
	static ArchiveCache secondaryKey;
}
