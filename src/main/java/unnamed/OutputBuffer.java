package unnamed;

/**
 * The area the script op Launcher.pushIsInside tests a point against. Which area it is is not in
 * the tree.
 */
public class OutputBuffer {
	static boolean isInside(int x, int y, int guard) {
		throw new RuntimeException("OutputBuffer.isInside absent");
	}
}
