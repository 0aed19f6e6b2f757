package unnamed;

/**
 * Wraps a script's selected target for its named map, as StreamBuffer.wrapInterface wraps its
 * writer. What the target is wrapped as is not in the tree.
 *
 * Absent bodies: wrap.
 */
public class ScriptValues {
	/**
	 * Every call throws a RuntimeException; neither the target nor the guard is read.
	 */
	static Object wrap(UiEntry target, byte guard) {
		throw new RuntimeException("ScriptValues.wrap: the target's wrapper is absent from the tree");
	}
}
