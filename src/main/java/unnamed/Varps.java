package unnamed;

/**
 * The current loading stage's own text (its loading text, or its done text once it has passed)
 * in the client's language; PlayerStateType hands it to the loading display beside
 * LoadingStatus.text, which may add the percent.
 */
public class Varps {

	/**
	 * Null until a loading stage sets it; one text client-wide.
	 */
	static String statusText;
}
