package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Job: a sound effect (as the sound script op starts it, from the effects archive) and a music
 * track (as the music op starts it, from the streamed archive) are fetched, checked for their
 * container header, decoded and mixed, the track whole and once, after the toolkit switch's
 * audio step (which must leave the engine running). The build machines have no sound line, so
 * the engine's threads are then stopped and their steps (voice decoding, voice to ring buffer,
 * mix) are run here; the mixer is given the output buffer its constructor makes once a line opens.
 */
class SoundPlaybackTest {

	/** A sound in the container SoundPlayer reads: 16-bit stereo PCM at 44100, one block. */
	static byte[] sound(double hertz, int frames) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The container tag the player checks before decoding.
		out.writeBytes("JAGA");
		out.writeInt(0); // loop start
		out.writeInt(0); // loop end
		out.writeInt(44100); // rate
		out.writeInt(2); // channels
		out.writeInt(1); // one block
		// Block size in bytes: 4 per frame (two 16-bit channels), so 4410 frames are 17640 bytes.
		out.writeInt(frames * 4);
		out.writeInt(0);
		for (int i = 0; i < frames; i++) {
			// Amplitude 12000, well above the 1000 the tests require, so a mixed sound can't pass
			// for silence.
			short s = (short) (12000 * Math.sin(2 * Math.PI * hertz * i / 44100));
			for (int c = 0; c < 2; c++) {
				// Little-endian: low byte first, then the high byte.
				out.writeByte(s & 0xff);
				out.writeByte(s >> 8);
			}
		}
		return bytes.toByteArray();
	}

	static int peak(SoundMixer mixer) {
		int peak = 0;
		// Reads the output as little-endian 16-bit samples, a pair of bytes at a time.
		for (int i = 0; i + 1 < mixer.buffer.length; i += 2) {
			peak = Math.max(peak, Math.abs((short) (mixer.buffer[i] & 0xff | mixer.buffer[i + 1] << 8)));
		}
		return peak;
	}

	/**
	 * Runs the engine's steps (the sound manager's tick, each voice's decoding and its feed to the
	 * engine voice, the mix) until nothing more is mixed for a while, and answers the bytes mixed;
	 * each mixed block is taken out of the output as the mix thread's flush does.
	 */
	static int run(AudioEngine engine, EntityManager manager, int[] peak) throws InterruptedException {
		int total = 0;
		// Ends after 50 idle steps, but an empty start is not counted as idle before step 500,
		// since fetching and decoding take a few steps to begin; 2000 steps bound the run.
		for (int step = 0, idle = 0; step < 2000 && idle < 50; step++) {
			manager.processTick((byte) 0);
			for (Object voices : engine.voicePools.values()) {
				for (SoundPlayer voice : (SoundPlayer[]) voices) {
					voice.yieldAudible((byte) 0);
					voice.mixActiveSlotLocked(0);
				}
			}
			int mixed = 0;
			for (SoundMixer mixer : engine.mixers) {
				// Each mix starts from an empty output with the whole buffer free, as after a
				// flush.
				mixer.pending = 0;
				mixer.available = mixer.buffer.length * 772916821;
				mixer.mixSources(0);
				mixed += 534034497 * mixer.pending;
				peak[0] = Math.max(peak[0], peak(mixer));
				// Cleared so the next step's peak reads only new samples.
				java.util.Arrays.fill(mixer.buffer, (byte) 0);
			}
			total += mixed;
			idle = mixed > 0 || total == 0 && step < 500 ? 0 : idle + 1;
			// Gives the engine's own work time between steps.
			Thread.sleep(1);
		}
		return total;
	}

	@Test
	void aSoundEffectAndATrackAreFetchedDecodedAndMixed() throws Exception {
		ClientSettings.networkSender = new SettingsState(client.assets, 0);
		client.connection = new ConnectionManager(); // not connected: the track's packet isn't sent
		// Effect 3 goes in the effects archive; track 8, 88200 frames (two seconds at 44100), goes
		// in the streamed archive.
		SkillDefs.mainArchive = new HeldArchive().put(3, null, null, sound(440, 4410)).cache();
		EntityDef.fallbackFrame = new HeldArchive().put(8, null, null, sound(220, 88200)).cache();
		EntityManager manager = new EntityManager();
		ArchiveLoader4.cacheHandle = manager;
		manager.initialize(50, 7340032, (byte) 0);
		AudioEngine engine = (AudioEngine) EngineManager.engine;
		// the toolkit switch at the end of loading stops the voices and keeps the engine running
		manager.stopAllSounds(0);
		assertTrue(engine.mixThread.isAlive() && engine.streamThread.isAlive());
		// The engine's threads are stopped so that all mixing runs in these steps.
		engine.stopping = true;
		engine.mixThread.join();
		engine.streamThread.join();
		for (SoundMixer mixer : engine.mixers) {
			if (!mixer.opened) {
				// The buffer a mixer gets once its line opens; a mixer without a line has none.
				mixer.buffer = new byte[4096];
				mixer.frameBuffer = new byte[2];
			}
		}

		// the sound op: effect 3, played once at full volume, no delay
		manager.spawnEffect(SyncMode.MODE_NONE, 3, 1, 255, DisplayMode.FOUR.getTaggedId(0), Mode2.FOURTH, 0.0F, 0.0F, null, 0, 256, 0, (short) 0);
		int[] peak = new int[1];
		assertTrue(run(engine, manager, peak) > 0);
		assertTrue(peak[0] > 1000);

		// the music op: track 8, two seconds, mixed whole and once
		manager.dispatch(8, (byte) 0);
		peak[0] = 0;
		// 88200 frames of 4 bytes: the whole track mixed exactly once, with no loop.
		assertEquals(88200 * 4, run(engine, manager, peak));
		assertTrue(peak[0] > 1000);
	}

	@Test
	void aSoundEffectAtHalfVolumeIsMixedAtHalfItsLevel() throws Exception {
		ClientSettings.networkSender = new SettingsState(client.assets, 0);
		SkillDefs.mainArchive = new HeldArchive().put(3, null, null, sound(440, 4410)).cache();
		EntityManager manager = new EntityManager();
		ArchiveLoader4.cacheHandle = manager;
		manager.initialize(50, 7340032, (byte) 0);
		AudioEngine engine = (AudioEngine) EngineManager.engine;
		engine.stopping = true;
		engine.mixThread.join();
		engine.streamThread.join();
		for (SoundMixer mixer : engine.mixers) {
			if (!mixer.opened) {
				mixer.buffer = new byte[4096];
				mixer.frameBuffer = new byte[2];
			}
		}
		// Volume 128 of the 255 used for full volume.
		manager.spawnEffect(SyncMode.MODE_NONE, 3, 1, 128, DisplayMode.FOUR.getTaggedId(0), Mode2.FOURTH, 0.0F, 0.0F, null, 0, 256, 0, (short) 0);
		int[] peak = new int[1];
		assertTrue(run(engine, manager, peak) > 0);
		assertTrue(peak[0] > 4500 && peak[0] < 7500, "peak " + peak[0]); // 12000 at about half volume
	}

	/**
	 * Op 813 on a root sound category: the volume goes to that category's volume setting, which
	 * the category's level follows and the preferences file keeps for the next start.
	 */
	@Test
	void aCategoryVolumeIsSavedInItsSetting(@org.junit.jupiter.api.io.TempDir java.io.File home) throws Exception {
		// Preferences go to a fresh temporary directory, so a saved file is read back only from
		// this run.
		SlotDrawer.cacheFile = home;
		client.assets = ClientMode2.MODE_0; // game=0
		ClientSettings.networkSender = new SettingsState(client.assets, 0);
		EntityManager manager = new EntityManager();
		manager.initialize(50, 7340032, (byte) 0);
		((AudioEngine) EngineManager.engine).stopping = true;
		int category = Mode.TWO.getFlagsIndexed(0);
		// A volume of 16384 is kept as the setting value 63.
		manager.setEffectVolume(category, 16384, 0);
		assertEquals(63, ClientSettings.networkSender.gameRulesAlt.getValue((byte) 0));
		ReportSender.lookupDefinition(category, (byte) 0).updateAnimation(0);
		ClientSettings.networkSender = ClientStateManager.loadDefinitionFile(); // the next start
		assertEquals(63, ClientSettings.networkSender.gameRulesAlt.getValue((byte) 0));
	}
}
