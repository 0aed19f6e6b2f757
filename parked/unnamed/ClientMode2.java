package unnamed;

/**
 * A game the client can run: its id, sent in the login block and in the news request, and its
 * short name, which names its preferences file. The loaders take it to know which game's data
 * they decode.
 */
public class ClientMode2 {
	/**
	 * The main game: its objects default to members-only and its menus have the combat option.
	 */
	static final ClientMode2 primary = new ClientMode2("main", 0);

	/**
	 * The other game: its menus show the rating label in place of the level.
	 */
	static final ClientMode2 secondary = new ClientMode2("second", 1);

	public final String name;
	public final int id;

	ClientMode2(String name, int id) {
		this.name = name;
		this.id = id * -674532723;
	}

	/**
	 * Every game, in id order.
	 */
	static ClientMode2[] allKinds(byte guard) {
		return new ClientMode2[] { primary, secondary };
	}
}
