package unnamed;

/**
 * A game the client can run: its id, sent in the login block and in the news request, and its
 * short name, which names its preferences file. The loaders and the settings take it to know
 * which game's data and defaults apply. WidgetTable.allKinds lists the six.
 */
public class ClientMode2 {

	/**
	 * The viewport height saved while a display state overrides it, restored with the zoom.
	 */
	static short x;

	/**
	 * The main game: its objects default to members-only, its menus have the combat option and
	 * its option templates fill the last slot.
	 */
	static final ClientMode2 MODE_0 = new ClientMode2("game0", 0);

	/**
	 * The second game: its menus show the rating label in place of the level.
	 */
	static final ClientMode2 MODE_1 = new ClientMode2("game1", 1);
	static final ClientMode2 MODE_2 = new ClientMode2("game2", 2);
	static final ClientMode2 MODE_3 = new ClientMode2("game3", 3);
	static final ClientMode2 MODE_4 = new ClientMode2("game4", 4);
	static final ClientMode2 MODE_5 = new ClientMode2("game5", 5);

	/**
	 * Names the preferences file, so each mode's name must differ from the others.
	 */
	public final String name;
	public final int id;

	ClientMode2(String name, int id) {
		this.name = name;
		// Stored encoded. The multiplier is odd, so no two ids encode to the same value.
		this.id = id * -674532723;
	}
}
