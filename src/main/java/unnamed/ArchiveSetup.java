package unnamed;

/**
 * Run by the loader once every index is in (NameHash, the BOLD step), on SkillDefs.mainArchive
 * before the group loader is made over it.
 *
 * Chosen (what the original step does with the archive is not in the tree): the step hands the
 * archive over to the sprite reads. mainArchive is the sprite archive (the font group loader made
 * over it next reads glyph data from it, with the metrics from Archives.fonts, and the loader
 * asks it for sprite groups), and every sprite read in the tree (fonts, title bar, loading box,
 * map labels, the checksum list) takes that archive from SkillDefs.fileStore, the one archive
 * field of SkillDefs in the first commit, which nothing else sets. The ids of the named minimap
 * sprite groups are read from it here too (MinimapSettings.readSettings, which nothing else calls):
 * the FADE step then waits for those groups in this archive (CounterModeE.countSetFlags) and the
 * SHADOW step builds their models from it (ActionDispatch.loadModels).
 */
public class ArchiveSetup {
	static void prepare(ArchiveCache archive, int guard) {
		try {
			// This is set before the settings are read, so the sprite reads see the archive even
			// if readSettings throws.
			SkillDefs.fileStore = archive;
			// These group ids are what the FADE step waits for and the SHADOW step builds models
			// from.
			MinimapSettings.readSettings(archive);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ArchiveSetup.prepare(" + ')');
		}
	}
}
