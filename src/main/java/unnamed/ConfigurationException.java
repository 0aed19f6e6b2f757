/*
 * Checked exception with an empty message that keeps a reference to an ArchiveIndex.
 */
package unnamed;

public class ConfigurationException extends Exception {

	final ArchiveIndex outer;

	ConfigurationException(ArchiveIndex outer, int first, int second) {
		super("");
		this.outer = outer;
	}
}
