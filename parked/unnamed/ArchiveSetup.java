package unnamed;

/**
 * Run by the loader once every index is in (NameHash, the BOLD step), on SkillDefs.mainArchive
 * before the group loader is made over it. What it sets up from the archive is not in the tree.
 */
public class ArchiveSetup {
	static void prepare(ArchiveCache archive, int guard) {
		throw new RuntimeException("ArchiveSetup.prepare absent");
	}
}
