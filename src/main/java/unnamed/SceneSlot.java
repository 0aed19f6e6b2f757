package unnamed;

/**
 * One of the sixteen slots a SceneState makes over its context (two sets of eight), and the sizes
 * the state's per-value and per-slot buffers take from this class.
 *
 * Chosen values: the tree gives neither size; both are 8, the number of slots in each set.
 */
public class SceneSlot {
	/** Length of the state's per-value buffers (bufferA, valuesU, sampleBuffer, valuesH, levelBuffer). */
	static final int valueCount = 8;
	/** Length of the state's per-slot index buffer (bufferAx, -1 where no slot is bound). */
	static final int slotCount = 8;

	final SceneContext context;

	/**
	 * Keeps only its context; which of the two sets it belongs to is not recorded.
	 */
	SceneSlot(SceneContext context) {
		this.context = context;
	}
}
