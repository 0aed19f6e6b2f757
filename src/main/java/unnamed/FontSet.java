package unnamed;

/**
 * Holds the third of the interface fonts that MinimapSettings.loadHintModels loads and
 * clearModels drops, beside ModelCache4.spriteCache and LocModel2.sharedLoader.
 */
public class FontSet {
	/**
	 * Null before loadHintModels and again after clearModels, so readers must allow for null.
	 */
	public static RichTextRenderer fontRenderer;
}
