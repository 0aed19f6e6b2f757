package unnamed;

/**
 * The unread-message count that the login reply carries.
 */
public class MessageInfo {

	/** Stored multiplied by 617836499, as the login reply writes it. */
	static int unreadMessages;
}
