package unnamed;

/**
 * Pending updates keyed by id.
 */
public class UpdateRegistry {

	/**
	 * Static and not final: one table shared client-wide, replaceable by assignment.
	 */
	static NodeTable entries = new NodeTable(16);
}
