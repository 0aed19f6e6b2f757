package unnamed;

/**
 * The cache archive of ItemKind.kind36, opened while the client loads.
 */
public class ConfigSetC {

	/**
	 * Null until it is opened while the client loads.
	 */
	static ArchiveCache navState;
}
