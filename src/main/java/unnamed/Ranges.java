package unnamed;

/**
 * The clamp AbstractLayer.clampRange calls (its result is discarded there). The tree holds no body
 * for it, so it fails, naming it.
 */
public class Ranges {

	static int clamp(int value, byte guard) {
		// Every call throws, and the message carries the value passed.
		throw new RuntimeException("Ranges.clamp: absent from the tree (" + value + ")");
	}
}
