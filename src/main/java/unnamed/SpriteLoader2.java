package unnamed;

/**
 * The loading-screen image loader ViewportManager calls (the same job as PartLoader.load: the
 * entry's first frame made into a part of the current render context).
 */
public class SpriteLoader2 {
	static RenderPart create(ArchiveCache archive, int id, int guard) {
		// Only forwards to PartLoader.load with the same arguments.
		return PartLoader.load(archive, id, guard);
	}
}
