package unnamed;

/**
 * The font loader the loader's font step makes (NameHash, kept in FontLoaders.fontLoader) from the
 * game, the language, the font archive and the anti-aliasing flag. Nothing in the tree asks it
 * for a font: the fonts load through InterfaceHandler.sharedLoader (MinimapSettings, WorldMap).
 */
public class FontLoader {
	final ClientMode2 mode;
	final ClientContext context;
	final ArchiveCache metrics;
	/**
	 * Kept as given with the other three arguments; nothing is checked or copied here.
	 */
	final boolean antialias;

	/**
	 * Only the loader's font step builds one, so every field is fixed from then on.
	 */
	FontLoader(ClientMode2 mode, ClientContext context, ArchiveCache metrics, boolean antialias) {
		this.mode = mode;
		this.context = context;
		this.metrics = metrics;
		this.antialias = antialias;
	}
}
