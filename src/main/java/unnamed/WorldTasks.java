package unnamed;

/**
 * The script op LocOffsetY.noopOp runs (EngineManager's op table). What it does is not in the
 * tree.
 *
 * Absent bodies: run.
 */
public class WorldTasks {
	static void run(int guard) {
		// Always throws; the op stops the script here.
		throw new RuntimeException("WorldTasks.run: the op's work is absent from the tree");
	}
}
