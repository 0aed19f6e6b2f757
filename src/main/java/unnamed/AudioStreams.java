package unnamed;

/**
 * The sound engine's playing voices, as EntityManager.stopAllSounds stops them.
 */
public class AudioStreams {

	/**
	 * Finishes and stops every voice that is playing (the engine's stop-all, CacheProvider.setFlag,
	 * which EngineManager.release also runs), keeping the engine itself; nothing happens without
	 * an engine.
	 */
	static void stopAll(byte guard) {
		CacheProvider engine = EngineManager.engine;
		if (engine != null) {
			engine.setFlag((short) guard);
		}
	}
}
