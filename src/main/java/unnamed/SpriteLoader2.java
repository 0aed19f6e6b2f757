package unnamed;

/**
 * The loading-screen image loader ViewportManager calls (the same job as PartLoader.load: the
 * entry's first frame made into a part of the current render context), and the hook that
 * UpdateMode calls for a player with a pending range before its slot is cleared.
 */
public class SpriteLoader2 {
	static RenderPart create(ArchiveCache archive, int id, int guard) {
		return PartLoader.load(archive, id, guard);
	}

	/** What a departing player's queue holds is not in the tree. */
	static void clearQueue(Npc npc, int guard) {
		throw new RuntimeException("SpriteLoader2.clearQueue absent");
	}
}
