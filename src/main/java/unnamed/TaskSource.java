package unnamed;

/**
 * What a PendingTask watches: each poll hands over the next entity it yields, or null when it
 * has none; PendingTask then runs the TASK script on that entity.
 */
public interface TaskSource {
	/**
	 * A null return means nothing to run on this poll.
	 */
	ModelEntity2 poll(int guard);
}
