package unnamed;

/**
 * The ping worker thread's task.
 */
public class Workers {

	/**
	 * One task for the whole client; null until one is set.
	 */
	static PingWorker pingWorker;
}
