package unnamed;

/**
 * The task being run.
 */
public class TaskHolder {

	/**
	 * Null until a task is assigned.
	 */
	static ScheduledTask currentTask;
}
