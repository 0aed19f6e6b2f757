package unnamed;

/**
 * The archive the loader opens in its DOTTED step and passes first to OpcodeTable2.initArchives.
 */
public class OpcodeArchive {

	/**
	 * One archive shared by the whole client, held statically.
	 */
	static ArchiveCache store;
}
