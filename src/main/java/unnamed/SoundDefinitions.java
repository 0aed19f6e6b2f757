package unnamed;

/**
 * Looks up the SoundType a camera update block names by id. The ids are chosen because the tree
 * lacks them: TONE is 0 and SAMPLE 1, in declaration order; any other id gives null, which
 * Sound.createSoundByKind answers with no sound.
 */
public class SoundDefinitions {

	/**
	 * dummy is never read. Negative ids, like every id past 1, give null.
	 */
	static SoundType forId(int id, byte dummy) {
		if (0 == id) {
			return SoundType.TONE;
		}

		return 1 == id ? SoundType.SAMPLE : null;
	}
}
