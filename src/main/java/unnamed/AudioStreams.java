package unnamed;

import java.util.HashMap;

/**
 * The sound engine's playing voices, as EntityManager.stopAllSounds stops them.
 */
public class AudioStreams {

	/**
	 * Finishes and stops every voice that is playing, as the engine's shutdown (CacheProvider.setFlag,
	 * which EngineManager.release runs) first does, keeping the engine itself running: setFlag then
	 * stops the engine's mix and stream threads for good, so the toolkit switch, which runs this,
	 * left the client with no sound. Nothing happens without an engine.
	 */
	static void stopAll(byte guard) {
		CacheProvider engine = EngineManager.engine;
		if (engine instanceof AudioEngine) {
			HashMap pools = ((AudioEngine) engine).getVoicePools(0);
			synchronized (pools) {
				for (Object voices : pools.values()) {
					for (SoundPlayer voice : (SoundPlayer[]) voices) {
						if (voice.getState((byte) 0) != ObjectKind.KIND_1) {
							voice.finish((byte) 31);
							voice.stop((byte) 78);
						}
					}
				}
			}
		}
	}
}
