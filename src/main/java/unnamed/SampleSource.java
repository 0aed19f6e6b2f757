package unnamed;

/**
 * Base of the sample sources that the audio code queues for playback; ModelCache, the queue of
 * decoded Vorbis sample buffers, is one.
 */
public abstract class SampleSource {
}
