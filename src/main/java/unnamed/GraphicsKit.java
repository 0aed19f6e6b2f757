package unnamed;

/**
 * The graphics device InterfaceHandler.pushFlag asks whether it is available. Nothing in the tree
 * sets device or holds the test's body, so the test fails, naming it.
 */
public class GraphicsKit {

	static GraphicsKit device;

	/**
	 * Always throws, so callers get a RuntimeException and never a false answer.
	 */
	boolean isAvailable() {
		throw new RuntimeException("GraphicsKit.isAvailable: device test absent from the tree");
	}
}
