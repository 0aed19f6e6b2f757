package unnamed;

/**
 * The chat channel the player is in: its members (WidgetBase.sessionCount of them are in use),
 * each with a name and a rank id, and the channel state that logging out clears. The packets
 * that join a channel and fill these are not among the files, so the channel stays empty and the
 * count at 0.
 */
public class Settings {

	/**
	 * Only the first WidgetBase.sessionCount entries are read as members.
	 */
	static Member[] friendList;
	static Object savedState;
	static Object enabled;

	/**
	 * One member of the channel.
	 */
	static final class Member {

		String name;
		int id;
	}
}
