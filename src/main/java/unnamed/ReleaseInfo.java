package unnamed;

/**
 * The client build's release counter, stored encoded (read as counter * -667181951): 33 marks a
 * release candidate and 34 a work-in-progress build, which pick the legacy preferences file's
 * suffix. Nothing in the tree sets it, so it reads 0 (a plain build, no suffix).
 */
public class ReleaseInfo {

	/**
	 * Compare the decoded value (times -667181951) with 33 and 34, never the stored field.
	 */
	static int counter;
}
