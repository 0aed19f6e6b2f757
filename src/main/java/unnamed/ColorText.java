package unnamed;

/**
 * The text ClientException's menu label gets appended for the target's recolour list
 * (CacheKey.resolveColors). The exact form is not in the tree; chosen (plainest form that the
 * first-commit comment "Colour codes are added to the end of the label text itself" names):
 * one colour tag per entry (LinkedNode3.colorTag), so the measured width (tags count for none)
 * and the drawn label stay as they are. Runs each frame a tooltip or hover label is drawn, so it
 * must not throw.
 */
public class ColorText {
	static String formatColors(int[] colors, int guard) {
		try {
			StringBuilder text = new StringBuilder();
			// One tag per entry, in array order. An empty array appends nothing and leaves the
			// label unchanged.
			for (int index = 0; index < colors.length; index++) {
				text.append(LinkedNode3.colorTag(colors[index], -1113052384));
			}
			return text.toString();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ColorText.formatColors(" + ')');
		}
	}
}
