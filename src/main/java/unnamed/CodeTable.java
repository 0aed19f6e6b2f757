package unnamed;

/**
 * The code array of a TextRecord that Camera2.toDisplayText turns into text. TextRecord has no
 * member in the tree, so where its codes are is absent.
 *
 * Absent bodies: getCodes.
 */
public class CodeTable {
	static int[] getCodes(TextRecord record, byte guard) {
		// Always throws, so toDisplayText fails for any record.
		throw new RuntimeException("CodeTable.getCodes: the record's codes are absent from the tree");
	}
}
