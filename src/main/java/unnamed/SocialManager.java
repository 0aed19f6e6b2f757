package unnamed;

/**
 * The client's social state as the client reset reaches it (ProximityEvaluator.resetClientState):
 * the friend list, emptied when the client leaves the game. The friend list messages that would
 * fill it are not in the tree, so it holds no entries until they are.
 */
public class SocialManager {

	/**
	 * The one instance the client reset reaches; friends is final, so it is emptied, never
	 * reassigned.
	 */
	static final SocialManager instance = new SocialManager();

	/** The friends, one node each. */
	final NodeList2 friends = new NodeList2();
}
