package unnamed;

/**
 * The font the developer console draws its log lines with (OverlayRenderer). Its heights are
 * measured from PairCondition.sharedHelper (SpecBank.initGlobals), the metrics the loader loads
 * with FontSet.fontRenderer (MinimapSettings.loadHintModelsA), so it is that font: the console
 * opens (ByteChecksum.resetState) once it is loaded.
 */
public class ConsoleFonts {

	static RichTextRenderer lineFont;

	/** True once the console's font and its metrics are loaded; takes the font into lineFont. */
	static boolean isReady() {
		// The font is taken only once. After it is set, later changes to FontSet.fontRenderer are
		// not picked up.
		if (null == lineFont) {
			lineFont = FontSet.fontRenderer;
		}
		// Both the font and its metrics must be set, and either one missing keeps the console
		// closed.
		return null != lineFont && null != PairCondition.sharedHelper;
	}
}
