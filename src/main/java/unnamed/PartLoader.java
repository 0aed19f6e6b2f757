package unnamed;

/**
 * Loads a loading-screen image: the first frame of an archive entry, made into a part of the
 * current render context (BoxSize.cache). Null when the archive has no data for the id.
 */
public class PartLoader {

	static RenderPart load(ArchiveCache archive, int id, int guard) {
		try {
			// Only the entry's first frame is used; any later frames are ignored.
			Frame2 frame = SpriteLoader.loadFirstFrame(archive, id);
			return null == frame ? null : BoxSize.cache.createFromFile(frame, true);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with this method's name.
			throw ErrorWrap.wrapException(e, "PartLoader.load(" + ')');
		}
	}
}
