package unnamed;

/**
 * The icons that text can show inline: the loaded icon sprites followed by ten free slots, as the
 * loader sizes them when the icons are in; the text drawers take them with their keys.
 */
public class PacketFactory {

	/**
	 * Loaded icons come first; the last ten entries are spare slots.
	 */
	static RenderPart[] buffers;

	// Dropped by UrlCodec.reset after the static caches; nothing in the tree sets or reads it, so
	// its type can't be told (left at null).
	static Object cached;

}
