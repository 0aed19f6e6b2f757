package unnamed;

/**
 * What a sound plays: a synthesized tone or a recorded sample. Sound builds a ToneSound or a
 * SampleSound from it.
 */
public class SoundType {

	/**
	 * forId returns only these two instances, so callers may compare with ==.
	 */
	public static final SoundType TONE = new SoundType();

	public static final SoundType SAMPLE = new SoundType();
}
