package unnamed;

/**
 * The font the developer console draws its log lines with (OverlayRenderer). Nothing in the tree
 * loads it into this field.
 */
public class ConsoleFonts {

	static RichTextRenderer lineFont;
}
