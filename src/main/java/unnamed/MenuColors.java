package unnamed;

/**
 * The right-click menu's colours that the menu drawing reads beside PlayerUpdater.lastId (the
 * text colour): the colour of the entry under the mouse and the panel's background, each stored
 * multiplied as its readers decode it (secondaryColor * -366669945, background * -485681697).
 *
 * Chosen values: nothing in the tree sets either colour, so the plainest are taken: white
 * (0xffffff) for the entry under the mouse and black (0x000000) for the background.
 */
public class MenuColors {
	/** The text colour of the entry under the mouse. */
	static int secondaryColor = 0xffffff * 1158645303;
	/** The menu panel's fill colour; the caller adds the alpha. */
	static int background = 0x000000 * 1354556959;
}
