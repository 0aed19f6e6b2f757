package unnamed;

/**
 * The value script op 777 pushes (StateFlag.pushServerValue). Nothing in the tree sets it, so it
 * reads 0.
 */
public class ServerVars {

	/**
	 * Holds 0, the static default, until assigned.
	 */
	static int currentValue;
}
