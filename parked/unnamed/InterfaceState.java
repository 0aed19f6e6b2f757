package unnamed;

/**
 * The value the per-frame pending pass hands on beside NodeQueue.pendingCount (SceneUpdateHandler
 * reads it as ignoredCounter * -645689127). Nothing in the tree sets it, so it keeps 0.
 */
public class InterfaceState {

	static int ignoredCounter;
}
