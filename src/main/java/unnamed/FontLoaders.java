package unnamed;

/**
 * The font loader the loader builds in its HIGHLIGHT step over the font archive.
 */
public class FontLoaders {

	/**
	 * Null until the loader's font step has run.
	 */
	static FontLoader fontLoader;
}
