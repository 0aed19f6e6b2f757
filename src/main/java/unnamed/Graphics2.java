package unnamed;

/**
 * The target of IdMatcher.playEffect's script op (one int popped). The tree holds no body for it,
 * so it fails, naming it.
 */
public class Graphics2 {

	static void setCacheEntry(int value, int guard) {
		throw new RuntimeException("Graphics2.setCacheEntry: script op body absent from the tree (" + value + ")");
	}
}
