package unnamed;

/**
 * The set of CodedEntry values (FloatGrid.findByCode). Absent: the tree holds none of them.
 */
public class CodedEntries {

	static CodedEntry[] all(byte guard) {
		// Always throws, so findByCode fails whatever code is sought.
		throw new RuntimeException("CodedEntries.all: the coded entries are absent from the tree");
	}
}
