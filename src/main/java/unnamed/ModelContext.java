package unnamed;

/**
 * The archive that ModelLoader.setStores names for the models' data files; ModelLoader checks
 * and sizes each model's entry against it.
 */
public class ModelContext {
	/**
	 * Null until setStores assigns it; no entry can be checked or sized before then.
	 */
	public static ArchiveCache archives;
}
