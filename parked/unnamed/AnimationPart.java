package unnamed;

/**
 * The cache archive of ItemKind.kind29, opened while the client loads.
 */
public class AnimationPart {

	static ArchiveCache uiCache;
}
