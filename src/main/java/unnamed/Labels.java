package unnamed;

/**
 * A per-session count; the session resets set it back to 0 with the other counters.
 */
public class Labels {

	/**
	 * No limit or wrap check is kept on it here.
	 */
	static int count;
}
