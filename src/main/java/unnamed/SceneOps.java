package unnamed;

import java.util.ArrayDeque;

/**
 * The scene operations that SceneOpHandler.dispatchOp has queued and that wait to be handled.
 */
public class SceneOps {
	/**
	 * An ArrayDeque, so a null op cannot be queued, and it has no locking.
	 */
	static final ArrayDeque<SceneOp> pending = new ArrayDeque<SceneOp>();
}
