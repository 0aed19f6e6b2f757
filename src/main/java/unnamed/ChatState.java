package unnamed;

/**
 * The count of unread chat messages. LoginFlow and WorldObject reset it to 0; no line of the tree
 * counts it up or reads it.
 */
public class ChatState {

	/**
	 * LoginFlow and WorldObject write 0 here; it also starts at 0.
	 */
	static int unreadCount;
}
