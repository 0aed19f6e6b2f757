package unnamed;

/**
 * Holds the archive of index 5, opened in the first loading steps; the type registry
 * (ValueType.typeRegistry) reads its entries from it.
 */
public class EventHelper2 {

	/**
	 * Null until the first loading steps open archive index 5.
	 */
	static ArchiveCache sharedCache;
}
