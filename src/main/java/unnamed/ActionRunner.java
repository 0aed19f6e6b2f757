package unnamed;

/**
 * Statics the loader and the login reset reach through one holder.
 */
public class ActionRunner {

	/**
	 * The requester that fetches archive groups over HTTP when the host page gives the client one;
	 * null while the groups come over the update-server link alone, as on this host.
	 */
	static ArchiveRequester defaultHandler;

	/**
	 * A per-session tick count that a new login and a game reset start again from zero.
	 */
	static int tickGroup;
}
