package unnamed;

/**
 * Position holders by slot; SceneState allocates them.
 */
public class PositionTable {

	/**
	 * Null until SceneState allocates it; indexed by slot.
	 */
	static PositionHolder[] positions;
}
