/*
 * Runs the audio mixing loop for an AudioEngine on the thread that calls it. Each pass updates
 * every mixer, mixes the active slot of each voice in the non-persistent voice pools, flushes
 * every mixer, then sleeps 6 ticks, and this repeats until engine.stopping is set. run, runTicker
 * and runTickerSafe each contain this same loop. The class also drains the EventQueues queue and
 * resets an actor's sequence fields.
 */
package unnamed;

import java.util.HashMap;

class TickRunner implements Runnable {
	final AudioEngine engine;
	static int tickCount;
	public static DefinitionLoader2 lookupTable;

	TickRunner(AudioEngine engine) {
		this.engine = engine;
	}

	// mixing loop; the first error ends it
	@Override
	public void run() {
		try {
			try {
				// stopping is checked only at the top of each pass, so a stop request takes effect
				// after the current pass and its sleep.
				while (!this.engine.stopping) {
					for (SoundMixer mixer : this.engine.mixers) {
						mixer.updateAvailable(1964430313);
					}
					HashMap<UpdateMode, SoundPlayer[]> pools = this.engine.getVoicePools(-97208584);
					for (UpdateMode mode : pools.keySet()) {
						// Voices in persistent pools are not mixed by this loop.
						if (!mode.persistent) {
							SoundPlayer[] voices = pools.get(mode);
							for (int i = 0; i < voices.length; i++) {
								voices[i].mixActiveSlotLocked(1191122546);
							}
						}
					}
					for (SoundMixer mixer : this.engine.mixers) {
						// Flushing comes only after every voice in the pass has been mixed.
						mixer.flushLine(-1445127469);
					}
					ToggleState3.sleepTicks(6L);
				}
			} catch (Exception exception) {
				// The error is reported and printed, and because the catch sits outside the while,
				// nothing starts the loop again.
				DisplayMode.reportError(null, exception, 1786110428);
				exception.printStackTrace();
			}
		} catch (RuntimeException error) {
			// Only a RuntimeException thrown while reporting reaches here, because the inner catch
			// takes every Exception from the loop.
			throw ErrorWrap.wrapException(error, "qr.run(" + ')');
		}
	}

	/**
	 * Same loop as run, without the outer wrapping.
	 */
	public void runTicker() {
		try {
			while (!this.engine.stopping) {
				for (SoundMixer mixer : this.engine.mixers) {
					mixer.updateAvailable(1323367692);
				}
				HashMap<UpdateMode, SoundPlayer[]> pools = this.engine.getVoicePools(-97208584);
				for (UpdateMode mode : pools.keySet()) {
					if (!mode.persistent) {
						SoundPlayer[] voices = pools.get(mode);
						for (int i = 0; i < voices.length; i++) {
							voices[i].mixActiveSlotLocked(-1251194448);
						}
					}
				}
				for (SoundMixer mixer : this.engine.mixers) {
					mixer.flushLine(-781138783);
				}
				ToggleState3.sleepTicks(6L);
			}
		} catch (Exception exception) {
			DisplayMode.reportError(null, exception, 1890949905);
			exception.printStackTrace();
		}
	}

	public void runTickerSafe() {
		try {
			while (!this.engine.stopping) {
				for (SoundMixer mixer : this.engine.mixers) {
					mixer.updateAvailable(1786251390);
				}
				HashMap<UpdateMode, SoundPlayer[]> pools = this.engine.getVoicePools(-97208584);
				for (UpdateMode mode : pools.keySet()) {
					if (!mode.persistent) {
						SoundPlayer[] voices = pools.get(mode);
						for (int i = 0; i < voices.length; i++) {
							voices[i].mixActiveSlotLocked(-477633935);
						}
					}
				}
				for (SoundMixer mixer : this.engine.mixers) {
					mixer.flushLine(-1840188026);
				}
				ToggleState3.sleepTicks(6L);
			}
		} catch (Exception exception) {
			DisplayMode.reportError(null, exception, 1850817211);
			exception.printStackTrace();
		}
	}

	public static void drainPendingTasks(byte dummy) {
		try {
			// Holds the queue's monitor for the whole drain, so other code synchronized on
			// EventQueues.queue waits until every queued item has been written.
			synchronized (EventQueues.queue) {
				while (true) {
					// Every queued item must be a MapObject, or the cast fails and the error is
					// rethrown wrapped.
					MapObject obj = (MapObject) EventQueues.queue.poll();
					if (null == obj) {
						return;
					}
					obj.writeInt(-1760273790);
				}
			}
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qr.g(" + ')');
		}
	}

	static final void updateActorState(SlotTable actor, EntryTable type, ScriptState script, int dummy) {
		try {
			// Resets the object type and scale index and sets sequenceId2 from client.localIndex;
			// a message for the actor's uid is sent only when childIndex reads as -1 and the type
			// is not hidden.
			actor.objectType2 = -1337046975;
			actor.sequenceId2 = -1440226537 * client.localIndex;
			actor.scaleIndex = 0;
			if (actor.childIndex * 2021860335 == -1 && !type.hidden) {
				SceneObjectList.sendMessage(-1524064409 * actor.uid, (byte) -106);
			}
		} catch (RuntimeException error) {
			throw ErrorWrap.wrapException(error, "qr.ij(" + ')');
		}
	}
}
