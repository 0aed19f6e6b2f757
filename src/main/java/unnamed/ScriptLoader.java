package unnamed;

/**
 * The font of the message box drawn over the loading screen (ClientUtils2.drawMessage),
 * loaded from the font archive once its group is ready by TableTools.ensureLoaded, beside the
 * glyph table of the same group.
 */
public class ScriptLoader {

	/**
	 * Static, so every message box shares this one font.
	 */
	static BitmapFont archive;
}
