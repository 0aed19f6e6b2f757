package unnamed;

/**
 * A scene operation handed to SceneOpHandler.dispatchOp, which queues it on SceneOps.pending to
 * be handled later.
 */
public class SceneOp {
}
