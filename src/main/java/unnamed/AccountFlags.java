package unnamed;

/**
 * Flags of the account from the login reply.
 */
public class AccountFlags {

	/**
	 * False until something sets it, and shared by the whole process.
	 */
	static boolean extendedAccess;
}
