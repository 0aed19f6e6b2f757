package unnamed;

/**
 * The archive ResourceCache.setHandler installs. No line of the tree reads it.
 */
public class Callbacks {

	/**
	 * Static and not final, so a later setHandler call replaces the earlier archive.
	 */
	static ArchiveCache handler;
}
