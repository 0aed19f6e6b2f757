package unnamed;

import java.util.HashMap;

/**
 * The sound engine's playing voices, as EntityManager.stopAllSounds stops them.
 */
public class AudioStreams {

	/**
	 * Finishes and stops every voice that is playing, as the engine's shutdown (CacheProvider.setFlag,
	 * which EngineManager.release runs) first does, but keeps the engine and its mix threads running:
	 * the toolkit switch runs this on every start, and nothing makes the engine again after a
	 * shutdown. Nothing happens without an engine.
	 */
	static void stopAll(byte guard) {
		CacheProvider engine = EngineManager.engine;
		if (engine == null) {
			return;
		}
		// Both engine kinds expose their voices as a HashMap of SoundPlayer arrays.
		HashMap pools = engine instanceof AudioEngine ? ((AudioEngine) engine).getVoicePools(0) : ((ThreadedRenderer) engine).getEntries();
		// The map's own lock is held for the whole walk over its pools.
		synchronized (pools) {
			for (Object voices : pools.values()) {
				for (SoundPlayer voice : (SoundPlayer[]) voices) {
					// Voices already in KIND_1 are skipped. Every other voice gets finish and then
					// stop, in that order.
					if (voice.getState(guard) != ObjectKind.KIND_1) {
						voice.finish(guard);
						voice.stop(guard);
					}
				}
			}
		}
	}
}
