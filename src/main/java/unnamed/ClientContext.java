package unnamed;

import java.util.Locale;

/**
 * A language of the game. The definition loaders take one to pick their texts, the date
 * formats their locale, and the number and text formatting follow its conventions: digit
 * grouping, the decimal separator, letter order.
 */
public class ClientContext {

	/**
	 * English: numbers take a decimal point and comma groups, where the other languages take a
	 * decimal comma and point groups.
	 */
	public static final ClientContext DECIMAL_COMMA = new ClientContext(0, Locale.ENGLISH);

	/**
	 * French: digit groups are set apart by a no-break space, and text compares from the end.
	 */
	public static final ClientContext SPACE_GROUPING = new ClientContext(2, Locale.FRENCH);

	/**
	 * Spanish: ñ has its own glyph.
	 */
	public static final ClientContext SPANISH = new ClientContext(3, new Locale("es"));

	/**
	 * The language the game starts in, and the one fixed formats use.
	 */
	public static final ClientContext defaultContext = DECIMAL_COMMA;

	/**
	 * The language's index in the text tables, and what the login and the web addresses send for
	 * it; encoded, read as id * -2336759. The date formats name months by it (row 0 English, row 2
	 * French in the month-name table; 3 takes the numeric day/month/year form, as Spanish writes
	 * dates). The tree gives no other numbers.
	 */
	final int id;

	final Locale locale;

	ClientContext(int id, Locale locale) {
		// Stored encoded; getId multiplies by -2336759 to get it back, so SPACE_GROUPING reads as
		// 2.
		this.id = id * -1458915783;
		this.locale = locale;
	}

	/**
	 * The language's index in the text tables.
	 */
	int getId(int guard) {
		try {
			return this.id * -2336759;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ClientContext.getId(" + ')');
		}
	}

	/**
	 * Every language, one entry each.
	 */
	static ClientContext[] allContexts(byte guard) {
		try {
			// A new array on each call, so callers may change it without touching the constants.
			// It is ordered by ids 0, 2, 3, so an index is not an id.
			return new ClientContext[] { DECIMAL_COMMA, SPACE_GROUPING, SPANISH };
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ClientContext.allContexts(" + ')');
		}
	}

	/**
	 * The locale that dates are formatted in for this language.
	 */
	Locale getLocale(byte guard) {
		try {
			return this.locale;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ClientContext.getLocale(" + ')');
		}
	}

    /**
     * The mark drawn between two actors over the scene (ObjectDefinition8's loop over the actor
     * pairs client.pairA/pairB). The tree neither fills the pairs nor shows the drawing, so a plain
     * form is chosen: each actor is projected at half its height, as the hit marks are
     * (RenderModeKind.sendLoadMessage, into client.screenCoords relative to the view), and when
     * both land on screen an opaque white line (drawVLine, the toolkit's point-to-point line)
     * joins them, offset by the view's origin. The phase, view size and scales are not used by it.
     */
    static void drawConnector(Actor first, Actor second, int phase, int originX, int originY, int viewWidth, int viewHeight,
            int scaleA, int scaleB, int guard) {
        // If either actor is missing, nothing is drawn.
        if (first == null || second == null) {
            return;
        }
        // The projection leaves its result in client.screenCoords, so x and y are copied before
        // the second projection overwrites them.
        RenderModeKind.sendLoadMessage(first, first.getEntityHeight(0) / 2, false, guard);
        float firstX = client.screenCoords[0];
        float firstY = client.screenCoords[1];
        RenderModeKind.sendLoadMessage(second, second.getEntityHeight(0) / 2, false, guard);
        float secondX = client.screenCoords[0];
        float secondY = client.screenCoords[1];
        // An x of -1 or below is taken as off screen; y is not tested.
        if (firstX > -1.0F && secondX > -1.0F) {
            // The -1 colour is 0xFFFFFFFF: opaque white.
            BoxSize.cache.drawVLine(originX + (int) firstX, originY + (int) firstY, originX + (int) secondX,
                    originY + (int) secondY, -1, 0);
        }
    }
}
