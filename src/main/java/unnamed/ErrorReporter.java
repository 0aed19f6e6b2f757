package unnamed;

/**
 * The shared reporter and its sink that DecodedRecords.resetSharedState closes and clears.
 * Nothing in the tree opens one, and what closing it does is not in the tree.
 */
public class ErrorReporter {
	static ErrorReporter reporter;
	static Object sink;

	void close(short guard) {
		// Always throws, so a caller that reaches close gets a RuntimeException.
		throw new RuntimeException("ErrorReporter.close absent");
	}
}
