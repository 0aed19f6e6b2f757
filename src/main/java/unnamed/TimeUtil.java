package unnamed;

/**
 * Day counts as the scripts see them: whole days of 86400000 ms since the epoch the other day
 * counts use (11745 days after 1 January 1970, see ClientUtil and ScriptOps).
 */
public class TimeUtil {

	/**
	 * The division truncates toward zero, so a time before 1970 lands one day high; the caller
	 * corrects that.
	 */
	static int toDays(long millis) {
		// For example, 1014768000000 ms gives 0, and one ms less gives -1.
		return (int) (millis / 86400000L) - 11745;
	}
}
