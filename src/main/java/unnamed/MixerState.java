package unnamed;

/**
 * What the sound mixer reports about its stream: SoundPlayer feeds no data to a STALLED mixer, stops
 * fetching chunks at END_OF_STREAM, and closes its voice once the mixer is STOPPED.
 */
public enum MixerState {
	/**
	 * Declaration order fixes each ordinal, so reordering changes ordinal() and compareTo results.
	 */
	STALLED, STOPPED, END_OF_STREAM;
}
