package unnamed;

/**
 * The text ClientException's menu label gets appended for the target's recolour list
 * (CacheKey.resolveColors). The form of that text is not in the tree.
 */
public class ColorText {
	static String formatColors(int[] colors, int guard) {
		throw new RuntimeException("ColorText.formatColors absent");
	}
}
