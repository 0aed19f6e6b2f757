package unnamed;

/**
 * The password kept with the saved session (Context.savedSession holds the name), passed again
 * when the session is restored.
 */
public class SlotStateA {

	/**
	 * Null until set, as a static String field; restoring the session passes it again.
	 */
	static String label;
}
