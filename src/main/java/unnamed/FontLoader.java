package unnamed;

import java.util.HashMap;

/**
 * The fonts by id (the loader's font step, FontLoaders.fontLoader; WorldMap through instance):
 * a font is its metrics (BitmapFont) from the metrics archive it was made with and its glyph
 * frames from the archive the caller names, both under the font's id, made into a font of the
 * toolkit in use (BoxSize.cache). Fonts asked to be kept stay in a table by id.
 * Chosen: the archive given at construction holds the metrics and the one given to load the
 * glyph frames, as SpriteRenderer reads them from two archives; the constructor's flag is the
 * default anti-aliasing, load's first flag asks for it and its second for keeping the font.
 */
public class FontLoader {
	/** The last loader made, which the world map asks. */
	static FontLoader instance;
	final ClientMode2 mode;
	final ClientContext context;
	final ArchiveCache metrics;
	final boolean antialias;
	final HashMap<Integer, Object> fonts = new HashMap<Integer, Object>();

	FontLoader(ClientMode2 mode, ClientContext context, ArchiveCache metrics, boolean antialias) {
		this.mode = mode;
		this.context = context;
		this.metrics = metrics;
		this.antialias = antialias;
		instance = this;
	}

	/**
	 * The font id of the toolkit in use, or null while its metrics or frames are not there or no
	 * toolkit is made.
	 */
	Object load(ArchiveCache frames, int id, boolean antialias, boolean keep, int guard) {
		Object font = fonts.get(id);
		if (font != null) {
			return font;
		}
		RenderContext toolkit = BoxSize.cache;
		if (toolkit == null) {
			return null;
		}
		BitmapFont fontMetrics = BitmapFont.loadFontFromGroup(this.metrics, id, 0);
		FrameHeader[] glyphs = ModelLoader.loadFrameArray(frames, id);
		if (fontMetrics == null || glyphs == null) {
			return null;
		}
		font = toolkit.createFont(fontMetrics, glyphs, antialias || this.antialias);
		if (keep) {
			fonts.put(id, font);
		}
		return font;
	}
}
