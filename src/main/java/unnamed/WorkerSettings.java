package unnamed;

/**
 * Argument the login worker is started with.
 */
public class WorkerSettings {

	/**
	 * Static, so one value serves every login worker started.
	 */
	static int workerArgument;
}
