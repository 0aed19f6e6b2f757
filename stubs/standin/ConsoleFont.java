package standin;

/**
 * Stands in for the art of the font the client's developer console draws with: "b12_full", group
 * 2 of archives 34 and 14 (LoadingContent puts it blank), which the loader loads as
 * FontSet.fontRenderer, the console's font (ConsoleFonts), with its metrics in 13. Its glyphs are
 * put again as the chat font's (ChatContent.blockGlyphs: 5 x 8 solid pixels, the space blank, in
 * the same advance 6 and height 12), so the console's typed line and its answer show as one block
 * a char. The font is also the client's default for interface texts that name none, so the login
 * screen's typed name and password show the same way.
 */
public class ConsoleFont {

	/** The font's group: b12_full, the third of LoadingContent.FONTS. */
	static final int GROUP = 2;

	static void addTo(PlainCache cache) {
		byte[] glyphs = ChatContent.blockGlyphs();
		cache.putRaw(34, GROUP, LoadingContent.FONTS[GROUP], glyphs);
		cache.putRaw(14, GROUP, LoadingContent.FONTS[GROUP], glyphs);
	}
}
