package unnamed;

/**
 * Lines of the developer console, newest first (LogWriter.log adds them).
 */
public class ConsoleLog {

	/**
	 * Fixed at 100 entries, with index 0 holding the newest line.
	 */
	static String[] lines = new String[100];
}
